/*
 * Wraps the admin-account statements of the SyAdminTrx mapper namespace behind typed methods, each
 * building a parameter map or passing a single value to the shared read-write session. Searches
 * return paged lists, single rows or counts, while the write methods record login failures and
 * successes, blocking, IP, password and profile changes. Two key names recur in the maps:
 * "adminIdx" usually carries the acting admin (regIdx) and "admin_idx" the account being changed,
 * except in updateSyAdminByPwd, where "adminIdx" holds the target account.
 */
package com.vellavio.dao.system;

import com.vellavio.dto.system.SyAdminDto;
import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyAdminDaoTrx {

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	/**
	 * Namespace prefix joined to every statement id, e.g. "SyAdminTrx." + "getAdminByID" gives the
	 * full id sent to the session.
	 */
	private String MAPPER = "SyAdminTrx.";

	/**
	 * Filters go into the map unchanged, nulls included, so the mapped query decides which ones
	 * apply; pageNo and pageSize pass straight to the session's paged call.
	 */
	public DecaplusList<Map<String, Object>> searchSyAdminList(String branch, String grpIdx, String id, String adminNm, String blockYn, int pageNo, int pageSize) {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();

		
		paramMap.put("branch", branch);
		paramMap.put("grpIdx", grpIdx);
		paramMap.put("id", id);
		paramMap.put("adminNm", adminNm);
		paramMap.put("blockYn", blockYn);

		
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyAdminList", paramMap, pageNo, pageSize);
	}


	public SyAdminDto getAdminByID(String adminId) { // 아이디로 관리자정보를 가져오기 위한 메소드
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getAdminByID", adminId);
	}
	
	public int getSyAdminByChkDupplicatedId(String adminId) { // 아이디의 중복 여부를 체크하는 메소드
		// The result is unboxed to int, so the mapped query must return a number.
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyAdminByChkDupplicatedId", adminId);
	}


	public SyAdminDto getSyAdminByAdminIdx(int adminIdx) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyAdminByAdminIdx", adminIdx);
	}

	public List<Map<String, Object>> searchSyAdminListByBlockY() {
		
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyAdminListByBlockY");
	}
	
	public int getSyAdminById(String id) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyAdminById", id);
	}

	/**
	 * failCnt is passed as given; this method does not compute or increment it.
	 */
	public void updateByLoginFailed(int adminIdx, int failCnt) {
		
		HashMap<String, Integer> param = new HashMap<String, Integer>();
		param.put("adminIdx", adminIdx);
		param.put("failCnt", failCnt);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateByLoginFailed", param);
	}

	public void updateByBlockYn(int adminIdx) {
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateByBlockYn", adminIdx);
	}

	public void updateFailCntToZeroByLoginSuccess(int adminIdx) {
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateFailCntToZeroByLoginSuccess", adminIdx);
	}

	public int insertSyAdmin(SyAdminDto admin, int regIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("syAdminDto", admin);
		parameter.put("adminIdx", regIdx);
		
		// insert 후 parameter에 채워진 admin_idx를 리턴
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyAdmin", parameter);
		
		// If the mapped insert leaves no "admin_idx" entry, get returns null and toString throws
		// NullPointerException; a non-numeric value makes parseInt throw NumberFormatException.
		return Integer.parseInt(parameter.get("admin_idx").toString());
	}

	public void updateSyAdmin(SyAdminDto admin, int regIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("syAdminDto", admin);
		parameter.put("adminIdx", regIdx);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyAdmin", parameter);
	}

	public void updateSyAdminByIp(int admin_idx, String ip) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("admin_idx", admin_idx);
		parameter.put("ip", ip);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyAdminByIp", parameter);
	}

	/**
	 * admin_idx is the account whose block flag changes and adminIdx is the acting admin regIdx.
	 */
	public void updateSyAdminByBlockYn(int admin_idx, String blockYn, int regIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("admin_idx", admin_idx);
		parameter.put("blockYn", blockYn);
		parameter.put("adminIdx", regIdx);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyAdminByBlockYn", parameter);
	}

	public void updateSyAdminLock() {
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyAdminLock");
	}
	
	/**
	 * The caller's map is handed to the session as is, through its update call.
	 */
	public void deleteSyAdmin(Map<String, Object> parameter) {
		decaplusSqlSessionForReadWrite.update(MAPPER + "deleteSyAdmin", parameter);
	}
	
	/** 비밀번호 변경 */
	public void updateSyAdminByPwd(int admin_idx, String pwd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		// Unlike the other methods here, the target account goes under "adminIdx" and the new
		// password under "pw".
		parameter.put("adminIdx", admin_idx);
		parameter.put("pw", pwd);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyAdminByPwd", parameter);
	}

}
