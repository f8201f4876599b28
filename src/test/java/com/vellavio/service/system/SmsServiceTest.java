/*
 * Integration tests of SmsService against the database that AppConfig sets up. The first test runs
 * in the class-level test transaction. It checks that registSendSmslms writes a short message to
 * sc_tran, one row per recipient, and writes a 75-character message with a subject to mms_msg. The
 * other two tests work outside any transaction. They move queued rows into per-month log tables
 * named by yyyyMM, search the send history across those months, and drop the tables in finally.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;
import com.vellavio.dao.api.ScTranDaoTrx;
import com.vellavio.service.lecture.LectureService;
import com.vellavio.service.lecture.LectureServiceTest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class SmsServiceTest {

	@Autowired private SmsService smsService;
	@Autowired private CodeService codeService;
	@Autowired private LectureService lectureService;
	@Autowired private ScTranDaoTrx scTranDaoTrx;
	@Autowired private DataSource dataSource;

	@Test
	void sendsShortMessagesAsSmsAndLongOnesAsLms() {
		// Code B01 carries the value GN, and the assertions expect it appended to the sender, so
		// tr_id and id read adminGN.
		codeService.registSyCodeDtl("AA0010", "B01", "GN", null, null, null, null, null, null, 1, "Y", 1);
		// registLecture is expected to put lecIdx into the map. The S and 07 given here come back
		// as lec_code and seq on the first SMS row.
		Map<String, Object> lecture = LectureServiceTest.lecture("S", "07", 30000, 10, "1", 0);
		lectureService.registLecture(lecture);
		String lecIdx = lecture.get("lecIdx").toString();
		String[] phones = {"01011112222", "01033334444"};
		String[] branches = {"B01", "B01"};

		// The phone, branch, lecture and cdn arrays are indexed in parallel by recipient. The
		// second recipient has an empty lecture and cdn 901, and 901 is stored for it.
		smsService.registSendSmslms(phones, null, "Class is at 7", "N", new String[] {lecIdx, ""}, "0212345678", "admin", branches, new String[] {"", "901"}, 1);
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The sender id lands in tr_etc2, and ordering by tr_num returns the rows in the order the
		// phones were given.
		List<Map<String, Object>> sms = jdbc.queryForList("SELECT * FROM sc_tran WHERE tr_etc2 = 'admin' ORDER BY tr_num");
		assertEquals(List.of("01011112222", "01033334444"), sms.stream().map(row -> row.get("tr_phone")).collect(Collectors.toList()));
		assertEquals("adminGN", sms.get(0).get("tr_id"));
		assertEquals(List.of(lecIdx, "S", "07", 900), List.of(sms.get(0).get("tr_etc3"), sms.get(0).get("lec_code"), sms.get(0).get("seq"), sms.get(0).get("cdn_idx")));
		assertEquals(901, sms.get(1).get("cdn_idx"));

		// The sc_tran count at the end stays at 2, so this longer message with a subject added
		// nothing there and went only to mms_msg.
		smsService.registSendSmslms(new String[] {"01055556666"}, "Notice", "x".repeat(75), "N", null, "0212345678", "admin", new String[] {"B01"}, null, 1);
		Map<String, Object> lms = jdbc.queryForMap("SELECT * FROM mms_msg WHERE etc2 = 'admin'");
		assertEquals(List.of("Notice", "01055556666", "adminGN", "0"), List.of(lms.get("subject"), lms.get("phone"), lms.get("id"), lms.get("status")));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM sc_tran WHERE tr_etc2 = 'admin'", Integer.class));
	}

	/** Log tables are DDL, which commits: these tests run outside a test transaction and clean up. */
	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void movesAMonthsMessagesIntoItsLogTables() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// This is the month after the current one in yyyyMM form, which is the log table that
		// createSmsLog and createMmsLog are expected to create when given null.
		String next = LocalDate.now().plusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM"));
		try {
			// The far-off 2099 dates avoid clashing with real rows. Only the January row should
			// move, while the February row stays in sc_tran.
			jdbc.update("INSERT INTO sc_tran (tr_senddate, tr_phone, tr_msg) VALUES ('2099-01-15', '010', 'old'), ('2099-02-01', '010', 'later')");
			jdbc.update("INSERT INTO mms_msg (reqdate, phone, msg) VALUES ('2099-01-20', '010', 'old')");
			// The month of the argument picks both the rows and the table. 20990115 moves
			// January's rows into sc_log_209901.
			smsService.registMoveSmsData("20990115");
			smsService.registMoveMmsData("20990131");
			assertEquals(List.of("old"), jdbc.queryForList("SELECT tr_msg FROM sc_log_209901", String.class));
			assertEquals(List.of("later"), jdbc.queryForList("SELECT tr_msg FROM sc_tran WHERE tr_senddate >= '2099-01-01'", String.class));
			assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM mms_log_209901", Integer.class));
			assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mms_msg WHERE reqdate >= '2099-01-01'", Integer.class));

			smsService.createSmsLog(null);
			smsService.createMmsLog(null);
			assertEquals(1, scTranDaoTrx.getNextSmsLog(Map.of("yyyymm", next)));
			assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM information_schema.tables WHERE table_name = ?", Integer.class, "mms_log_" + next));
		} finally {
			// Nothing rolls back here, so the created tables are dropped and the leftover February
			// row is deleted even when an assertion fails.
			jdbc.execute("DROP TABLE IF EXISTS sc_log_209901, mms_log_209901, sc_log_" + next + ", mms_log_" + next);
			jdbc.update("DELETE FROM sc_tran WHERE tr_senddate >= '2099-01-01'");
		}
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	void searchesTheSendHistoryOverTheMonthsThatHaveLogs() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		try {
			// Two March rows are in B01 and one is in B02 with the same phone as first. The B02
			// row lets the branch filter be checked.
			jdbc.update("INSERT INTO sc_tran (tr_senddate, tr_phone, tr_msg, tr_etc2, tr_etc4, tr_sendstat, branch, lec_code) VALUES "
					+ "('2098-03-05', '01011112222', 'first', 'kim', 'N', '0', 'B01', 'S'), ('2098-03-20', '01099998888', 'second', 'lee', 'N', '0', 'B01', 'S'), "
					+ "('2098-03-21', '01011112222', 'other', 'kim', 'N', '0', 'B02', 'S')");
			jdbc.update("INSERT INTO mms_msg (reqdate, phone, subject, msg, etc2, type, status, branch) VALUES ('2098-04-02', '01011112222', 'Open', 'long', 'kim', 'N', '0', 'B01')");
			smsService.registMoveSmsData("20980301");
			smsService.registMoveMmsData("20980401");

			// The range spans February to April, which includes months with no log table. Only
			// first matches, because other has the same phone but is in branch B02.
			List<Map<String, Object>> kim = smsService.selectSmsList("B01", null, "S", null, "2098-02-01", "2098-04-30", "N", "0", "phone", "1111", 1, 10);
			assertEquals(List.of("first"), kim.stream().map(row -> row.get("msg")).collect(Collectors.toList()));
			assertEquals(2, smsService.selectSmsList("B01", null, null, null, "2098-03-01", "2098-03-31", null, null, null, null, 1, 10).size());
			// From 03-10 only second remains in range, and it was sent by lee. getTotalCount gives
			// the count over all matching rows, not the page size.
			assertEquals(1, smsService.selectSmsList("B01", null, null, null, "2098-03-10", "2098-03-31", null, null, "sender", "lee", 1, 10).getTotalCount());
			assertEquals("Open", smsService.selectLmsList("B01", null, null, null, "2098-03-01", "2098-04-30", null, null, null, "Op", 1, 10).get(0).get("subject"));
			// No log tables exist for 2090, so the search is expected to return an empty list
			// rather than fail.
			assertEquals(0, smsService.selectSmsList(null, null, null, null, "2090-01-01", "2090-02-28", null, null, null, null, 1, 10).size());
		} finally {
			jdbc.execute("DROP TABLE IF EXISTS sc_log_209803, mms_log_209804");
		}
	}
}
