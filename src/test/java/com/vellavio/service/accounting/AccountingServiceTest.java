/*
 * Runs the accounting reports over the ReportServiceTest fixture for branch Q01 and checks the
 * figures row by row. It covers the daily report by payment type, the per-lecture accounts of one
 * term, and the per-term accounts with their spreadsheet export. values turns the chosen columns
 * of a row into strings so a whole row can be compared in one assertion.
 */
package com.vellavio.service.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.service.report.ReportServiceTest;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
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
class AccountingServiceTest {

	@Autowired private AccountingService accountingService;
	@Autowired private DataSource dataSource;

	private static List<String> values(Map<String, Object> row, String... keys) {
		// A missing key makes toString throw, so every listed column must be present in the row.
		return List.of(keys).stream().map(key -> row.get(key).toString()).collect(Collectors.toList());
	}

	@Test
	void reportsTheDaysPaymentsAndRefundsByType() {
		ReportServiceTest.fixture(new JdbcTemplate(dataSource));
		DecaplusList<Map<String, Object>> report = accountingService.searchDailyReport(new HashMap<>(Map.of("branch", "Q01", "searchDate", "2025-04-03")), 1, 1);

		// totalCount counts the two payment types, yet the page holds two rows because a total row
		// is appended after the single card row.
		assertEquals(2, report.getTotalCount());
		assertEquals(2, report.size());
		assertEquals(List.of("card", "1", "30000", "1", "10000", "20000"), values(report.get(0), "feeType", "payCnt", "payAmt", "refundCnt", "refundAmt", "netAmt"));
		// Net is payments less refunds: the total gives 60000 - 10000 = 50000, and the card row
		// alone gives 30000 - 10000 = 20000.
		assertEquals(List.of("합계", "60000", "10000", "50000"), values(report.get(1), "feeType", "payAmt", "refundAmt", "netAmt"));
		// Page 2 holds the other type, cash, with one payment and no refunds.
		Map<String, Object> cash = accountingService.searchDailyReport(new HashMap<>(Map.of("branch", "Q01", "searchDate", "2025-04-03")), 2, 1).get(0);
		assertEquals(List.of("cash", "1", "0", "0"), values(cash, "feeType", "payCnt", "refundCnt", "refundAmt"));
	}

	@Test
	void accountsForTheTermsLectures() {
		ReportServiceTest.fixture(new JdbcTemplate(dataSource));
		Map<String, Object> filter = new HashMap<>(Map.of("branch", "Q01", "cdnIdx", String.valueOf(ReportServiceTest.terms[1]), "lecCode", "Y"));
		DecaplusList<Map<String, Object>> accounts = accountingService.selectAccountsList(filter, 1, 10);

		String[] keys = {"cash", "card", "income", "cardFee", "empPay", "expense", "profit"};
		assertEquals(3, accounts.size());
		// Expense is card fee plus instructor pay, 600 + 30000 = 30600, and profit is income less
		// expense, 60000 - 30600 = 29400; the fee here is 2% of the 30000 card amount.
		assertEquals(List.of("30000", "30000", "60000", "600", "30000", "30600", "29400"), values(accounts.get(0), keys));
		// The lecture rows are followed by a subtotal row and a total row, so one lecture yields
		// three rows.
		assertEquals("소계", accounts.get(1).get("lecName"));
		assertEquals(List.of("60000", "29400"), values(accounts.get(1), "income", "profit"));
		assertEquals(List.of("합계", "1", "60000"), values(accounts.get(2), "lecName", "lecCnt", "income"));
	}

	@Test
	void accountsPerTermAndWritesThemOut() throws Exception {
		ReportServiceTest.fixture(new JdbcTemplate(dataSource));
		List<Map<String, Object>> terms = accountingService.selectPeriodAccountsList("Q01", ReportServiceTest.terms[0], ReportServiceTest.terms[2]);

		String[] columns = {"cdnNm", "period", "cash", "card", "income", "cardFee", "empPay", "expense", "profit", "profitRate"};
		// Profit rate is profit over income as a percentage with one decimal: 26400 / 57000 gives
		// 46.3, and the second term's 29400 / 60000 gives 49.0.
		assertEquals(List.of("2025-1", "27000", "30000", "57000", "600", "30000", "26400", "46.3"),
				values(terms.get(0), "cdnNm", "cash", "card", "income", "cardFee", "empPay", "profit", "profitRate"));
		assertEquals(List.of("29400", "49.0"), values(terms.get(1), "profit", "profitRate"));
		assertEquals(List.of("45000", "15000", "33.3"), values(terms.get(2), "cash", "profit", "profitRate"));

		MockHttpServletResponse response = new MockHttpServletResponse();
		accountingService.periodAccountsExcel(terms, columns, response, "accounts.xlsx");
		Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// The sheet starts with two header rows, so data begins at row 2; the period cell joins
		// the start and end dates with a tilde.
		assertEquals("수입", sheet.getRow(0).getCell(2).toString());
		assertEquals("카드수수료", sheet.getRow(1).getCell(5).toString());
		assertEquals("2025-1", sheet.getRow(2).getCell(0).toString());
		assertEquals("2025-01-01~2025-03-01", sheet.getRow(2).getCell(1).toString());
		assertEquals("26400", sheet.getRow(2).getCell(8).toString());
		assertEquals("2025-3", sheet.getRow(4).getCell(0).toString());
		// The export expects cdnNm in every row; a row where it is null ends in
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> accountingService.periodAccountsExcel(List.of(Collections.singletonMap("cdnNm", null)),
				columns, new MockHttpServletResponse(), "accounts.xlsx"));
	}
}
