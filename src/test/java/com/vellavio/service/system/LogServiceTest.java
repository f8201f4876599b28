/*
 * Checks the filters of the admin log search against four rows inserted straight into
 * sy_admin_log: three for branch L01 and one for L02, with two users and both read (R) and update
 * (U) entries. The arguments are branch, log type, start day, end day, search field, keyword, page
 * and page size. A null or empty value leaves that filter off.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;

import java.time.LocalDate;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class LogServiceTest {

	@Autowired private LogService logService;
	@Autowired private DataSource dataSource;

	@Test
	void searchesAdminLogsByBranchTypeDateAndKeyword() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String sql = "INSERT INTO sy_admin_log (user_id, branch, log_type, page_name, url, ins_date) VALUES (?, ?, ?, ?, '/x', ?)";
		jdbc.update(sql, "t_log_a", "L01", "R", "Lectures", "2026-03-01 10:00:00");
		// This row is stamped one minute before midnight, so a one-day range must cover the whole
		// end day to find it.
		jdbc.update(sql, "t_log_a", "L01", "U", "Members", "2026-03-02 23:59:00");
		jdbc.update(sql, "t_log_b", "L01", "R", "Members", "2026-03-03 09:00:00");
		jdbc.update(sql, "t_log_c", "L02", "R", "Members", "2026-03-02 12:00:00");

		// Only the branch filter applies, which excludes the L02 row.
		assertEquals(3, logService.searchSyAdminLogList("L01", null, null, null, null, null, 1, 10).getTotalCount());
		assertEquals(2, logService.searchSyAdminLogList("L01", "R", "", "", "", "", 1, 10).getTotalCount());

		// The same start and end day return only that day's row, the update entry.
		DecaplusList<Map<String, Object>> march2 = logService.searchSyAdminLogList("L01", null, "2026-03-02", "2026-03-02", null, null, 1, 10);
		assertEquals(1, march2.getTotalCount());
		assertEquals("U", march2.get(0).get("logType"));

		// Field userId with t_log_a matches that user's two rows.
		assertEquals(2, logService.searchSyAdminLogList("L01", null, null, null, "userId", "t_log_a", 1, 10).getTotalCount());
		// Field pageName with Members matches two L01 rows, and page 1 of size 1 holds the newer
		// one, from t_log_b.
		DecaplusList<Map<String, Object>> members = logService.searchSyAdminLogList("L01", null, null, null, "pageName", "Members", 1, 1);
		assertEquals(2, members.getTotalCount());
		assertEquals(1, members.size());
		assertEquals("t_log_b", members.get(0).get("userId"));
		// A start day after every row, with no end day, leaves nothing.
		assertEquals(0, logService.searchSyAdminLogList("L01", null, LocalDate.of(2026, 4, 1).toString(), null, null, null, 1, 10).getTotalCount());
	}
}
