/*
 * Assigns admins to permission groups through the SyGrpUserTrx mapper: reads one admin's group
 * link, lists a group's admins, and inserts, updates or deletes a link. Insert and update carry
 * three values with keys reversed from SyAdminDaoTrx: "adminIdx" is the admin being assigned and
 * "admin_idx" is regIdx. Delete matches on group and admin only.
 */
package com.vellavio.dao.system;

import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyGrpUserDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyGrpUserDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyGrpUserTrx.";

	/**
	 * Returned as one DTO, looked up by admin index alone.
	 */
	public SyGrpUserDto getGrpUser(int adminIdx) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getGrpUser", adminIdx);
	}

	
	public List<SyAdminDto> searchGrpUserList(String grpIdx) { // 회원 그룹 검색 리스트를 가져오기 위한 메소드 
		
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchGrpUserList", grpIdx);
	}

	
	public void registSyGrpUser(String grpIdx, int adminIdx, int regIdx) { // 회원의 등급 설정을 하는 메소드
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("adminIdx", adminIdx);
		parameter.put("admin_idx", regIdx);
		
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyGrpUser", parameter);
	}

	
	public void updateSyGrpUser(String grpIdx, int adminIdx, int regIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("adminIdx", adminIdx);
		parameter.put("admin_idx", regIdx);
		// Same three keys as registSyGrpUser, so the mapped update receives the group, the target
		// admin and regIdx.
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyGrpUser", parameter);
	}

	
	public void deleteSyGrpUser(String grpIdx, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("adminIdx", adminIdx);
		
		decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyGrpUser", parameter);
	}

}
