/*
 * Forwards master-code operations to the SyCodeMstTrx mapper, passing each caller-built map to the
 * read-write session unchanged. One method reads a single master row, one lists rows, and three
 * write (insert, update and the delete statement).
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyCodeMstDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyCodeMstTrx.";


	public Map<String, Object> getSyCodeMst(Map<String, Object> paramMap) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyCodeMst", paramMap);
	}
	
	
	public List<Map<String, Object>> searchSyCodeMstList(Map<String, Object> paramMap) {
		
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyCodeMstList", paramMap);
	}

	
	public void registSyCodeMst(Map<String, Object> paramMap) {

		decaplusSqlSessionForReadWrite.insert(MAPPER + "registSyCodeMst", paramMap);
	}

	
	public void updateSyCodeMst(Map<String, Object> paramMap) {
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyCodeMst", paramMap);
	}


	/**
	 * The delete statement is issued through the session's update call.
	 */
	public void deleteSyCodeMst(Map<String, Object> paramMap) {
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "deleteSyCodeMst", paramMap);
	}

}
