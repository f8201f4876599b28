/*
 * Wraps mapped statements in the MmsMsgTrx namespace on the read-write session: one yields the
 * next log number, others create or insert log rows, insert or delete message rows, and read a
 * paged list. Each method joins the MAPPER prefix to its own name to form the statement id, so
 * renaming either side breaks the lookup.
 */
package com.vellavio.dao.api;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MmsMsgDaoTrx  {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;
    
    private String MAPPER = "MmsMsgTrx.";
    
    public int getNextMmsLog(Map<String, Object> parameter){
        // The result is unboxed to int, so a null coming back from the statement would throw.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getNextMmsLog", parameter);
    }
    
    public void createMmsLog(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.selectOne(MAPPER + "createMmsLog", parameter);
    }
    
    public void insertMmsLog(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertMmsLog", parameter);
    }
    
    public void insertMmsMsg(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertMmsMsg", parameter);
    }
    
    public void deleteMmsMsg(Map<String, Object> parameter){
        decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteMmsMsg", parameter);
    }
    
    public DecaplusList<Map<String, Object>> selectLmsList(Map<String, Object> parameter, int pageNo, int pageSize){
        // pageNo and pageSize go straight to selectListWithTotalCount, whose DecaplusList is
        // returned unchanged.
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectLmsList", parameter, pageNo, pageSize);
    }
}
