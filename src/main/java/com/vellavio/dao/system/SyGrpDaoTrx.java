/*
 * Handles admin permission groups through the SyGrpTrx mapper: group listing, a paged search by
 * use flag and keyword, duplicate checks by index and by name, insert, update, one delete issued
 * as an update, and three hard deletes. Each hard delete removes rows for one group id from the
 * group itself, its menu links or its user links, and returns the affected-row count; they are
 * separate calls with no ordering imposed between them here. Group indexes arrive as int in some
 * methods and as String in others, and are passed on as given.
 */
package com.vellavio.dao.system;

import com.vellavio.dto.system.SyGrpDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyGrpDaoTrx {


	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyGrpTrx.";

	public List<SyGrpDto> searchGrpList() {
		
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchGrpList");
	}
	
	public int getSyGrpByChkDupplicatedGrpIdx(int grpIdx) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyGrpByChkDupplicatedGrpIdx", grpIdx);
	}
	
	public SyGrpDto getSyGrp(String grpIdx) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyGrp", grpIdx);
	}

	
	public String getSyGrpNm(int adminIdx) {
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyGrpNm", adminIdx);
	}
	
	public int registSyGrp(SyGrpDto grp, int adminIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("syGrpDto", grp);
		parameter.put("adminIdx", adminIdx);
		
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyGrp", parameter);
		
		// Reads the generated key back from the map; a missing "grp_idx" entry makes toString
		// throw NullPointerException.
		return Integer.parseInt(parameter.get("grp_idx").toString());
	}

	public void deleteSyGrp(String grpIdx, int adminIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("adminIdx", adminIdx);
		
		// Goes through the session's update call, unlike deleteSyGrpFromDb, which uses delete.
		decaplusSqlSessionForReadWrite.update(MAPPER + "deleteSyGrp", parameter);
	}

	public void updateSyGrp(String grpIdx, String grpNm, String description, int adminIdx, String useYN) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("grpNm", grpNm);
		// The description parameter travels under "comment" and useYN under "use_yn".
		parameter.put("comment", description);
		parameter.put("adminIdx", adminIdx);
		parameter.put("use_yn", useYN);
		
		decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyGrp", parameter);
	}

	public List<SyGrpDto> searchGrpAuthList(String useYN, String grpNm, int pageNo, int rowSize) {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		paramMap.put("use_yn", useYN);
		// grpNm is sent as "searchKeyword"; pageNo and rowSize go to the paged query.
		paramMap.put("searchKeyword", grpNm);
		
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchGrpAuthList", paramMap, pageNo, rowSize);
	}


	public int grpNmCheck(String grpNm) { // 권한그룹 명의 중복 여부를 체크하는 메소드
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "grpNmCheck", grpNm);
	}


	public int deleteSyGrpFromDb(String grpIdx) { // 권한그룹 삭제 메소드
		
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyGrpFromDb", grpIdx);
	}


	public int deleteSyGrpMenuFromDb(String grpIdx) { // 권한그룹에 따라 그룹메뉴 삭제 메소드
		
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyGrpMenuFromDb", grpIdx);
	}


	public int deleteSyGrpUserFromDb(String grpIdx) { // 권한그룹에 따라 그룹회원 삭제 메소드
		
		return decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyGrpUserFromDb", grpIdx);
	}

}
