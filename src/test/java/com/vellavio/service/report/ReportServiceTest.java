/*
 * Checks the report queries against a fixture inserted with raw SQL: three consecutive terms of
 * branch Q01 with one lecture each, three members, registrations in several statuses and
 * attendance rows. Each test loads the fixture inside its own rolled-back transaction and compares
 * report columns as strings through values(). Term and lecture ids live in public static arrays,
 * so the fixture can be shared, and each load overwrites them.
 */
package com.vellavio.service.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
public class ReportServiceTest {

	@Autowired private ReportService reportService;
	@Autowired private DataSource dataSource;

	/** Term ids of branch Q01 (2025 spring, summer, autumn), each with one lecture of code Y at 30,000 paid at half rate. */
	public static int[] terms = new int[3];
	public static int[] lectures = new int[3];

	private static int insert(JdbcTemplate jdbc, String sql, Object... args) {
		// LAST_INSERT_ID is per connection in MySQL, so this relies on the update and the query
		// running on one connection.
		jdbc.update(sql, args);
		return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Integer.class);
	}

	/**
	 * Members Ann (25, Seoul Gangnam-gu), Bob (34, Seoul Mapo-gu) and Cat (38, Busan Haeundae-gu). Term 1: Ann (10%
	 * discount, cash) and Bob (card) take a seat, Cat's registration is cancelled; term 2: Ann (cash) and Bob (card),
	 * paid on 2025-04-03, when a card payment of 10,000 of Cat's is refunded; term 3: Ann, paid on 2025-07-05. A paid
	 * registration of 15,000 on 2024-07-10 stands for the year before.
	 */
	public static void fixture(JdbcTemplate jdbc) {
		String[] starts = {"2025-01-01", "2025-04-01", "2025-07-01"};
		for (int i = 0; i < 3; i++) {
			// Each term runs two months from its start. Its lecture charges 30000 over 5 sessions,
			// with payment_rate 50.
			terms[i] = insert(jdbc, "INSERT INTO lc_cardinal (branch, cdn_year, cdn_gi, cdn_nm, term_sdate, term_edate) "
					+ "VALUES ('Q01', 2025, ?, ?, ?, DATE_ADD(?, INTERVAL 2 MONTH))", i + 1, "2025-" + (i + 1), starts[i], starts[i]);
			lectures[i] = insert(jdbc, "INSERT INTO lc_lecture (branch, cdn_idx, lec_code, lec_code_no, lec_name, lec_fee, lec_count, payment_rate) "
					+ "VALUES ('Q01', ?, 'Y', '01', ?, 30000, 5, 50)", terms[i], "Yoga " + (i + 1));
		}
		String user = "INSERT INTO sy_user (name, age, address2) VALUES (?, ?, ?)";
		int ann = insert(jdbc, user, "Ann", 25, "Seoul Gangnam-gu 1");
		int bob = insert(jdbc, user, "Bob", 34, "Seoul Mapo-gu 2");
		int cat = insert(jdbc, user, "Cat", 38, "Busan Haeundae-gu 3");
		String reg = "INSERT INTO lc_register (lec_idx, cdn_idx, user_idx, stu_name, status, lec_rate, lec_fee, lec_fee_type1, lec_in_fee1, "
				+ "lec_in_date1, lec_out_date1, ins_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Status 3 marks paid rows, 2 the cancelled one and 10 the previous-year row. lec_fee is
		// the fee after lec_rate, so 10 percent off 30000 gives 27000 and 20 percent gives 24000.
		// The previous-year row has no member and is left out of the member counts asserted below.
		insert(jdbc, reg, lectures[0], terms[0], ann, "Ann", 3, 10, 27000, "cash", 27000, "2025-01-05", null, "2025-01-05");
		int bob1 = insert(jdbc, reg, lectures[0], terms[0], bob, "Bob", 3, 0, 30000, "card", 30000, "2025-01-06", null, "2025-01-06");
		insert(jdbc, reg, lectures[0], terms[0], cat, "Cat", 2, 20, 24000, "card", 10000, "2025-01-07", "2025-04-03", "2025-01-07");
		insert(jdbc, reg, lectures[1], terms[1], ann, "Ann", 3, 0, 30000, "cash", 30000, "2025-04-03", null, "2025-04-03");
		insert(jdbc, reg, lectures[1], terms[1], bob, "Bob", 3, 0, 30000, "card", 30000, "2025-04-03", null, "2025-04-03");
		insert(jdbc, reg, lectures[2], terms[2], ann, "Ann", 3, 0, 30000, "cash", 30000, "2025-07-05", null, "2025-07-05");
		insert(jdbc, reg, lectures[2], terms[2], null, "Old", 10, 0, 15000, "cash", 15000, "2024-07-10", null, "2024-07-10");
		// This lecture's first inserted registration is the first member's.
		int ann1 = jdbc.queryForObject("SELECT MIN(reg_idx) FROM lc_register WHERE lec_idx = ?", Integer.class, lectures[0]);
		for (String day : new String[] {"2025-01-07", "2025-01-14", "2025-01-21", "2025-01-28"}) {
			// Both paid members of term 1 attend four weekly sessions, except that the second
			// misses the last. That gives one full attendance out of two.
			jdbc.update("INSERT INTO lc_attendance (reg_idx, lec_idx, att_date, att_yn) VALUES (?, ?, ?, 'Y'), (?, ?, ?, ?)",
					ann1, lectures[0], day, bob1, lectures[0], day, day.endsWith("28") ? "N" : "Y");
		}
	}

	private void fixture() {
		fixture(new JdbcTemplate(dataSource));
	}

	private static List<Object> values(List<Map<String, Object>> rows, String key) {
		// Nulls stay null and other values become strings, so numbers of any Java type compare
		// alike.
		return rows.stream().map(row -> row.get(key) == null ? null : row.get(key).toString()).collect(Collectors.toList());
	}

	private String term(int i) {
		return String.valueOf(terms[i]);
	}

	@Test
	void countsTheTermsMembersByAgeAndArea() {
		fixture();
		// Ages 25 and 34 fall into bands 20 and 30 once each. The 38-year-old's registration is
		// cancelled, so it is not counted. area2 is the first two words of address2 and area1 the
		// first word, giving one area1 row with a count of 2.
		assertEquals(List.of("20", "30"), values(reportService.selectAgeList("Q01", term(0)), "ageBand"));
		assertEquals(List.of("1", "1"), values(reportService.selectAgeList("Q01", term(0)), "cnt"));
		assertEquals(List.of("Seoul Gangnam-gu", "Seoul Mapo-gu"), values(reportService.selectAreaList("Q01", term(0)), "area2"));
		assertEquals(List.of("Seoul"), values(reportService.selectAreaTotalList("Q01", term(0)), "area1"));
		assertEquals(List.of("2"), values(reportService.selectAreaTotalList("Q01", term(0)), "cnt"));
	}

	@Test
	void comparesPeriodSalesAndWritesThemOut() throws Exception {
		fixture();
		// The current period is the third term's first month, compared with the second term's
		// first month and the same month a year earlier. Those give 1 person and 30000, 2 and
		// 60000, and 1 and 15000. Each rate is current over comparison times 100: 1/2 gives 50.0,
		// 30000/60000 gives 50.0, 1/1 gives 100.0 and 30000/15000 gives 200.0.
		List<Map<String, Object>> rows = reportService.selectPeriodList(null, "2025-07-01", "2025-07-31", "2025-04-01", "2025-04-30",
				"2024-07-01", "2024-07-31");
		Map<String, Object> q01 = rows.stream().filter(row -> "Q01".equals(row.get("branch"))).findFirst().get();
		List<String> keys = List.of("personCnt", "sales", "giPersonCnt", "giSales", "yearPersonCnt", "yearSales", "personGiRate",
				"salesGiRate", "personYearRate", "salesYearRate");
		assertEquals(List.of("1", "30000", "2", "60000", "1", "15000", "50.0", "50.0", "100.0", "200.0"),
				keys.stream().map(key -> q01.get(key).toString()).collect(Collectors.toList()));
		// A null branch returns one row per branch, and naming Q01 narrows it to one.
		assertEquals(1, reportService.selectPeriodList("Q01", "2025-07-01", "2025-07-31", "2025-04-01", "2025-04-30", "2024-07-01", "2024-07-31").size());

		MockHttpServletResponse response = new MockHttpServletResponse();
		// Columns follow the given key order, so sales, the fifth key, is read from cell 4. Data
		// starts at row 2, and row 0 holds the title.
		reportService.periodExcel(List.of(q01), new String[] {"branch", "personCnt", "personGiRate", "personYearRate", "sales"}, response, "period.xlsx");
		Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("기간매출", sheet.getRow(0).getCell(1).toString());
		assertEquals("Q01", sheet.getRow(2).getCell(0).toString());
		assertEquals("30000", sheet.getRow(2).getCell(4).toString());
	}

	@Test
	void listsDiscountsWithTheirTotals() {
		fixture();
		String[] paid = {"3"};
		// Only status 3 counts as paid. With "Y" only the two paid rows are listed, and with "N"
		// the cancelled one appears too. Rate "10" picks the 10 percent row, whose discount is
		// 3000 of 30000. A one-day range on the cancelled row's registration day picks that row
		// alone.
		assertEquals(List.of("Ann", "Bob"), values(reportService.selectDiscount("Q01", term(0), "Y", paid, "Y", null, null, null, 1, 10), "stuName"));
		assertEquals(List.of("Ann", "Bob", "Cat"), values(reportService.selectDiscount("Q01", term(0), "N", paid, null, null, null, null, 1, 10), "stuName"));
		assertEquals(List.of("3000"), values(reportService.selectDiscount("Q01", term(0), "Y", paid, null, "10", null, null, 1, 10), "discountAmt"));
		assertEquals(List.of("Cat"), values(reportService.selectDiscount("Q01", term(0), "N", paid, null, null, "2025-01-07", "2025-01-07", 1, 10), "stuName"));

		// Totals group by lec_rate, so 0, 10 and 20 percent of 30000 give 0, 3000 and 6000. Over
		// the paid rows, the common totals compare a full fee of 2 × 30000 = 60000 with 27000 +
		// 30000 = 57000 charged.
		List<Map<String, Object>> totals = reportService.selectTotalDiscount("Q01", term(0), "N", paid, null, null, null, null);
		assertEquals(List.of("0", "10", "20"), values(totals, "lecRate"));
		assertEquals(List.of("0", "3000", "6000"), values(totals, "discountAmt"));
		Map<String, Object> common = reportService.selectCommonDiscount("Q01", term(0), "Y", paid, null, null, null, null).get(0);
		assertEquals("60000", common.get("fullFee").toString());
		assertEquals("57000", common.get("lecFee").toString());
	}

	@Test
	void measuresContinuityOverTheTerms() {
		fixture();
		assertEquals(List.of("2025-1", "2025-2", "2025-3"), values(reportService.selectCardinalListBtw("Q01", term(0), term(2)), "cdnNm"));
		// memberCnt per term is 2, 2 and 1. againCnt counts members who also held the previous
		// term: none in the first term, both in the second, one in the third.
		List<Map<String, Object>> kind1 = reportService.selectContinuityKind1("Q01", term(0), term(2), "Y");
		assertEquals(List.of("2", "2", "1"), values(kind1, "memberCnt"));
		assertEquals(List.of("0", "2", "1"), values(kind1, "againCnt"));
		// Only the second term loses a member to the next, namely the one who took the first two
		// terms but not the third. A range ending at the second term has no such member, and a
		// reversed range returns nothing with a total of 0.
		assertEquals(List.of("2025-2"), values(reportService.selectContinuityKind2("Q01", term(0), term(2), "Y"), "cdnNm"));
		assertEquals(List.of("Bob"), values(reportService.selectContinuityKind2User("Q01", term(0), term(2), "Y", 1, 10), "name"));
		assertEquals(List.of(), reportService.selectContinuityKind2User("Q01", term(0), term(1), "Y", 1, 10));
		assertEquals(List.of(), reportService.selectContinuityKind2("Q01", term(2), term(0), "Y"));
		assertEquals(0, reportService.selectContinuityKind2User("Q01", term(2), term(0), "Y", 1, 10).getTotalCount());
	}

	@Test
	void ratesCourseCompletion() {
		fixture();
		// There are two paid registrations and one has full attendance, so 1 of 2 completes, which
		// is 50.0 percent.
		Map<String, Object> yoga = reportService.selectCourseRate("Q01", term(0), "Y").get(0);
		assertEquals("2", yoga.get("regCnt").toString());
		assertEquals("1", yoga.get("completeCnt").toString());
		assertEquals("50.0", yoga.get("completeRate").toString());
	}
}
