package com.vellavio.dao.mig;

import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Migration statements under "MigTrx.": the table's name reaches them as "tableName", the source
 * database named in the settings (mig.db.name) as "migDb".
 */
@Repository
public class MigDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	@Autowired
	private Config config;

	private String MAPPER = "MigTrx.";

	public void deleteTb(String tableName) {
		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteTb", parameter(tableName));
	}

	public void insertTb(String tableName) {
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertTb", parameter(tableName));
	}

	private Map<String, Object> parameter(String tableName) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("tableName", tableName);
		parameter.put("migDb", config.getString("mig.db.name"));
		return parameter;
	}
}
