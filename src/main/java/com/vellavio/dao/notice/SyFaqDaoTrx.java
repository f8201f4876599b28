/*
 * Serves FAQ entries from the read-write SQL session: a paged search, a single-row read, and
 * insert, update, delete and use-flag update statements under the SyFaqTrx namespace.
 */
package com.vellavio.dao.notice;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyFaqDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyFaqTrx.";

	/**
	 * pageNo and pageSize go to the session untouched; no bounds are checked here.
	 */
	public DecaplusList<Map<String, Object>> searchSyFaq(Map<String, Object> param, int pageNo, int pageSize) {
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyFaq", param, pageNo, pageSize);
	}

	public Map<String, Object> getSyFaq(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyFaq", param);
	}

	public int insertFaq(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertFaq", param);
	}

	public int updateFaq(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateFaq", param);
	}

	public int deleteFaq(int faqIdx) {
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteFaq", faqIdx);
	}

	/**
	 * Maps to the statement id "updateFaqUseYn", not "updateSyFaqUseYn", so the mapper entry must
	 * keep that shorter name.
	 */
	public int updateSyFaqUseYn(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateFaqUseYn", param);
	}

}
