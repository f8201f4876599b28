/*
 * Runs the insertLmsForReturnMsgkey mapped statement through selectOne on the sqlSessionForMssql
 * session, returning the Integer the statement selects back, or null when it yields no row.
 */
package com.vellavio.dao.api;

import com.vellavio.dto.api.LmsTranDto;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

@Repository
public class LmsTranDaoTrx {

    @Resource(name = "sqlSessionForMssql")
    private SqlSession sqlSessionForMssql;
    
    private static String MAPPER = "LmsTranTrx.";
    
    public Integer insertLmsForReturnMsgkey (LmsTranDto lmsTranDto){
        return sqlSessionForMssql.selectOne(MAPPER + "insertLmsForReturnMsgkey", lmsTranDto);
    }
}
