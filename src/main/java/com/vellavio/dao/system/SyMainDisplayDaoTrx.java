/*
 * Reads, writes and deletes main-display settings through the SyMainDisplayTrx mapper, handing
 * caller-built maps to the read-write session unchanged.
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyMainDisplayDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyMainDisplayTrx.";

	public Map<String, Object> getSyMainDisplay(Map<String, Object> paramMap) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMainDisplay", paramMap);
	}

	public int registSyMainDisplay(Map<String, Object> paramMap) {
		
		// Issued through the session's update call, whose int result is returned to the caller.
		return decaplusSqlSessionForReadWrite.update(MAPPER + "registSyMainDisplay", paramMap);
	}

	public void deleteSyMainDisplay(Map<String, Object> paramMap) {

		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyMainDisplay", paramMap);
	}

}
