package com.vellavio.service.system;

import com.vellavio.custom.decaplus.base.MenuChecker;
import com.vellavio.dao.system.SyAdminLogDaoTrx;
import com.vellavio.dao.system.SyMenuDaoTrx;
import com.vellavio.dao.system.SyMenuUserDaoTrx;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyMenuDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenuService implements MenuChecker<SyAdminDto> {
	@Autowired
	private SyMenuDaoTrx syMenuDaoTrx;
	
	@Autowired
	private SyMenuUserDaoTrx syMenuUserDaoTrx;
	
	@Autowired
	private SyAdminLogDaoTrx syAdminLogDaoTrx;
	
	/**
	* 설명 : 메뉴 전체 조회
	* @return 메뉴 전체 조회
	*/
	public List<SyMenuDto> searchSyMenuList() {
	    return syMenuDaoTrx.searchSyMenuList();
	}
	
	/**
	* 설명 : 메뉴 전체 조회 (사용)
	* @param useYn 사용여부
	* @param adminIdx 관리자idx
	* @return 메뉴 전체 조회
	*/
	public List<SyMenuDto> searchSyMenuListByUseYn(String useYn, Integer adminIdx) {
	    return syMenuDaoTrx.searchSyMenuListByUseYn(useYn, adminIdx);
	}
	
	/**
	* 설명 : 메뉴 전체 조회 (사용)
	* @param useYn 사용여부
	* @return 메뉴 전체 조회
	*/
	public List<SyMenuDto> searchSyMenuListByUseYn(String useYn) {
	    return syMenuDaoTrx.searchSyMenuListByUseYn(useYn);
	}
	
	/**
	* 설명 : 메뉴 조회
	* @param menuIdx 메뉴 idx
	* @return 메뉴 조회
	*/
	public SyMenuDto getSyMenu(String menuIdx) {
	    return syMenuDaoTrx.getSyMenu(menuIdx);
	}
	
	/**
	* 설명 : 메뉴 등록
	* @param syMenuDto 파라미터
	*/
	public void registSyMenu(SyMenuDto syMenuDto, int adminIdx) {
		syMenuDaoTrx.insertSyMenu(syMenuDto, adminIdx);
	}
	
	/**
	* 설명 : 메뉴 수정
	* @param syMenuDto 파라미터
	* @param menuIdx 메뉴idx
	*/
	public void updateSyMenu(SyMenuDto syMenuDto, String menuIdx, int adminIdx) {
		syMenuDaoTrx.updateSyMenu(syMenuDto, menuIdx, adminIdx);
	}
	
	/**
	* 설명 : 메뉴 권한 등록
	*/
	public void registSyMenuUser(Integer[] menuIdx, int menuAdminIdx, int adminIdx) {
		// All existing permissions of menuAdminIdx are deleted before any insert. A null menuIdx
		// therefore leaves that admin with none. An empty array still calls the insert with an
		// empty menuList.
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("adminIdx", menuAdminIdx);
		syMenuUserDaoTrx.deleteSyMenuUser(parameter);
		
		// After the delete, "adminIdx" is overwritten with the acting admin. The delete must run
		// first, or it would target the acting admin. Each row map carries menuAdminIdx as its own
		// "adminIdx".
		parameter.put("adminIdx", adminIdx);
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		if(menuIdx != null) {
			for(int i=0; i<menuIdx.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("adminIdx", menuAdminIdx);
				map.put("menuIdx", menuIdx[i]);
				menuList.add(map);
			}
			parameter.put("menuList", menuList);
			
			syMenuUserDaoTrx.insertSyMenuUser(parameter);
		}
	}

	@Override
	public boolean checkAuth(SyAdminDto adminDto, String menuId, String url, String page, String logType, String logValues) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		// A null adminDto throws here before any query runs.
		parameter.put("adminIdx", adminDto.getAdmin_idx());
		parameter.put("menuIdx", menuId);
		parameter.put("url", url);
		int cnt = syMenuUserDaoTrx.getSyMenuUserCnt(parameter);
		// Access is granted when at least one permission row matches the admin, menu and url.
		boolean chk = cnt>0;
		if(chk) {
			if(logType!=null && !logType.equals("")) {
				// A log entry is written only when access is granted, logType is non-empty and the
				// menu is found by menuId and url. If the menu is missing, the log is skipped but
				// true is still returned.
				SyMenuDto syMenuDto = syMenuDaoTrx.getSyMenu(menuId, url);
				if(syMenuDto!=null) {
					parameter.put("userId", adminDto.getId());
				    parameter.put("branch", adminDto.getBranch());
					parameter.put("logType", logType);
					parameter.put("logValues", logValues);
					parameter.put("pageName", syMenuDto.getMenu_nm());
					// This overwrites "url" in the shared map after the count query. For example,
					// "/a" with page "list" is stored as "/a (list)", and a null page gives "/a
					// (null)".
					parameter.put("url", url+" ("+page+")");
					syAdminLogDaoTrx.insertSyAdminLog(parameter);
				}
			}
		}
		return chk;
	}
}
