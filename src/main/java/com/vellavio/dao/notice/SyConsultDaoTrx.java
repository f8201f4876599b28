/*
 * Passes consult queries and writes to the read-write SQL session, one named statement per method,
 * with each parameter map handed through unchanged. The class holds no state beyond the injected
 * session and the statement namespace, so its methods can be called in any order.
 */
package com.vellavio.dao.notice;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyConsultDaoTrx {
	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	
	/**
	 * Prefix for every statement id; with the trailing dot, the search resolves to
	 * "SyConsultTrx.searchSyConsult".
	 */
	private String MAPPER = "SyConsultTrx.";

    public List<Map<String, Object>> searchSyConsult(Map<String, Object> parameter, int pageNo, int pageSize) {
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyConsult", parameter, pageNo, pageSize);
	}

	public Map<String, Object> getSyConsult(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyConsult", parameter);
	}

	public int insertSyConsult(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyConsult", parameter);
	}

	public int updateSyConsult(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyConsult", parameter);
	}
}
