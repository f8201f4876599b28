/*
 * Runs notice queries through the read-write SQL session, pairing each method with the same-named
 * statement under the SyNoticeTrx namespace and returning the session's result as is.
 */
package com.vellavio.dao.notice;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyNoticeDaoTrx {
	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	
	private String MAPPER= "SyNoticeTrx.";

	/**
	 * Returns the result of the total-counting paged select under the plain List type.
	 */
	public List<Map<String, Object>> searchSyNotice(Map<String, Object> parameter, int pageNo, int pageSize) {
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyNotice", parameter, pageNo, pageSize);
	}

	public Map<String, Object> getSyNotice(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyNotice", parameter);
	}

	public int insertSyNotice(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyNotice", parameter);
	}

	public int updateSyNotice(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyNotice", parameter);
	}

	/**
	 * Unlike the FAQ deletes, this takes the whole parameter map, so the statement picks the key
	 * it matches on.
	 */
	public int deleteSyNotice(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyNotice", parameter);
	}

}
