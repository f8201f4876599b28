/*
 * Integration tests for the enrolment-management service over a fixed fixture. enrol creates a
 * Tuesday lecture and a Friday lecture through LectureService, then inserts four registrations and
 * three attendance rows by JDBC. The weekday, online-seat and attendance searches are each checked
 * against that fixture, and the test transaction rolls everything back.
 */
package com.vellavio.service.lecture;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;

import java.util.HashMap;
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
class UserMgrServiceTest {

	@Autowired private UserMgrService userMgrService;
	@Autowired private LectureService lectureService;
	@Autowired private DataSource dataSource;

	/**
	 * Keys of the Tuesday lecture, the Friday lecture and Ann's registration, set by enrol at the
	 * start of each test.
	 */
	private int tue;
	private int fri;
	private int ann;

	private void enrol() {
		Map<String, Object> tuesday = LectureServiceTest.lecture("U", "01", 30000, 10, "2", 0);
		lectureService.registLecture(tuesday);
		tue = Integer.parseInt(tuesday.get("lecIdx").toString());
		Map<String, Object> friday = LectureServiceTest.lecture("U", "02", 30000, 10, "5", 0);
		lectureService.registLecture(friday);
		fri = Integer.parseInt(friday.get("lecIdx").toString());
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Ann is offline with status 3, Bob and Dan are web rows with status 10, and Cat is a web
		// row with status 2.
		String sql = "INSERT INTO lc_register (lec_idx, user_idx, stu_name, status, web_chk) VALUES (?, 1, ?, ?, ?)";
		jdbc.update(sql, tue, "Ann", 3, "0");
		// Read right after Ann's insert, the highest reg_idx is her row.
		ann = jdbc.queryForObject("SELECT MAX(reg_idx) FROM lc_register", Integer.class);
		jdbc.update(sql, tue, "Bob", 10, "1");
		jdbc.update(sql, tue, "Cat", 2, "1");
		jdbc.update(sql, fri, "Dan", 10, "1");
		// Ann attends on 03-03 and 03-17 and misses 03-10.
		jdbc.update("INSERT INTO lc_attendance (reg_idx, lec_idx, att_date, att_yn) VALUES (?, ?, '2026-03-03', 'Y'), (?, ?, '2026-03-10', 'N'), "
				+ "(?, ?, '2026-03-17', 'Y')", ann, tue, ann, tue, ann, tue);
	}

	private static List<Object> values(List<Map<String, Object>> rows, String key) {
		return rows.stream().map(row -> row.get(key)).collect(Collectors.toList());
	}

	@Test
	void listsEnrolmentsByWeekday() {
		enrol();
		Map<String, Object> tuesdays = new HashMap<>(Map.of("cdnIdx", "900", "days", "2,"));
		assertEquals(List.of("Lecture U01"), values(userMgrService.searchLectureList(tuesdays), "lecName"));
		// The days string 2, is written back as a parsed daysList, without the empty trailing
		// entry.
		assertEquals(List.of("2"), tuesdays.get("daysList"));
		// Two of Tuesday's three registrations are expected in the total, while the page size of 1
		// limits the rows returned.
		DecaplusList<Map<String, Object>> seats = userMgrService.searchUserEmpList(new HashMap<>(Map.of("cdnIdx", "900", "days", "2")), 1, 1);
		assertEquals(2, seats.getTotalCount());
		// Only the status-10 web rows are listed; Cat's status-2 web row is left out.
		assertEquals(List.of("Bob", "Dan"), values(userMgrService.searchOnlineList(new HashMap<>(Map.of("cdnIdx", "900"))), "stuName"));

		DecaplusList<Map<String, Object>> online = userMgrService.searchLectureListOnline("L01", "900", null, "U", null, null, null,
				null, null, "Y", null, null, null, null, 1, 10);
		// The listing ends with a 합계 totals row, whose webCompCnt is expected to count one online
		// seat.
		assertEquals(List.of("Lecture U02", "합계"), values(online, "lecName"));
		assertEquals(1L, ((Number) online.get(1).get("webCompCnt")).longValue());

		userMgrService.updateOnline(new HashMap<>(Map.of("lecIdx", fri, "webPersonNo", "9", "adminIdx", 1)));
		assertEquals(9, lectureService.getLecture(Map.of("lecIdx", fri)).get("webPersonNo"));
	}

	@Test
	void listsAttendance() {
		enrol();
		// A page size of 2 returns Ann's two latest dates, newest first.
		assertEquals(List.of("2026-03-17", "2026-03-10"), values(userMgrService.searchAttendanceListByUser(
				new HashMap<>(Map.of("userIdx", 1, "lecIdx", tue)), 1, 2), "attDate"));
		assertEquals(List.of("N"), values(userMgrService.searchAttendanceList(new HashMap<>(Map.of("lecIdx", tue, "attDate", "2026-03-10"))), "attYn"));
		assertEquals(List.of("Lecture U01"), values(userMgrService.searchAttendanceLecList("L01", "900", null, "U", null, "Y", null, null,
				null, null, null, "Ann", null, 1, 10), "lecName"));

		List<Map<String, Object>> days = List.of(Map.of("attDate", "2026-03-03"), Map.of("attDate", "2026-03-10"));
		// With the final flag N, Ann and Bob are listed and Cat is not, and each row's attendance
		// joins date:flag pairs for the given days.
		List<Map<String, Object>> seats = userMgrService.searchAttendanceUserList("L01", "900", String.valueOf(tue), null, null, null, null,
				null, null, null, null, null, null, "N", days);
		assertEquals(List.of("Ann", "Bob"), values(seats, "stuName"));
		assertEquals("2026-03-03:Y,2026-03-10:N", seats.get(0).get("attendance"));
		// With Y, the same call returns all three Tuesday registrations.
		assertEquals(3, userMgrService.searchAttendanceUserList(null, null, String.valueOf(tue), null, null, null, null, null, null, null,
				null, null, null, "Y", days).size());

		// Ann's Y, N, Y record counts as two attended days and one absence.
		Map<String, Object> book = userMgrService.searchAttendanceBookList(new HashMap<>(Map.of("lecIdx", tue))).get(0);
		assertEquals(2L, ((Number) book.get("attCnt")).longValue());
		assertEquals(1L, ((Number) book.get("absentCnt")).longValue());
	}
}
