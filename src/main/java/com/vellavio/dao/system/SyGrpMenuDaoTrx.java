/*
 * Links permission groups to menus through the SyGrpMenuTrx mapper: a list of a group's menu
 * links, a lookup of one link by group and menu, an insert of one link, and a delete for a whole
 * group. The insert uses snake_case keys ("grp_idx", "menu_idx") while the lookup and delete use
 * camelCase ("grpIdx", "menuIdx").
 */
package com.vellavio.dao.system;

import com.vellavio.dto.system.SyGrpMenuDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyGrpMenuDaoTrx {


	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;

	private String MAPPER = "SyGrpMenuTrx.";

	public List<SyGrpMenuDto> searchGrpMenuList(String grpIdx) { // 그룹 메뉴 리스트 검색을 위한 메소드
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchGrpMenuList", grpIdx);
	}


	public SyGrpMenuDto getGrpMenu(int grpIdx, String menuIdx) { // 그룹 메뉴를 가져오기 위한 메소드 
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		parameter.put("menuIdx", menuIdx);
		
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getGrpMenu", parameter);
	}


	public void registSyGrpMenu(int grpIdx, int menuIdx, int adminIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grp_idx", grpIdx);
		parameter.put("menu_idx", menuIdx);
		parameter.put("adminIdx", adminIdx);
		
		decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyGrpMenu", parameter);
	}

	
	public void deleteSyGrpMenu(String grpIdx) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("grpIdx", grpIdx);
		
		// Only the group id is passed, and the statement is issued through the session's update
		// call.
		decaplusSqlSessionForReadWrite.update(MAPPER + "deleteSyGrpMenu", parameter);
	}

}
