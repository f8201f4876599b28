package com.vellavio.dao.mig;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Migration statements under "MigTrx.": the table's name reaches them as "tableName".
 */
@Repository
public class MigDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "MigTrx.";

	public void deleteTb(String tableName) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("tableName", tableName);
		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteTb", parameter);
	}

	public void insertTb(String tableName) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("tableName", tableName);
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertTb", parameter);
	}
}
