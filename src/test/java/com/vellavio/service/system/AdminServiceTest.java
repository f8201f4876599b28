/*
 * Tests the admin and login services through the Spring context. Admins and groups are created
 * through the services, with passwords stored as SHA-256 hashes from CommonUtil. Login outcomes
 * are read as CertificateException reason codes. States the services don't expose, such as an old
 * password date, a failure count or an end-of-use date, are set with JdbcTemplate. Every test
 * rolls back.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyAdminLoginLogDto;
import com.vellavio.dto.system.SyGrpDto;
import com.vellavio.exception.CertificateException;
import com.vellavio.util.CommonUtil;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class AdminServiceTest {

	@Autowired private AdminService adminService;
	@Autowired private AuthService authService;
	@Autowired private CommonUtil commonUtil;
	@Autowired private DataSource dataSource;

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	/** Registers a used admin whose password is the SHA-256 of "pw-" + id, as the controllers store it. */
	private int admin(String id, String branch, String grpIdx) {
		SyAdminDto dto = new SyAdminDto();
		dto.setId(id);
		dto.setAdmin_nm("Name " + id);
		dto.setPw(commonUtil.encryptSHA256("pw-" + id));
		dto.setBranch(branch);
		// The group id goes in separately, and null leaves the admin with no group membership.
		return adminService.registSyAdmin(dto, 1, grpIdx);
	}

	private String grp(String name) {
		SyGrpDto dto = new SyGrpDto();
		dto.setGrp_nm(name);
		authService.registSyGrp(dto, 1, null, 0);
		// The new group's id is read as the highest grp_idx, as a String, the form registSyAdmin
		// and updateSyAdmin take.
		return jdbc().queryForObject("SELECT MAX(grp_idx) FROM sy_grp", String.class);
	}

	private int loginReason(String id, String pwd) {
		return assertThrows(CertificateException.class, () -> adminService.getAdminBySSOLogin(id, pwd)).getReason();
	}

	@Test
	void searchesAdminsPagedWithTheirGroup() {
		String grpIdx = grp("Managers");
		admin("t_one", "B01", grpIdx);
		admin("t_two", "B01", grpIdx);
		admin("t_three", "B01", null);
		admin("t_other", "B02", grpIdx);

		// Three B01 admins start with "t_", and the B02 one is excluded. A page of size 2 holds
		// two of them, with t_three, the last registered, first.
		DecaplusList<Map<String, Object>> page = adminService.searchSyAdminList("B01", null, "t_", null, null, 1, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(2, page.size());
		assertEquals("t_three", page.get(0).get("id"));

		// The name filter "Name t_t" matches t_two and t_three, and the group filter drops
		// t_three, which has no group. The row carries the group name as grpNm.
		DecaplusList<Map<String, Object>> inGroup = adminService.searchSyAdminList("B01", grpIdx, null, "Name t_t", "", 1, 10);
		assertEquals(1, inGroup.getTotalCount());
		assertEquals("Managers", inGroup.get(0).get("grpNm"));
	}

	@Test
	void registersAndReadsBackAnAdmin() {
		String grpIdx = grp("Staff");
		int adminIdx = admin("t_reg", "B01", grpIdx);

		SyAdminDto dto = adminService.getSyAdminByAdminIdx(adminIdx);
		assertEquals("t_reg", dto.getId());
		assertEquals("Staff", dto.getGrp_nm());
		// A new admin starts unblocked. The duplicate check and getSyAdminById return counts: 1
		// for a taken id and 0 for an unknown one.
		assertEquals("N", dto.getBlock_yn());
		assertEquals(adminIdx, adminService.getSyAdminAllInfoById("t_reg").getAdmin_idx());
		assertEquals(Integer.parseInt(grpIdx), authService.getGrpUser(adminIdx).getGrp_idx());
		assertEquals(1, adminService.getSyAdminByChkDupplicatedId("t_reg"));
		assertEquals(1, adminService.getSyAdminById("t_reg"));
		assertEquals(0, adminService.getSyAdminById("t_nobody"));
	}

	@Test
	void updatingAnAdminMovesItToTheNewGroup() {
		String oldGrp = grp("Old");
		String newGrp = grp("New");
		int adminIdx = admin("t_move", "B01", oldGrp);

		SyAdminDto dto = adminService.getSyAdminByAdminIdx(adminIdx);
		dto.setAdmin_nm("Renamed");
		// Passing a different group id moves the membership, leaving the old group with no
		// members.
		adminService.updateSyAdmin(dto, 2, newGrp);

		assertEquals("Renamed", adminService.getSyAdminByAdminIdx(adminIdx).getAdmin_nm());
		assertEquals(Integer.parseInt(newGrp), authService.getGrpUser(adminIdx).getGrp_idx());
		assertEquals(0, authService.searchGrpUserList(oldGrp).size());
	}

	@Test
	void loginRefusesAndBlocksAfterTheTenthFailure() throws Exception {
		int adminIdx = admin("t_login", "B01", null);
		admin("t_gone", "B01", null);
		adminService.deleteSyAdmin(new int[] {adminService.getSyAdminAllInfoById("t_gone").getAdmin_idx()}, 1);

		// Reason codes: 1 for an empty id, 2 for a null password, 3 for an unknown or deleted
		// admin even with the right password, and 4 for a wrong password.
		assertEquals(1, loginReason("", "x"));
		assertEquals(2, loginReason("t_login", null));
		assertEquals(3, loginReason("t_nobody", "x"));
		assertEquals(3, loginReason("t_gone", "pw-t_gone"));
		for (int i = 1; i <= 9; i++) {
			assertEquals(4, loginReason("t_login", "wrong"));
		}
		// After nine failures the count is 9 and the admin is still unblocked. The tenth failure
		// still reports 4 but sets block_yn to Y, and from then on even the right password gets
		// reason 5.
		assertEquals(9, adminService.getSyAdminByAdminIdx(adminIdx).getFail_cnt());
		assertEquals("N", adminService.getSyAdminByAdminIdx(adminIdx).getBlock_yn());
		assertEquals(4, loginReason("t_login", "wrong"));
		assertEquals("Y", adminService.getSyAdminByAdminIdx(adminIdx).getBlock_yn());
		assertEquals(5, loginReason("t_login", "pw-t_login"));
	}

	@Test
	void loginSucceedsResetsFailuresAndRefusesOldPasswords() throws Exception {
		int adminIdx = admin("t_ok", "B01", null);
		loginReason("t_ok", "wrong");

		assertEquals(adminIdx, adminService.getAdminBySSOLogin("t_ok", "pw-t_ok").getAdmin_idx());
		assertEquals(0, adminService.getSyAdminByAdminIdx(adminIdx).getFail_cnt());

		// A password date seven months back makes the right password fail with reason 7.
		jdbc().update("UPDATE sy_admin SET pw_date = DATE_SUB(NOW(), INTERVAL 7 MONTH) WHERE admin_idx = ?", adminIdx);
		assertEquals(7, loginReason("t_ok", "pw-t_ok"));

		SyAdminLoginLogDto log = new SyAdminLoginLogDto();
		log.setAdmin_idx(adminIdx);
		log.setId("t_ok");
		log.setSuccess_yn("N");
		log.setFail_reason("7");
		// The second argument is stored as login_fl, next to the DTO's success flag and failure
		// reason.
		adminService.registAdminLoginLog(log, "I");
		assertEquals("I/N/7", jdbc().queryForObject(
				"SELECT CONCAT(login_fl, '/', success_yn, '/', fail_reason) FROM sy_admin_login_log WHERE admin_idx = ?", String.class, adminIdx));
	}

	@Test
	void blocksAndUnblocksAdmins() {
		int blocked = admin("t_block", "B01", null);
		int expired = admin("t_expired", "B01", null);
		int current = admin("t_current", "B01", null);
		// fail_cnt 4 lets the unblock below be seen resetting the count to 0. updateSyAdminLock
		// blocks an admin whose end-of-use date was yesterday and leaves one ending today.
		jdbc().update("UPDATE sy_admin SET fail_cnt = 4 WHERE admin_idx = ?", blocked);
		jdbc().update("UPDATE sy_admin SET ed_use_date = DATE_SUB(CURDATE(), INTERVAL 1 DAY) WHERE admin_idx = ?", expired);
		jdbc().update("UPDATE sy_admin SET ed_use_date = CURDATE() WHERE admin_idx = ?", current);

		adminService.updateSyAdminByBlockYn(blocked, "Y", 1);
		adminService.updateSyAdminLock();
		assertTrue(adminService.searchSyAdminListByBlockY().stream().anyMatch(row -> "t_block".equals(row.get("id"))));
		assertEquals("Y", adminService.getSyAdminByAdminIdx(expired).getBlock_yn());
		assertEquals("N", adminService.getSyAdminByAdminIdx(current).getBlock_yn());

		adminService.updateSyAdminByBlockYn(blocked, "N", 1);
		assertEquals("N", adminService.getSyAdminByAdminIdx(blocked).getBlock_yn());
		assertEquals(0, adminService.getSyAdminByAdminIdx(blocked).getFail_cnt());
	}

	@Test
	void changesThePasswordOnlyFromTheRightOldOne() throws Exception {
		int adminIdx = admin("t_pwd", "B01", null);
		// With an old pw_date, the final login with the new password succeeds only if the change
		// also refreshes the date, since an old date gives reason 7.
		jdbc().update("UPDATE sy_admin SET pw_date = '2020-01-01' WHERE admin_idx = ?", adminIdx);

		// Each refusal is told apart by its message: unknown id, new password equal to the old
		// one, and wrong old password.
		assertEquals("해당 사용자가 없습니다.", assertThrows(CertificateException.class,
				() -> adminService.updateSyAdminPwd("t_nobody", "a", "b")).getMessage());
		assertEquals("새비밀번호는 기존비밀번호를 사용할수없습니다.", assertThrows(CertificateException.class,
				() -> adminService.updateSyAdminPwd("t_pwd", "pw-t_pwd", "pw-t_pwd")).getMessage());
		assertEquals("기존비밀번호가 다릅니다.", assertThrows(CertificateException.class,
				() -> adminService.updateSyAdminPwd("t_pwd", "wrong", "new-pw")).getMessage());

		adminService.updateSyAdminPwd("t_pwd", "pw-t_pwd", "new-pw");
		SyAdminDto dto = adminService.getSyAdminByAdminIdx(adminIdx);
		assertEquals(commonUtil.encryptSHA256("new-pw"), dto.getPw());
		assertEquals(adminIdx, adminService.getAdminBySSOLogin("t_pwd", "new-pw").getAdmin_idx());
	}

	@Test
	void deletesEveryListedAdmin() {
		int one = admin("t_del1", "B01", null);
		int two = admin("t_del2", "B01", null);
		int kept = admin("t_del3", "B01", null);

		adminService.deleteSyAdmin(new int[] {one, two}, 1);

		// Deletion sets use_yn to N rather than removing the row. The search counts only the admin
		// left in use.
		assertEquals("N", adminService.getSyAdminByAdminIdx(one).getUse_yn());
		assertEquals("N", adminService.getSyAdminByAdminIdx(two).getUse_yn());
		assertEquals(1, adminService.searchSyAdminList("B01", null, "t_del", null, null, 1, 10).getTotalCount());
		assertEquals(kept, adminService.getSyAdminAllInfoById("t_del3").getAdmin_idx());
	}

	@Test
	void checksTheGroupsMenus() {
		SyGrpDto dto = new SyGrpDto();
		dto.setGrp_nm("Menu group");
		// Menu ids are joined with "♨", giving the group menus 101 and 102.
		authService.registSyGrp(dto, 1, "101♨102", 0);
		String grpIdx = jdbc().queryForObject("SELECT MAX(grp_idx) FROM sy_grp", String.class);
		SyAdminDto member = adminService.getSyAdminByAdminIdx(admin("t_auth", "B01", grpIdx));
		SyAdminDto outsider = adminService.getSyAdminByAdminIdx(admin("t_noauth", "B01", null));

		// checkAuth is true only for a menu of the admin's group. An admin with no group and a
		// null admin both get false, and an admin with no group has no membership row.
		assertTrue(adminService.checkAuth(member, "102"));
		assertFalse(adminService.checkAuth(member, "103"));
		assertFalse(adminService.checkAuth(outsider, "101"));
		assertFalse(adminService.checkAuth(null, "101"));
		assertNull(authService.getGrpUser(outsider.getAdmin_idx()));
	}
}
