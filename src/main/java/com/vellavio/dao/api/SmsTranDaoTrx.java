/*
 * Runs the insertSmsForReturnTrNum mapped statement through selectOne on the sqlSessionForMssql
 * session and returns the Integer it selects back, or null when no row results.
 */
package com.vellavio.dao.api;

import com.vellavio.dto.api.SmsTranDto;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

@Repository
public class SmsTranDaoTrx {

    @Resource(name = "sqlSessionForMssql")
    private SqlSession sqlSessionForMssql;
    
    private static String MAPPER = "SmsTranTrx.";
    
    public Integer insertSmsForReturnTrNum(SmsTranDto smsTranDto){
        return sqlSessionForMssql.selectOne(MAPPER + "insertSmsForReturnTrNum", smsTranDto);
    }
}
