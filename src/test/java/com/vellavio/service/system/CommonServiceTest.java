/*
 * Tests CommonService's shared lookups: in-use code details, the menus an admin or a group holds
 * at a given depth, zip codes, the error log, the lecture names of a term, and a branch's terms.
 * Fixtures come from the other system services or from plain inserts through JdbcTemplate on the
 * same DataSource. The tests read those inserted rows back through the service, and the test
 * transaction rolls all of them back.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.dto.system.SyGrpDto;
import com.vellavio.dto.system.SyMenuDto;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class CommonServiceTest {

	@Autowired
	private CommonService commonService;

	@Autowired
	private CodeService codeService;

	@Autowired
	private MenuService menuService;

	@Autowired
	private AdminService adminService;

	@Autowired
	private AuthService authService;

	@Autowired
	private DataSource dataSource;

	private static List<Object> dtlCds(List<Map<String, Object>> rows) {
		return rows.stream().map(row -> row.get("dtlCd")).collect(Collectors.toList());
	}

	@Test
	void selectsUsedCodeDetailsByCodeAndNames() {
		// Details 01 and 02 share their first name and differ in the second, and 03 is switched
		// off. Sort values 2, 1 and 3 put 02 ahead of 01.
		codeService.registSyCodeMst("TS0003", "Test", 7);
		codeService.registSyCodeDtl("TS0003", "01", "Seoul", "North", null, null, null, null, null, 2, "Y", 7);
		codeService.registSyCodeDtl("TS0003", "02", "Seoul", "South", null, null, null, null, null, 1, "Y", 7);
		codeService.registSyCodeDtl("TS0003", "03", "Busan", "North", null, null, null, null, null, 3, "N", 7);

		// With only the master, in-use details come back in sort order. Asking for the
		// switched-off 03 by code gives an empty list rather than its row.
		assertEquals(List.of("02", "01"), dtlCds(commonService.selectSyCodeDtl("TS0003")));
		assertEquals(List.of("01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "01")));
		assertEquals(List.of(), dtlCds(commonService.selectSyCodeDtl("TS0003", "03")));
		// The six-name form filters on each non-null name and skips null ones. Both names find 01
		// alone, and the first name alone finds 02 and 01.
		assertEquals(List.of("01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "Seoul", "North", null, null, null, null)));
		assertEquals(List.of("02", "01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "Seoul", null, null, null, null, null)));
	}

	@Test
	void selectsTheMenusOfADepthThatAnAdminOrAGroupHolds() {
		// Top menu 9101 has the children 9102 and 9103 at depth 2, and Child A gets the lower sort
		// value.
		menuService.registSyMenu(MenuServiceTest.menu(9101, 0, 1, 1, "Top", "/top"), 1);
		menuService.registSyMenu(MenuServiceTest.menu(9102, 9101, 2, 2, "Child B", "/top/b"), 1);
		menuService.registSyMenu(MenuServiceTest.menu(9103, 9101, 2, 1, "Child A", "/top/a"), 1);
		SyAdminDto admin = new SyAdminDto();
		admin.setId("t_common_menu");
		int adminIdx = adminService.registSyAdmin(admin, 1, null);
		// The admin holds 9101 and 9102 directly, and the group holds 9102 and 9103. The group key
		// is found by its name with page 1 of size 1.
		menuService.registSyMenuUser(new Integer[] {9101, 9102}, adminIdx, 1);
		SyGrpDto grp = new SyGrpDto();
		grp.setGrp_nm("Menu readers");
		authService.registSyGrp(grp, 1, "9102♨9103", 0);
		int grpIdx = authService.searchGrpAuthList("Y", "Menu readers", 1, 1).get(0).getGrp_idx();

		// Depth comes first, then the admin index. Only the admin's menus at that depth return:
		// 9102 at depth 2 and 9101 at depth 1.
		assertEquals(List.of(9102), menuIdxs(commonService.searchSyMenuAdmin(2, adminIdx)));
		assertEquals(List.of(9101), menuIdxs(commonService.searchSyMenuAdmin(1, adminIdx)));
		// The group form returns both children, 9103 first by its lower sort, and nothing at depth
		// 1 because the group holds no top menu.
		assertEquals(List.of(9103, 9102), menuIdxs(commonService.searchSyMenuListForLnbDepth(2, grpIdx)));
		assertEquals(List.of(), menuIdxs(commonService.searchSyMenuListForLnbDepth(1, grpIdx)));
		assertEquals("Child B", commonService.getSyMenuForSnb("9102").getMenu_nm());
	}

	private static List<Integer> menuIdxs(List<SyMenuDto> menus) {
		return menus.stream().map(SyMenuDto::getMenu_idx).collect(Collectors.toList());
	}

	@Test
	void findsZipCodesByAddressParts() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The first two rows share address1 and differ in address2. The third shares the address2
		// fragment Teheran with the first but has a different address1.
		jdbc.update("INSERT INTO sy_zip (zip_code, address1, address2) VALUES ('06000', 'Seoul Gangnam-gu', 'Teheran-ro 1'), "
				+ "('06001', 'Seoul Gangnam-gu', 'Dosan-daero 5'), ('48000', 'Busan Haeundae-gu', 'Teheran-ro 9')");

		// Each part is matched as a fragment of address1 and address2 respectively, which leaves
		// only the first row. With a null first part only the second part applies, and both
		// Teheran-ro rows match.
		List<Map<String, Object>> rows = commonService.selectSyZip("Gangnam", "Teheran");
		assertEquals(1, rows.size());
		assertEquals("06000", rows.get(0).get("zipCode"));
		assertEquals(2, commonService.selectSyZip(null, "Teheran-ro").size());
	}

	@Test
	void writesTheErrorLog() {
		// The message is stored in log_values; the newest row by log_idx is read back.
		commonService.insertSyErrorLog("NullPointerException at LectureService");
		assertEquals("NullPointerException at LectureService", new JdbcTemplate(dataSource).queryForObject(
				"SELECT log_values FROM sy_error_log ORDER BY log_idx DESC LIMIT 1", String.class));
	}

	@Test
	void selectsTheLectureNamesOfATerm() {
		// Term 901 of branch C01 has two lectures in use and one switched off, and term 902 has
		// one more.
		new JdbcTemplate(dataSource).update("INSERT INTO lc_lecture (branch, cdn_idx, lec_code, lec_code_no, lec_name, use_yn) VALUES "
				+ "('C01', 901, 'M', '02', 'Piano 2', 'Y'), ('C01', 901, 'M', '01', 'Piano 1', 'Y'), ('C01', 901, 'M', '03', 'Gone', 'N'), "
				+ "('C01', 902, 'M', '01', 'Other term', 'Y')");

		// The term index is passed as a string. Names come back ordered by lec_code_no, 01 before
		// 02, without the switched-off lecture or the other term's.
		List<Object> names = commonService.selectSyLectureNmList("C01", "901", "M").stream().map(row -> row.get("lecName")).collect(Collectors.toList());
		assertEquals(List.of("Piano 1", "Piano 2"), names);
	}

	@Test
	void looksUpTheBranchsTermsAndWhetherTheyStarted() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// One term starts long before today and the other far after it.
		jdbc.update("INSERT INTO lc_cardinal (branch, cdn_nm, term_sdate) VALUES ('K01', 'Past', '2020-03-01'), ('K01', 'Future', '2999-03-01')");

		// The list puts Future before Past. A start date still ahead gives startedYn N, and one
		// already passed gives Y.
		List<Map<String, Object>> terms = commonService.selectSyCardinalCodeList("K01");
		assertEquals(List.of("Future", "Past"), terms.stream().map(row -> row.get("cdnNm")).collect(Collectors.toList()));
		assertEquals("N", commonService.selectSyCardinalTermDate(terms.get(0).get("cdnIdx").toString()).get("startedYn"));
		assertEquals("Y", commonService.selectSyCardinalTermDate(terms.get(1).get("cdnIdx").toString()).get("startedYn"));
	}
}
