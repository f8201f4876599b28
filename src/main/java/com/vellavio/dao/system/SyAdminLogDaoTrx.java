/*
 * Passes admin-activity log maps straight to the SyAdminLogTrx mapper: one paged search, whose
 * pageNo and rowSize are handed to the session's paged query, and one insert. The caller builds
 * every key of both maps, and nothing is checked or added here.
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyAdminLogDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyAdminLogTrx.";

	public DecaplusList<Map<String, Object>> searchSyAdminLogList(Map<String, Object> paramMap,  int pageNo, int rowSize) {

		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyAdminLogList", paramMap, pageNo, rowSize);
	}


	public void insertSyAdminLog(Map<String, Object> paramMap) {
		
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyAdminLog", paramMap);
	}


}
