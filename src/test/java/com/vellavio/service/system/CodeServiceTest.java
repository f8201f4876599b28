/*
 * Tests CodeService's code masters and the detail codes under each master; every row carries a use
 * flag and the index of the admin who wrote it. registDetails builds one master with details B, A
 * and C, which have sort values 2, 10 and 1 and use flags Y, Y and N. That lets the tests tell
 * order by sort from order by code and see which reads skip switched-off details. Master and list
 * reads key their maps in camel case, while getSyCodeDtl uses column names such as dtl_nm1.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vellavio.config.AppConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class CodeServiceTest {

	@Autowired
	private CodeService codeService;

	/**
	 * C has the lowest sort but is switched off, so lists that include it read C, B, A, and in-use
	 * lists read B, A.
	 */
	private void registDetails() {
		codeService.registSyCodeMst("TS0001", "Test branches", 7);
		codeService.registSyCodeDtl("TS0001", "B", "Beta", "b2", null, null, null, null, "etc", 2, "Y", 7);
		codeService.registSyCodeDtl("TS0001", "A", "Alpha", null, null, null, null, null, null, 10, "Y", 7);
		codeService.registSyCodeDtl("TS0001", "C", "Gamma", null, null, null, null, null, null, 1, "N", 7);
	}

	/**
	 * Keeps row order, so the assertions check ordering as well as content.
	 */
	private static List<Object> codes(List<Map<String, Object>> rows, String key) {
		return rows.stream().map(row -> row.get(key)).collect(Collectors.toList());
	}

	@Test
	void registersAndSearchesMasters() {
		codeService.registSyCodeMst("TS0001", "Test branches", 7);
		codeService.registSyCodeMst("TS0002", "Test levels", 7);
		// Deleting TS0002 only switches it off; the searches below still find it.
		codeService.deleteSyCodeMst("TS0002", 7);

		Map<String, Object> mst = codeService.getSyCodeMst("TS0001");
		assertEquals("Test branches", mst.get("mstNm"));
		assertEquals("Y", mst.get("useYn"));
		// Prefix TS000 with no name matches both masters whatever their flag. The name fragment
		// levels matches only TS0002. The three-argument form adds use flag Y, which drops the
		// switched-off TS0002.
		assertEquals(List.of("TS0001", "TS0002"), codes(codeService.searchSyCodeMstList("TS000", null), "mstCd"));
		assertEquals(List.of("TS0002"), codes(codeService.searchSyCodeMstList(null, "levels"), "mstCd"));
		assertEquals(List.of("TS0001"), codes(codeService.searchSyCodeMstList("TS000", "", "Y"), "mstCd"));
	}

	@Test
	void registeringAnExistingCodeUsesItAgain() {
		registDetails();
		// Registering an existing, switched-off code overwrites its name and switches it back on
		// instead of failing as a duplicate.
		codeService.deleteSyCodeMst("TS0001", 7);
		codeService.registSyCodeMst("TS0001", "Branches again", 8);

		Map<String, Object> mst = codeService.getSyCodeMst("TS0001");
		assertEquals("Branches again", mst.get("mstNm"));
		assertEquals("Y", mst.get("useYn"));

		// Details behave the same way: the second register of A replaces its name, and A ends up
		// in use although both calls passed N.
		codeService.registSyCodeDtl("TS0001", "A", "Alpha", null, null, null, null, null, null, 3, "N", 7);
		codeService.registSyCodeDtl("TS0001", "A", "Alpha 2", null, null, null, null, null, null, 4, "N", 7);
		Map<String, Object> dtl = codeService.getSyCodeDtl("TS0001", "A");
		assertEquals("Alpha 2", dtl.get("dtl_nm1"));
		assertEquals("Y", dtl.get("use_yn"));
		// Only A is present, because deleting the master removed B and C.
		assertEquals(1, codeService.selectSyCodeMenuDtl("TS0001").size());
	}

	@Test
	void renamingAMasterMovesItsDetails() {
		registDetails();
		// The new code comes first and the old code third. TS0001 then reads as null, and all
		// three details move to TS0009 in sort order.
		codeService.updateSyCodeMst("TS0009", "Renamed", "TS0001", 7);

		assertNull(codeService.getSyCodeMst("TS0001"));
		assertEquals("Renamed", codeService.getSyCodeMst("TS0009").get("mstNm"));
		assertEquals(List.of("C", "B", "A"), codes(codeService.selectSyCodeMenuDtl("TS0009"), "dtlCd"));
		assertEquals(0, codeService.selectSyCodeMenuDtl("TS0001").size());
	}

	@Test
	void deletingAMasterSwitchesItOffAndRemovesItsDetails() {
		registDetails();
		// The master keeps its row with useYn N, but its details are gone from the list.
		codeService.deleteSyCodeMst("TS0001", 7);

		assertEquals("N", codeService.getSyCodeMst("TS0001").get("useYn"));
		assertEquals(0, codeService.selectSyCodeMenuDtl("TS0001").size());
	}

	@Test
	void readsDetailsInSortOrder() {
		registDetails();

		assertEquals("Beta", codeService.getSyCodeDtl("TS0001", "B").get("dtl_nm1"));
		// The three-argument read filters by use flag, so the switched-off C is null under Y and
		// found under N.
		assertNull(codeService.getSyCodeDtl("TS0001", "C", "Y"));
		assertEquals("Gamma", codeService.getSyCodeDtl("TS0001", "C", "N").get("dtl_nm1"));
		// In-use lists give B (sort 2) before A (sort 10) without C, while the menu list puts C
		// first because its sort is 1.
		assertEquals(List.of("B", "A"), codes(codeService.selectSyCodeDtl("TS0001", "Y"), "dtlCd"));
		assertEquals(List.of("C", "B", "A"), codes(codeService.selectSyCodeMenuDtl("TS0001"), "dtlCd"));
		assertEquals(List.of("Beta", "Alpha"), codes(codeService.selectLecCate("TS0001"), "dtlNm1"));
	}

	@Test
	void updatesAndDeletesDetails() {
		registDetails();
		// The null second name clears the earlier b2, so the update writes every field rather than
		// only the non-null ones.
		codeService.updateSyCodeDtl("TS0001", "B", "Beta 2", null, null, null, null, null, "changed", 20, "N", 9);
		// Unlike a master delete, deleting a detail removes its row, so A reads null.
		codeService.deleteSyCodeDtl("TS0001", "A", 9);

		Map<String, Object> dtl = codeService.getSyCodeDtl("TS0001", "B");
		assertEquals("Beta 2", dtl.get("dtl_nm1"));
		assertNull(dtl.get("dtl_nm2"));
		assertEquals("changed", dtl.get("etc"));
		assertEquals("N", dtl.get("use_yn"));
		assertEquals(9, dtl.get("upt_no"));
		assertNull(codeService.getSyCodeDtl("TS0001", "A"));
		assertEquals(List.of("C", "B"), codes(codeService.selectSyCodeMenuDtl("TS0001"), "dtlCd"));
	}
}
