/*
 * Spring service for permission groups. It lists and pages groups, creates and edits them with
 * their menu assignments, and links admins to groups, with each call delegating to one of three
 * group DAOs. Menu selections arrive as one string of menu indexes joined by the ♨ character, and
 * each index becomes one group-menu row.
 */
package com.vellavio.service.system;

import com.vellavio.dao.system.SyGrpDaoTrx;
import com.vellavio.dao.system.SyGrpMenuDaoTrx;
import com.vellavio.dao.system.SyGrpUserDaoTrx;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyGrpDto;
import com.vellavio.dto.system.SyGrpMenuDto;
import com.vellavio.dto.system.SyGrpUserDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthService {
	@Autowired private SyGrpDaoTrx syGrpDaoTrx;
	@Autowired private SyGrpMenuDaoTrx syGrpMenuDaoTrx;
	@Autowired private SyGrpUserDaoTrx syGrpUserDaoTrx;
		
	public List<SyGrpDto> searchGrpList(){
		return syGrpDaoTrx.searchGrpList();
	}
	
	/**
	 * Menus are written against the index the group insert returns. For example, a selectedMenu of
	 * "3♨7" registers menus 3 and 7. A part that is not an integer makes Integer.parseInt throw
	 * after the earlier menus were already registered.
	 */
	public void registSyGrp(SyGrpDto syGrpDto, int adminIdx, String selectedMenu, int grpIdx) {
		grpIdx = syGrpDaoTrx.registSyGrp(syGrpDto, adminIdx);
		
		if (selectedMenu != null && !selectedMenu.isEmpty()) {
			for (int i = 0; i < selectedMenu.split("♨").length; i++) {
				syGrpMenuDaoTrx.registSyGrpMenu(grpIdx, Integer.parseInt(selectedMenu.split("♨")[i]), adminIdx);
			}
		}
		
	}
	
	public int getSyGrpByChkDupplicatedGrpIdx (int grpIdx) {
		return syGrpDaoTrx.getSyGrpByChkDupplicatedGrpIdx(grpIdx);
	}
	
	public SyGrpDto getSyGrp (String grpIdx) {
		return syGrpDaoTrx.getSyGrp(grpIdx);
	}
	
	public String getSyGrpNm(int adminIdx){
		return syGrpDaoTrx.getSyGrpNm(adminIdx);
	}
	
	/**
	 * Removes the group, then its menu rows, then its user links, each through its own DAO call.
	 */
	public void deleteSyGrp(String grpIdx, int adminIdx) {
		syGrpDaoTrx.deleteSyGrp(grpIdx, adminIdx);
		syGrpMenuDaoTrx.deleteSyGrpMenu(grpIdx);
		syGrpUserDaoTrx.deleteSyGrpUser(grpIdx, adminIdx);
	}
	
	public void updateSyGrp (String grpIdx, String grpNm, String comment, String use_yn, int adminIdx, String selectedMenu) {
		syGrpDaoTrx.updateSyGrp(grpIdx, grpNm, comment, adminIdx, use_yn);
		
		// Existing menus are replaced only when a selection is given, so a null or empty
		// selectedMenu keeps the old menu rows. grpIdx must parse as an integer for the
		// re-registration.
		if (selectedMenu != null && !selectedMenu.isEmpty()) {
			syGrpMenuDaoTrx.deleteSyGrpMenu(grpIdx);
			for (int i = 0; i < selectedMenu.split("♨").length; i++) {
				syGrpMenuDaoTrx.registSyGrpMenu(Integer.parseInt(grpIdx), Integer.parseInt(selectedMenu.split("♨")[i]), adminIdx);
			}
		}
	}
	
	public List<SyGrpMenuDto> searchGrpMenuList(String grpIdx){
		return syGrpMenuDaoTrx.searchGrpMenuList(grpIdx);
	}
		
	public List<SyAdminDto> searchGrpUserList (String grpIdx) {
		return syGrpUserDaoTrx.searchGrpUserList(grpIdx);
	}
	
	public void deleteSyGrpMenu (String grpIdx) {
		syGrpMenuDaoTrx.deleteSyGrpMenu(grpIdx);
	}
	
	public SyGrpUserDto getGrpUser(int adminIdx) {
		return syGrpUserDaoTrx.getGrpUser(adminIdx);
	}
	
	public void registSyGrpUser(String grpIdx, int adminIdx, int admin_idx) {
		syGrpUserDaoTrx.registSyGrpUser(grpIdx, adminIdx, admin_idx);
	}
	
	public void updateSyGrpUser (String grpIdx, int adminIdx, int admin_idx){
		syGrpUserDaoTrx.updateSyGrpUser(grpIdx, adminIdx, admin_idx);
	}

	public List<SyGrpDto> searchGrpAuthList(String use_yn, String searchKeyword, int pageNo, int pageSize) 
	{
		return syGrpDaoTrx.searchGrpAuthList(use_yn, searchKeyword, pageNo, pageSize);
	}
	
	public int grpNmCheck(String grpNm) {
		return syGrpDaoTrx.grpNmCheck(grpNm);
	}
	
	/**
	 * Each of these three returns the int result of a single call on the group DAO unchanged.
	 */
	public int deleteSyGrpFromDb (String grpIdx) {
		return syGrpDaoTrx.deleteSyGrpFromDb(grpIdx);
	}

	public int deleteSyGrpMenuFromDb(String grpIdx) {
		return syGrpDaoTrx.deleteSyGrpMenuFromDb(grpIdx);
	}

	public int deleteSyGrpUserFromDb(String grpIdx) {
		return syGrpDaoTrx.deleteSyGrpUserFromDb(grpIdx);
	}
}
