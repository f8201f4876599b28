/*
 * Write statements in the InstructorTrx namespace for an instructor record and its career,
 * qualification and award rows. Each method is a pass-through that forms the statement id from
 * MAPPER plus its own name and returns the int the session call reports. Insert, update and InsUpd
 * variants exist for each child row type.
 */
package com.vellavio.dao.instructor;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class InstructorDaoTrx {
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	private String MAPPER = "InstructorTrx.";

	public int insertInstructor (Map<String, Object> param) {
		// The int is the session insert call's return value, passed back unchanged.
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertInstructor", param);
	}
	
	public int insertEmpCareer (Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertEmpCareer", param);
	}
	
	public int insertEmpQua (Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertEmpQua", param);
	}
	
	public int insertEmpAward (Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertEmpAward", param);
	}
	
	public int updateInstructor(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateInstructor", param);
	}
	
	/**
	 * The InsUpd statements go through the session's insert call; what they change in existing
	 * rows is set by the mapped SQL.
	 */
	public int InsUpdEmpCareer(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "InsUpdEmpCareer", param);
	}
	
	public int updateEmpCareer(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateEmpCareer", param);
	}
	
	public int InsUpdEmpQua(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "InsUpdEmpQua", param);
	}
	
	public int updateEmpQua(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateEmpQua", param);
	}
	
	public int InsUpdEmpAward(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.insert(MAPPER + "InsUpdEmpAward", param);
	}
	
	public int updateEmpAward(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateEmpAward", param);
	}

	public int updateTeacherEncry(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateTeacherEncry", param);
	}

	/**
	 * The id is routed through update; the mapped statement, not the method name, defines what
	 * changes.
	 */
	public int deleteInstructor(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "deleteInstructor", param);
	}
}
