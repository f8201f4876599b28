/*
 * Stores and fetches user records through the read-write SQL session, and lists age, area and
 * member data, each method delegating to one statement under the SyUserTrx namespace. The insert
 * and update return void and discard the session's row count. Only selectMemberList pages its
 * results; the other lists are fetched unpaged.
 */
package com.vellavio.dao.register;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyUserDaoTrx {
	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	
	private String MAPPER = "SyUserTrx.";

	public void insertSyUser(Map<String, Object> param) {
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyUser", param);
	}

	/**
	 * getSyUser and getSyUserByUserIdx both return one row but through different statements, so
	 * they may match on different keys in the map.
	 */
	public Map<String, Object> getSyUser(Map<String, Object> param){
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyUser", param);
	}
	public Map<String, Object> getSyUserByUserIdx(Map<String, Object> param){
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyUserByUserIdx", param);
	}

	public List<Map<String,Object>> selectAgeList(Map<String,Object> param){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectAgeList", param);
	}
	
	public void updateSyUser(Map<String, Object> param){
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyUser", param);
	}

	public DecaplusList<Map<String,Object>> selectMemberList(Map<String,Object> param, int pageNo, int pageSize){
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectMemberList", param, pageNo, pageSize);
	}
	
	public List<Map<String, Object>> selectAreaList(Map<String,Object> param){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectAreaList", param);

	}

	public List<Map<String, Object>> selectAreaTotalList(Map<String,Object> param){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectAreaTotalList", param);

	}
	/**
	 * Runs with no parameter object and no paging, so the statement's full result comes back in
	 * one list.
	 */
	public List<Map<String, Object>> selectAllMemberList(){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectAllMemberList");

	}

}
