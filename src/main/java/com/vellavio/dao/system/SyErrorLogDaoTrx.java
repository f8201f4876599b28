/*
 * Inserts one error-log row through the SyErrorLogTrx mapper, passing the caller's map unchanged
 * to the read-write session.
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyErrorLogDaoTrx {


	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	
	private String MAPPER ="SyErrorLogTrx.";

	public void insertSyErrorLog(Map<String, Object> params) {
		
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyErrorLog", params);
	}


}
