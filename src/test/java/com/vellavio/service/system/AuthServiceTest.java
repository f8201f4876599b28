/*
 * Exercises AuthService inside the Spring context built from AppConfig, and Spring's test support
 * rolls each test's transaction back afterwards. The helpers create groups and admins through the
 * services and then read state back through the same services. Because the tests ignore whatever
 * the group register call returns, the newest group key is taken from the table's largest grp_idx.
 * The tests cover registering and updating groups with their menu lists, switching groups off,
 * paged search, moving members between groups, and hard deletion of a group with its menus and
 * members.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyGrpDto;
import com.vellavio.dto.system.SyGrpMenuDto;

import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class AuthServiceTest {

	@Autowired private AuthService authService;
	@Autowired private AdminService adminService;
	@Autowired private DataSource dataSource;

	/**
	 * Registers a group with registrar 1 and returns its key as a string. Taking MAX(grp_idx)
	 * relies on keys growing with each insert and on no other group being inserted in between. The
	 * menus argument is menu indexes joined by a separator character, and null registers none.
	 */
	private String grp(String name, String menus) {
		SyGrpDto dto = new SyGrpDto();
		dto.setGrp_nm(name);
		dto.setComment("about " + name);
		authService.registSyGrp(dto, 1, menus, 0);
		return new JdbcTemplate(dataSource).queryForObject("SELECT MAX(grp_idx) FROM sy_grp", String.class);
	}

	/**
	 * Returns the integer the service hands back, which the tests use as the admin's index for
	 * membership and as a registrar.
	 */
	private int admin(String id) {
		SyAdminDto dto = new SyAdminDto();
		dto.setId(id);
		dto.setAdmin_nm("Admin " + id);
		return adminService.registSyAdmin(dto, 1, null);
	}

	/**
	 * Keeps only the menu indexes, in the order the service returns them, so assertions on this
	 * list also check that order.
	 */
	private List<Integer> menus(String grpIdx) {
		return authService.searchGrpMenuList(grpIdx).stream().map(SyGrpMenuDto::getMenu_idx).collect(Collectors.toList());
	}

	@Test
	void registersAGroupWithItsMenus() {
		int registrar = admin("t_grp_reg");
		SyGrpDto dto = new SyGrpDto();
		dto.setGrp_nm("Editors");
		// The service splits the joined string into three menu rows, which are read back below as
		// 11, 12 and 13.
		authService.registSyGrp(dto, registrar, "11♨12♨13", 0);
		String grpIdx = new JdbcTemplate(dataSource).queryForObject("SELECT MAX(grp_idx) FROM sy_grp", String.class);

		SyGrpDto read = authService.getSyGrp(grpIdx);
		assertEquals("Editors", read.getGrp_nm());
		// The group starts in use although use_yn was never set on the dto.
		assertEquals("Y", read.getUse_yn());
		// The creator is stored by login id, so the service resolves the registrar index it was
		// given to that admin's id.
		assertEquals("t_grp_reg", read.getIns_id());
		assertEquals(List.of(11, 12, 13), menus(grpIdx));
		// Both checks count matching groups: 1 for the name just used and for the real key, 0 for
		// the key -1, which no group has.
		assertEquals(1, authService.grpNmCheck("Editors"));
		assertEquals(1, authService.getSyGrpByChkDupplicatedGrpIdx(Integer.parseInt(grpIdx)));
		assertEquals(0, authService.getSyGrpByChkDupplicatedGrpIdx(-1));
	}

	@Test
	void updatingAGroupReplacesItsMenus() {
		String grpIdx = grp("Writers", "11♨12");
		// The name, the comment and the 3 (which lands in upt_no) are all checked below. The old
		// menus 11 and 12 are replaced rather than merged, so 12 and 14 remain.
		authService.updateSyGrp(grpIdx, "Authors", "new comment", "Y", 3, "12♨14");

		SyGrpDto read = authService.getSyGrp(grpIdx);
		assertEquals("Authors", read.getGrp_nm());
		assertEquals("new comment", read.getComment());
		assertEquals(3, read.getUpt_no());
		assertEquals(List.of(12, 14), menus(grpIdx));

		// Deleting only the menus keeps the group row but empties its menu list.
		authService.deleteSyGrpMenu(grpIdx);
		assertEquals(List.of(), menus(grpIdx));
	}

	@Test
	void deletingAGroupSwitchesItOff() {
		String grpIdx = grp("Temporary", "11");
		String kept = grp("Kept", null);
		int actor = admin("t_actor");
		// The actor joins Kept before Temporary is deleted, so the next assertion shows that
		// deleting one group leaves another group's members alone.
		authService.registSyGrpUser(kept, actor, 1);
		authService.deleteSyGrp(grpIdx, actor);

		assertEquals(Integer.parseInt(kept), authService.getGrpUser(actor).getGrp_idx());

		// Deletion is soft: the row still reads, with use_yn N, while its menus are gone.
		assertEquals("N", authService.getSyGrp(grpIdx).getUse_yn());
		assertEquals(List.of(), menus(grpIdx));
		// Only groups in use are listed, so of the two made here only Kept appears.
		List<String> used = authService.searchGrpList().stream().map(SyGrpDto::getGrp_nm).collect(Collectors.toList());
		assertEquals(List.of("Kept"), used);
		assertEquals(kept, String.valueOf(authService.searchGrpList().get(0).getGrp_idx()));
	}

	@Test
	void searchesGroupsPagedByUseAndName() {
		grp("Team A", null);
		grp("Team B", null);
		grp("Team C", null);
		grp("Other", null);
		authService.deleteSyGrp(grp("Team D", null), 1);

		// Page 2 of size 2 among in-use groups whose name contains Team. A, B and C match, and D
		// is switched off, so the total is 3. Page 1 holds C and B, which leaves A alone on page 2
		// and shows that newer groups come first.
		DecaplusList<SyGrpDto> page = (DecaplusList<SyGrpDto>) authService.searchGrpAuthList("Y", "Team", 2, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(List.of("Team A"), page.stream().map(SyGrpDto::getGrp_nm).collect(Collectors.toList()));
		// An empty use flag and a null name apply no filter, so all five groups count, including
		// the switched-off Team D.
		assertEquals(5, ((DecaplusList<SyGrpDto>) authService.searchGrpAuthList("", null, 1, 10)).getTotalCount());
	}

	@Test
	void managesTheGroupsMembers() {
		String first = grp("First", null);
		String second = grp("Second", null);
		int member = admin("t_member");

		authService.registSyGrpUser(first, member, 1);
		assertEquals("First", authService.getSyGrpNm(member));
		assertEquals(List.of("t_member"), authService.searchGrpUserList(first).stream().map(SyAdminDto::getId).collect(Collectors.toList()));

		// Updating membership moves the admin, which leaves the first group with no members.
		authService.updateSyGrpUser(second, member, 1);
		assertEquals("Second", authService.getSyGrpNm(member));
		assertEquals(0, authService.searchGrpUserList(first).size());

		// Registering into the first group again also moves the admin rather than adding a second
		// membership, which is why the second group ends up empty.
		authService.registSyGrpUser(first, member, 1);
		assertEquals(Integer.parseInt(first), authService.getGrpUser(member).getGrp_idx());
		assertEquals(0, authService.searchGrpUserList(second).size());
	}

	@Test
	void removesAGroupWithItsMenusAndMembers() {
		String grpIdx = grp("Gone", "11♨12");
		int member = admin("t_removed");
		authService.registSyGrpUser(grpIdx, member, 1);

		// Each FromDb delete removes rows outright and returns how many it removed: one member,
		// two menus (11 and 12), then the group itself.
		assertEquals(1, authService.deleteSyGrpUserFromDb(grpIdx));
		assertEquals(2, authService.deleteSyGrpMenuFromDb(grpIdx));
		assertEquals(1, authService.deleteSyGrpFromDb(grpIdx));
		// After a hard delete, both the group read and the member's group read return null rather
		// than a switched-off row.
		assertNull(authService.getSyGrp(grpIdx));
		assertNull(authService.getGrpUser(member));
		assertEquals(List.of(), menus(grpIdx));
	}
}
