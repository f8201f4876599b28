/*
 * Wraps mapped statements in the ScTranTrx namespace on the read-write session: fetching the next
 * log number, creating and inserting log rows, inserting and deleting ScTran rows, and a paged
 * list read. Statement ids are the MAPPER prefix plus the method's own name, so both must match
 * the mapper namespace and ids.
 */
package com.vellavio.dao.api;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ScTranDaoTrx  {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;
    
    private String MAPPER = "ScTranTrx.";
    
    public int getNextSmsLog(Map<String, Object> parameter){
        // Unboxed to int on return, so a null result from the statement would throw here.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getNextSmsLog", parameter);
    }
    
    public void createSmsLog(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.selectOne(MAPPER + "createSmsLog", parameter);
    }
    
    public void insertSmsLog(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSmsLog", parameter);
    }
    
    public void insertScTran(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertScTran", parameter);
    }
    
    public void deleteScTran(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteScTran", parameter);
    }
    
    public DecaplusList<Map<String, Object>> selectSmsList(Map<String, Object> parameter, int pageNo, int pageSize){
        // Paging values pass through untouched to selectListWithTotalCount.
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectSmsList", parameter, pageNo, pageSize);
    }
}
