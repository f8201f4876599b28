/*
 * Forwards detail-code operations to the SyCodeDtlTrx mapper: a single lookup, two list queries
 * (one of them for lecture categories), and insert, update and delete statements. Every method
 * takes a caller-built map and hands it unchanged to the read-write session, so key names are set
 * entirely by the caller and the mapped statements.
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyCodeDtlDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyCodeDtlTrx.";

	/**
	 * Returns a single row as a map of column values.
	 */
	public Map<String, Object> getSyCodeDtl(Map<String, Object> paramMap) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyCodeDtl", paramMap);
	}
	
	
	public List<Map<String, Object>> selectSyCodeDtl(Map<String, Object> paramMap) {

		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectSyCodeDtl", paramMap);
	}
	
	public List<Map<String, Object>> selectLecCate(Map<String, Object> paramMap) {
		
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectLecCate", paramMap);
	}
	
	
	public void registSyCodeDtl(Map<String, Object> paramMap) {
		decaplusSqlSessionForReadWrite.insert(MAPPER + "registSyCodeDtl", paramMap);
	}

	
	public void updateSyCodeDtl(Map<String, Object> paramMap) {
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyCodeDtl", paramMap);
	}
	
	public void deleteSyCodeDtl(Map<String, Object> paramMap) {
		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyCodeDtl", paramMap);
	}


	/**
	 * The sub-code update and the master-linked delete use statements separate from
	 * updateSyCodeDtl and deleteSyCodeDtl; which rows they touch is set by the mapped SQL.
	 */
	public void updateSySubCodeDtl(Map<String, Object> paramMap) {
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSySubCodeDtl", paramMap);
	}

	public void deleteSyCodeMstDtl(Map<String, Object> paramMap) {
		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyCodeMstDtl", paramMap);
	}

}
