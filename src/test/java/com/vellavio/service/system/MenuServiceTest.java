/*
 * Tests MenuService's menu records, the menu rights of each admin, and checkAuth, which both
 * decides access and writes the admin log. menu is public and static so CommonServiceTest builds
 * menus the same way. admin registers an admin in branch B01 and reads back the full stored dto
 * for checkAuth, whose log rows are then found by searching branch B01.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellavio.config.AppConfig;
import com.vellavio.dao.system.SyMenuDaoTrx;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyMenuDto;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
public class MenuServiceTest {

	@Autowired private MenuService menuService;
	@Autowired private AdminService adminService;
	@Autowired private LogService logService;
	@Autowired private SyMenuDaoTrx syMenuDaoTrx;

	/**
	 * Only the fields the tests need are set. use_yn stays unset, and such menus are listed as in
	 * use, as 9010 shows in the listing test.
	 */
	public static SyMenuDto menu(int menuIdx, int parentIdx, int depth, int sort, String name, String url) {
		SyMenuDto dto = new SyMenuDto();
		dto.setMenu_idx(menuIdx);
		dto.setParent_idx(parentIdx);
		dto.setDepth(depth);
		dto.setSort(sort);
		dto.setMenu_nm(name);
		dto.setUrl(url);
		return dto;
	}

	/**
	 * Registering returns the admin index, which is used to read back the stored admin with its id
	 * and branch.
	 */
	private SyAdminDto admin(String id) {
		SyAdminDto dto = new SyAdminDto();
		dto.setId(id);
		dto.setBranch("B01");
		return adminService.getSyAdminByAdminIdx(adminService.registSyAdmin(dto, 1, null));
	}

	private static List<Integer> idxs(List<SyMenuDto> menus) {
		return menus.stream().map(SyMenuDto::getMenu_idx).collect(Collectors.toList());
	}

	@Test
	void registersReadsAndUpdatesMenus() {
		menuService.registSyMenu(menu(9001, 0, 1, 1, "Lectures", "/lecture"), 1);
		// Counts the menus with that index: 1 once registered, 0 for one never registered.
		assertEquals(1, syMenuDaoTrx.getSyMenuCount("9001"));
		assertEquals(0, syMenuDaoTrx.getSyMenuCount("9002"));

		SyMenuDto changed = menu(9001, 0, 1, 2, "Lecture admin", "/lecture/list");
		changed.setUse_yn("N");
		// The dto carries the new values, and the string names the menu to change; 5 becomes
		// upt_no.
		menuService.updateSyMenu(changed, "9001", 5);

		SyMenuDto read = menuService.getSyMenu("9001");
		assertEquals("Lecture admin", read.getMenu_nm());
		assertEquals("/lecture/list", read.getUrl());
		assertEquals("N", read.getUse_yn());
		assertEquals(5, read.getUpt_no());
	}

	@Test
	void listsMenusAndWhetherAnAdminHoldsThem() {
		menuService.registSyMenu(menu(9011, 0, 1, 2, "Second", "/b"), 1);
		menuService.registSyMenu(menu(9010, 0, 1, 1, "First", "/a"), 1);
		SyMenuDto off = menu(9012, 9010, 2, 1, "Off", "/a/off");
		off.setUse_yn("N");
		menuService.registSyMenu(off, 1);
		SyAdminDto admin = admin("t_menu_list");
		menuService.registSyMenuUser(new Integer[] {9011}, admin.getAdmin_idx(), 1);

		// The top menus come first by sort, 9010 (sort 1) before 9011 (sort 2), then the child
		// 9012. Only the first three entries are checked.
		assertEquals(List.of(9010, 9011, 9012), idxs(menuService.searchSyMenuList()).subList(0, 3));
		// With an admin index, each in-use menu carries admin_use_yn: Y for 9011, which the admin
		// holds, and N for 9010. The switched-off 9012 appears only in the N list.
		List<SyMenuDto> used = menuService.searchSyMenuListByUseYn("Y", admin.getAdmin_idx());
		assertFalse(idxs(used).contains(9012));
		Map<Integer, String> held = used.stream().collect(Collectors.toMap(SyMenuDto::getMenu_idx, SyMenuDto::getAdmin_use_yn));
		assertEquals("N", held.get(9010));
		assertEquals("Y", held.get(9011));
		assertEquals(List.of(9012), idxs(menuService.searchSyMenuListByUseYn("N")));
	}

	@Test
	void registeringMenuRightsReplacesTheAdminsMenus() {
		menuService.registSyMenu(menu(9020, 0, 1, 1, "A", "/a"), 1);
		menuService.registSyMenu(menu(9021, 0, 1, 2, "B", "/b"), 1);
		SyAdminDto admin = admin("t_menu_user");

		// Each register call replaces the admin's whole set: after the second call only 9021 is
		// held, and the empty array below removes every right.
		menuService.registSyMenuUser(new Integer[] {9020, 9021}, admin.getAdmin_idx(), 1);
		menuService.registSyMenuUser(new Integer[] {9021}, admin.getAdmin_idx(), 1);
		assertFalse(menuService.checkAuth(admin, "9020", "", null, null, null));
		assertTrue(menuService.checkAuth(admin, "9021", "", null, null, null));

		menuService.registSyMenuUser(new Integer[0], admin.getAdmin_idx(), 1);
		assertFalse(menuService.checkAuth(admin, "9021", "", null, null, null));
	}

	@Test
	void checkingAMenuWritesTheAdminLog() {
		menuService.registSyMenu(menu(9030, 0, 1, 1, "Members", "/member"), 1);
		SyAdminDto admin = admin("t_menu_log");
		menuService.registSyMenuUser(new Integer[] {9030}, admin.getAdmin_idx(), 1);

		// The held menu with its own url passes and logs one row. A different url fails. The third
		// call, with an empty url and log type, passes but adds no row, which is why exactly one
		// row is found.
		assertTrue(menuService.checkAuth(admin, "9030", "/member", "list", "R", "param:{a=1}"));
		assertFalse(menuService.checkAuth(admin, "9030", "/other", "list", "R", "param:{a=2}"));
		assertTrue(menuService.checkAuth(admin, "9030", "", "list", "", "param:{a=3}"));

		List<Map<String, Object>> logs = logService.searchSyAdminLogList("B01", null, null, null, "userId", "t_menu_log", 1, 10);
		assertEquals(1, logs.size());
		assertEquals("Members", logs.get(0).get("pageName"));
		// The logged url is the given url followed by the fourth argument in parentheses, and the
		// last argument is stored as logValues.
		assertEquals("/member (list)", logs.get(0).get("url"));
		assertEquals("param:{a=1}", logs.get(0).get("logValues"));
	}
}
