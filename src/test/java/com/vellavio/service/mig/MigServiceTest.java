/*
 * Integration tests for the migration service. The first test fills local and migration-database
 * copies of two tables, taking the schema name from the mig.db.name setting. It checks that
 * registMig replaces the local rows with the migration rows, and that a table whose source is
 * empty ends up empty. The second test runs outside the test transaction so that the service's own
 * rollback can be observed, checks updates to users and instructors, and removes its rows in a
 * finally block.
 */
package com.vellavio.service.mig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ileadon.decaplus.conf.Config;
import com.vellavio.config.AppConfig;
import com.vellavio.service.register.RegisterService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class MigServiceTest {

	@Autowired private MigService migService;
	@Autowired private RegisterService registerService;
	@Autowired private Config config;
	@Autowired private DataSource dataSource;

	@Test
	void refillsTablesFromTheMigrationDatabase() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String mig = config.getString("mig.db.name");
		// The local rows are expected to be gone after the copy, not merged with the migrated
		// ones.
		jdbc.update("INSERT INTO sy_zip (zip_code) VALUES ('00001')");
		jdbc.update("INSERT INTO cu_customer_enk (pbp_id) VALUES ('local')");
		jdbc.update("INSERT INTO `" + mig + "`.sy_zip (zip_code) VALUES ('11111'), ('22222')");
		jdbc.update("INSERT INTO `" + mig + "`.cu_customer_enk (pbp_id) VALUES ('migrated')");

		// registMig accepts either an array of table names or a single name.
		migService.registMig(new String[] {"sy_zip", "cu_customer_enk"});
		assertEquals(List.of("11111", "22222"), jdbc.queryForList("SELECT zip_code FROM sy_zip ORDER BY zip_code", String.class));
		assertEquals(List.of("migrated"), jdbc.queryForList("SELECT pbp_id FROM cu_customer_enk", String.class));

		jdbc.update("DELETE FROM `" + mig + "`.sy_zip");
		migService.registMig("sy_zip");
		// An empty source leaves the local table empty.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM sy_zip", Integer.class));
		jdbc.update("DELETE FROM `" + mig + "`.cu_customer_enk");
	}

	/**
	 * Copies the stored user row, so only name and age differ from what is in the database.
	 */
	private Map<String, Object> member(int userIdx, String name, Object age) {
		Map<String, Object> row = new HashMap<>(registerService.getSyUserByUserIdx(String.valueOf(userIdx)));
		row.put("name", name);
		row.put("age", age);
		return row;
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void rewritesRowsAllOrNone() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// insertSyUser returns the new user_idx; these rows are committed, which is why they are
		// removed below.
		int one = registerService.insertSyUser("m1", null, "One", "N", null, null, null, null, null, null, "one", "", "M01", null, null, "N", "", 30, "1", 1);
		int two = registerService.insertSyUser("m2", null, "Two", "N", null, null, null, null, null, null, "two", "", "M01", null, null, "N", "", 30, "1", 1);
		try {
			// Two's non-numeric age makes the batch fail, and One's name staying One shows that
			// the earlier row in the same call was rolled back too.
			assertThrows(Exception.class, () -> migService.updateCucustomer(List.of(member(one, "One v2", 31), member(two, "Two v2", "not a number"))));
			assertEquals("One", registerService.getSyUserByUserIdx(String.valueOf(one)).get("name"));

			migService.updateCucustomer(List.of(member(one, "One v2", 31), member(two, "Two v2", 32)));
			assertEquals("Two v2", registerService.getSyUserByUserIdx(String.valueOf(two)).get("name"));

			jdbc.update("INSERT INTO lc_emp (name, phone) VALUES ('Mig teacher', 'plain')");
			int emp = jdbc.queryForObject("SELECT MAX(emp_idx) FROM lc_emp", Integer.class);
			// updateInstructor writes the given phone value over the stored one.
			migService.updateInstructor(List.of(new HashMap<>(Map.of("empIdx", emp, "phone", "encrypted"))));
			assertEquals("encrypted", jdbc.queryForObject("SELECT phone FROM lc_emp WHERE emp_idx = ?", String.class, emp));
		} finally {
			// Nothing in this test is rolled back automatically, so the created users and
			// instructor are deleted by hand.
			jdbc.update("DELETE FROM sy_user WHERE user_idx IN (?, ?)", one, two);
			jdbc.update("DELETE FROM lc_emp WHERE name = 'Mig teacher'");
		}
	}
}
