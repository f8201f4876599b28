/*
 * Reads cardinal records using the Number. statement prefix. getCardinal and getCardinalCode each
 * fetch one row map via selectOne, and searchCardinalList returns a paged DecaplusList via
 * selectListWithTotalCount.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class NumberDao {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
		
	/**
	 * Prefix for statement ids; NumberDaoTrx uses NumberTrx. instead, so reads and writes resolve
	 * in separate namespaces.
	 */
	private String MAPPER = "Number.";
	
	public Map<String, Object> getCardinal(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getCardinal", param);
	}
	
	public DecaplusList<Map<String, Object>> searchCardinalList(Map<String, Object> param, int pageNo, int pageSize) {
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchCardinalList", param, pageNo, pageSize);
	}
	
	public Map<String, Object> getCardinalCode(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getCardinalCode", param);
	}

}
