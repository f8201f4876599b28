/*
 * Spring service for administrator accounts: it lists, creates, updates, blocks and deletes them,
 * keeps each admin's group link in step, and checks logins and menu permissions. Login compares a
 * SHA-256 password hash, counts failures, blocks at a set count and rejects passwords older than
 * six months, signalling each rejection as a coded CertificateException. Permission checks walk
 * from admin to group to group-menu through the injected DAOs.
 */
package com.vellavio.service.system;

import com.vellavio.dao.system.SyAdminDaoTrx;
import com.vellavio.dao.system.SyAdminLoginLogDaoTrx;
import com.vellavio.dao.system.SyGrpMenuDaoTrx;
import com.vellavio.dao.system.SyGrpUserDaoTrx;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyAdminLoginLogDto;
import com.vellavio.exception.CertificateException;
import com.vellavio.util.CommonUtil;
import com.vellavio.util.SsoUtil;
import com.ileadon.decaplus.base.AuthChecker;
import com.ileadon.decaplus.database.DecaplusList;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminService implements AuthChecker<SyAdminDto>{
	@Autowired private SyAdminDaoTrx syAdminDaoTrx;
	@Autowired private SyGrpUserDaoTrx syGrpUserDaoTrx;
	@Autowired private SyGrpMenuDaoTrx syGrpMenuDaoTrx;
	@Autowired private SyAdminLoginLogDaoTrx syAdminLoginLogDaoTrx;
	@Autowired private SsoUtil ssoUtil;
	@Autowired private CommonUtil commonUtil;
	
	public DecaplusList<Map<String, Object>> searchSyAdminList(String branch, String grpIdx, String id, String adminNm, String blockYn, int pageNo, int pageSize ){
		return syAdminDaoTrx.searchSyAdminList(branch,grpIdx, id, adminNm, blockYn, pageNo, pageSize);
	}
	
	/**
	 * The insert runs first because the group link is written for the index it returns. A null or
	 * empty grpIdx leaves the new admin without a group link.
	 */
	public int registSyAdmin(SyAdminDto syAdminDto, int adminIdx, String grpIdx) {
		int admin_idx = syAdminDaoTrx.insertSyAdmin(syAdminDto, adminIdx);
		
		if (grpIdx != null && !grpIdx.isEmpty()) {
			syGrpUserDaoTrx.deleteSyGrpUser(grpIdx, admin_idx);
			syGrpUserDaoTrx.registSyGrpUser(grpIdx, admin_idx, adminIdx);
		}
		return admin_idx;
	}
	
	public void registAdminLoginLog(SyAdminLoginLogDto syAdminLoginLogDto, String login_fl){
		syAdminLoginLogDaoTrx.insertSyAdminloginLog(syAdminLoginLogDto, login_fl);
	}
	
	public int getSyAdminByChkDupplicatedId (String id) {
		return syAdminDaoTrx.getSyAdminByChkDupplicatedId(id);
	}
	
	public SyAdminDto getSyAdminByAdminIdx (int adminIdx) {
		return syAdminDaoTrx.getSyAdminByAdminIdx(adminIdx);
	}
	
	public SyAdminDto getSyAdminAllInfoById (String id) {
		return syAdminDaoTrx.getAdminByID(id);
	}
	
	/**
	 * Uses the same group handling as registration. It is keyed by the admin_idx already in the
	 * DTO rather than a freshly returned index, so the DTO must carry it.
	 */
	public void updateSyAdmin(SyAdminDto syAdminDto, int adminIdx, String grpIdx) {
		syAdminDaoTrx.updateSyAdmin(syAdminDto, adminIdx);
		
		if (grpIdx != null && !grpIdx.isEmpty()) {
			syGrpUserDaoTrx.deleteSyGrpUser(grpIdx, syAdminDto.getAdmin_idx());
			syGrpUserDaoTrx.registSyGrpUser(grpIdx, syAdminDto.getAdmin_idx(), adminIdx);
		}
	}
	
	public List<Map<String, Object>> searchSyAdminListByBlockY() {
		return syAdminDaoTrx.searchSyAdminListByBlockY();
	}
	
	public void updateSyAdminByBlockYn (int adminIdx, String blockYn, int admin_idx) {
		syAdminDaoTrx.updateSyAdminByBlockYn(adminIdx, blockYn, admin_idx);
	}

	public int getSyAdminById(String id) {
		return syAdminDaoTrx.getSyAdminById(id);
	}

	/**
	 * Returns true only when the session admin has a group row and that group has a menu row for
	 * authId with a non-null menu index. A null session, a missing group or a missing menu gives
	 * false.
	 */
	@Override
	public boolean checkAuth(SyAdminDto userSessionInfo, String authId) {
		boolean returnType = false;
		Integer grpIdx = null;
		Integer menuIdx= null;
		
		if(userSessionInfo != null) {
			if(syGrpUserDaoTrx.getGrpUser(userSessionInfo.getAdmin_idx()) != null) {
				grpIdx = syGrpUserDaoTrx.getGrpUser(userSessionInfo.getAdmin_idx()).getGrp_idx();
			}
				
			if(grpIdx != null && syGrpMenuDaoTrx.getGrpMenu(grpIdx, authId) != null) {
				menuIdx = syGrpMenuDaoTrx.getGrpMenu(grpIdx, authId).getMenu_idx();
				if(menuIdx!=null) {
					returnType = true;
				}
			}
			
		}
		return returnType;
	}

	/**
	 * The first failing check picks the exception code: 1 for an empty id, 2 for an empty
	 * password, 3 for an unknown admin or a use_yn that is not Y, 5 for a block_yn of Y, 4 for a
	 * wrong password and 7 for an expired password. The DTO is returned only when all checks pass.
	 */
	public SyAdminDto getAdminBySSOLogin(String id, String pwd) throws CertificateException, UnsupportedEncodingException, ParseException {
		if(id != null && !id.isEmpty()) {
			if(pwd != null && !pwd.isEmpty()) {
				SyAdminDto syAdminDto = syAdminDaoTrx.getAdminByID(id);
				if(syAdminDto != null && syAdminDto.getUse_yn().equals("Y")) {
					if(syAdminDto != null && syAdminDto.getBlock_yn().equals("Y")) {
						throw new CertificateException(5);
					} else {
						int adminIdx = syAdminDto.getAdmin_idx();
						
						if(!commonUtil.encryptSHA256(pwd).equals(syAdminDto.getPw())) {
							syAdminDto.setFail_cnt(syAdminDto.getFail_cnt());
							syAdminDaoTrx.updateByLoginFailed(adminIdx, syAdminDto.getFail_cnt());
							
							// Blocking is triggered only when the fail count loaded with the DTO
							// is exactly 9. Any other value just records the failure.
							if(syAdminDto.getFail_cnt() == 9) {
								syAdminDaoTrx.updateByBlockYn(adminIdx);
							}
							throw new CertificateException(4);
						} else {
							// Expiry is pw_date plus six calendar months, compared in
							// milliseconds. A login at or after that instant throws code 7 before
							// the fail count is reset. A day such as the 31st is clamped to the
							// last day of the target month.
							long today = Calendar.getInstance().getTimeInMillis();
							Calendar cal = Calendar.getInstance();
							cal.setTime(syAdminDto.getPw_date());
							cal.add(Calendar.MONTH, 6);
							long pwDate = cal.getTimeInMillis();
							if(today >= pwDate) {
								throw new CertificateException(7);
							}
							
							syAdminDaoTrx.updateFailCntToZeroByLoginSuccess(adminIdx);
						}
					}
				} else {
					throw new CertificateException(3);
				}
				
				return syAdminDto;
			} else {
				throw new CertificateException(2);
			}
		} else {
			throw new CertificateException(1);
		}
	}

	public void updateSyAdminLock() {
		syAdminDaoTrx.updateSyAdminLock();
	}
	
	/**
	 * Checks run in this order: a missing admin, then success when the new password differs from
	 * the old and the old one hashes to the stored pw, then reuse, then a wrong old password.
	 * Because the hash is tested only when the passwords differ, an equal pair is reported as
	 * reuse even if the old one is wrong.
	 */
	public void updateSyAdminPwd(String id, String oldPwd, String newPwd) throws CertificateException {
		SyAdminDto syAdminDto = syAdminDaoTrx.getAdminByID(id);
		if(syAdminDto == null) {
			throw new CertificateException("해당 사용자가 없습니다.");
		} else if(!oldPwd.equals(newPwd) && syAdminDto.getPw().equals(commonUtil.encryptSHA256(oldPwd))) {
			syAdminDaoTrx.updateSyAdminByPwd(syAdminDto.getAdmin_idx(), commonUtil.encryptSHA256(newPwd));
		} else if(oldPwd.equals(newPwd)) {
			throw new CertificateException("새비밀번호는 기존비밀번호를 사용할수없습니다.");
		} else if(!syAdminDto.getPw().equals(commonUtil.encryptSHA256(oldPwd))) {
			throw new CertificateException("기존비밀번호가 다릅니다.");
		}
	}

	public void deleteSyAdmin(int[] adminIdxList, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("adminIdxList", adminIdxList);
		parameter.put("adminIdx", adminIdx);
		syAdminDaoTrx.deleteSyAdmin(parameter);
	}

	
}
