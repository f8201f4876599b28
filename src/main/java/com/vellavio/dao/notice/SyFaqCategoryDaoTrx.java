/*
 * Lists, reads, inserts, updates and deletes FAQ categories through the read-write SQL session,
 * mapping each method to one statement under the SyFaqCategoryTrx namespace.
 */
package com.vellavio.dao.notice;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyFaqCategoryDaoTrx {
	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	
	private String MAPPER = "SyFaqCategoryTrx.";

	public List<Map<String, Object>> searchSyFaqCategory(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyFaqCategory", parameter);
	}

	public Map<String, Object> getSyFaqCategory(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyFaqCategory", parameter);
	}
	
	/**
	 * Runs its statement with no parameter object, so the result cannot depend on anything the
	 * caller passes.
	 */
	public Map<String, Object> getMaxCode(){
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER+"getMaxCode");
	}

	public int insertSyFaqCategory(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyFaqCategory", parameter);
	}

	public int updateSyFaqCategory(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyFaqCategory", parameter);
	}

	/**
	 * The int index is boxed and passed as the statement's sole parameter rather than inside a
	 * map.
	 */
	public int deleteSyFaqCategory(int ctgIdx) {
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyFaqCategory", ctgIdx);
	}

}
