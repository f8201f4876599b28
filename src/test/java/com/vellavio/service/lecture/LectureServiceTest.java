/*
 * Integration tests for the lecture service, run in the Spring context built from AppConfig, with
 * each test rolled back by the class-level transaction. The static lecture helper builds a
 * parameter map. regist and registLectureService store that map and read back the lecIdx the
 * service writes into it. register inserts registration rows straight through JDBC so that seat
 * counts, waiting lists and deletions can be checked. Results are read back through the service's
 * own search and get methods, and the two spreadsheet tests parse the bytes written to a mock
 * response with Apache POI.
 */
package com.vellavio.service.lecture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.exception.LectureException;
import com.vellavio.service.instructor.InstructorService;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
public class LectureServiceTest {

	@Autowired private LectureService lectureService;
	@Autowired private InstructorService instructorService;
	@Autowired private DataSource dataSource;

	/** A lecture of branch L01 and term 900 that started days ago (negative: starts later) and ends in a month. */
	public static Map<String, Object> lecture(String lecCode, String codeNo, int fee, int totalNo, String days, int startedDaysAgo) {
		// Every number except adminIdx is stored as a string, so the service must parse these
		// values itself.
		Map<String, Object> lecture = new HashMap<>();
		lecture.put("branch", "L01");
		lecture.put("cdnIdx", "900");
		lecture.put("lecCode", lecCode);
		lecture.put("lecCodeNo", codeNo);
		lecture.put("lecName", "Lecture " + lecCode + codeNo);
		lecture.put("lecFee", String.valueOf(fee));
		lecture.put("totalNo", String.valueOf(totalNo));
		// Seats are split between spot and web, with web taking any odd seat: totalNo 10 gives 5
		// and 5, and totalNo 7 gives 3 and 4.
		lecture.put("spotPersonNo", String.valueOf(totalNo / 2));
		lecture.put("webPersonNo", String.valueOf(totalNo - totalNo / 2));
		lecture.put("stayPersonNo", "2");
		lecture.put("days", days);
		// A negative startedDaysAgo moves the start into the future, so -10 gives today plus ten
		// days.
		lecture.put("startSdate", LocalDate.now().minusDays(startedDaysAgo).toString());
		lecture.put("endEdate", LocalDate.now().plusMonths(1).toString());
		lecture.put("adminIdx", 1);
		return lecture;
	}

	/**
	 * Relies on registLecture writing the new key into the map it was given, under lecIdx.
	 */
	private int regist(Map<String, Object> lecture) {
		lectureService.registLecture(lecture);
		return Integer.parseInt(lecture.get("lecIdx").toString());
	}

	/**
	 * Bypasses the service; every row is for term 900 and user 1 with fee 30000, so only status
	 * and web_chk vary between calls.
	 */
	private void register(int lecIdx, int status, String webChk) {
		new JdbcTemplate(dataSource).update("INSERT INTO lc_register (lec_idx, cdn_idx, user_idx, stu_name, lec_fee, status, web_chk) "
				+ "VALUES (?, 900, 1, 'Student', 30000, ?, ?)", lecIdx, status, webChk);
	}

	private static List<Object> codes(List<Map<String, Object>> rows) {
		return rows.stream().map(row -> row.get("fullLecCode")).collect(Collectors.toList());
	}

	/**
	 * Always fills four round slots, and rounds not given become empty strings: withRounds(map,
	 * "1", "2") leaves rounds 3 and 4 blank, and blank rounds are expected to create no plan row.
	 */
	private static Map<String, Object> withRounds(Map<String, Object> lecture, String... rounds) {
		for (int i = 1; i <= 4; i++) {
			lecture.put("lecRound_" + i, i <= rounds.length ? rounds[i - 1] : "");
			lecture.put("lecContent_" + i, "Content " + i);
		}
		return lecture;
	}

	@Test
	void searchesLecturesByTheirFilters() {
		int monWed = regist(lecture("A", "01", 30000, 10, "1,3", 0));
		regist(lecture("A", "02", 40000, 10, "2", 0));
		Map<String, Object> cancelled = lecture("B", "01", 50000, 10, "3,5", 0);
		cancelled.put("lecStatus", "4");
		regist(cancelled);
		// One offline registration with status 3 and one web registration with status 7 on the
		// Monday-Wednesday lecture feed the counts asserted below.
		register(monWed, 3, "0");
		register(monWed, 7, "1");

		Map<String, Object> term = new HashMap<>(Map.of("branch", "L01", "cdnIdx", "900"));
		assertEquals(List.of("A-01", "A-02", "B-01"), codes(lectureService.searchLectureList(term, 1, 10)));
		assertEquals(List.of("B-01"), codes(lectureService.searchLectureListMain(term, 1, 1)));
		assertEquals(List.of("A-01", "B-01"), codes(lectureService.searchRegisterLectureList("L01", "900", null, null, null,
				null, null, "Y", null, null, null, null, 1, 10)));
		// The move list for monWed is expected to hold only A-02, offering neither the source
		// lecture nor B-01, which was registered with lecStatus 4.
		assertEquals(List.of("A-02"), codes(lectureService.searchLectureMoveList(Map.of("cdnIdx", "900", "lecIdx", monWed), 1, 10)));
		assertEquals(3, lectureService.searchLectureAllChangeList(term).size());
		assertEquals(List.of("Lecture A01", "Lecture A02"), lectureService.searchLectureNmList(Map.of("cdnIdx", "900", "lecCode", "A"))
				.stream().map(row -> row.get("lecName")).collect(Collectors.toList()));

		Map<String, Object> read = lectureService.getLecture(Map.of("lecIdx", monWed));
		assertEquals(30000, read.get("lecFee"));
		assertEquals(LocalDate.now().toString(), read.get("startSdate"));
		// Day codes 1 and 3 come back as their Korean weekday names, joined by a comma.
		assertEquals("월,수", read.get("daysNm"));
		// The status-3 offline row is expected to count as one spot seat taken, and the status-7
		// web row as one waiting entry.
		assertEquals(1L, ((Number) read.get("spotCompNo")).longValue());
		assertEquals(1L, ((Number) read.get("waitCnt")).longValue());

		Map<String, Object> totals = lectureService.searchLectureTotalCount(term);
		assertEquals(1L, ((Number) totals.get("REGIST_SUC_CNT")).longValue());
		// TOTAL_COUNT adds the seats of all three lectures, 10 + 10 + 10 = 30, while PRICE is
		// 30000 + 40000 = 70000 and leaves out the 50000 fee of the status-4 lecture.
		assertEquals(30L, ((Number) totals.get("TOTAL_COUNT")).longValue());
		assertEquals(70000L, ((Number) totals.get("PRICE")).longValue());
	}

	@Test
	void registersALectureWithItsPlanRoundsAndFiles() throws Exception {
		Map<String, Object> param = withRounds(lecture("C", "01", 30000, 10, "4", -10), "1", "2");
		// A lecIdx of 0 registers a new lecture; the trailing 3 is expected to be added to
		// stayPersonNo, so the stored 2 reads back as 5.
		lectureService.registLectureService(param, 0, new MockMultipartFile("plan", "plan.pdf", "application/pdf", new byte[] {1}),
				new MockMultipartFile("img", "lecture.png", "image/png", new byte[] {2}), 3);

		Map<String, Object> read = lectureService.getLecture(param);
		assertEquals(5, read.get("stayPersonNo"));
		// param is compared with the row read back, so the service is expected to write the stored
		// file references into it.
		assertEquals(param.get("planFile"), read.get("planFile"));
		assertEquals(param.get("lecImgUrl"), read.get("lecImgUrl"));
		List<Map<String, Object>> rounds = lectureService.searchLecturePreList(param);
		assertEquals(List.of("1", "2"), rounds.stream().map(row -> row.get("lecRound")).collect(Collectors.toList()));
		// pre1Idx and pre2Idx on the lecture point at the plan rows; slot 3 had a blank round, so
		// pre3Idx stays null.
		assertEquals(rounds.get(0).get("preIdx"), read.get("pre1Idx"));
		assertNull(read.get("pre3Idx"));
		assertEquals("Content 2", lectureService.getLecturePre(Map.of("preIdx", read.get("pre2Idx"))).get("lecContent"));
	}

	@Test
	void updatingALectureLocksItsFeeFromTheStartDate() throws Exception {
		Map<String, Object> started = withRounds(lecture("D", "01", 30000, 10, "1", 0), "1");
		lectureService.registLectureService(started, 0, null, null, 1);
		int lecIdx = Integer.parseInt(started.get("lecIdx").toString());

		Map<String, Object> change = withRounds(lecture("D", "01", 35000, 10, "1", 0), "1", "2");
		change.put("lecIdx", lecIdx);
		// Both paths refuse a fee change on a lecture whose start date is today; the second passes
		// the fee in comma-grouped form.
		assertThrows(LectureException.class, () -> lectureService.registLectureService(change, lecIdx, null, null, 1));
		assertThrows(LectureException.class, () -> lectureService.updateLecture(new HashMap<>(Map.of("lecIdx", lecIdx, "lecFee", "35,000"))));

		// The same fee written as 30,000 counts as unchanged, so this save passes; giving pre1Idx
		// rewrites round 1 in place while round 2 is added, which yields 1st then 2.
		change.put("lecFee", "30,000");
		change.put("pre1Idx", String.valueOf(started.get("pre1Idx")));
		change.put("lecRound_1", "1st");
		lectureService.registLectureService(change, lecIdx, null, null, 1);
		List<Map<String, Object>> rounds = lectureService.searchLecturePreList(Map.of("lecIdx", lecIdx));
		assertEquals(List.of("1st", "2"), rounds.stream().map(row -> row.get("lecRound")).collect(Collectors.toList()));

		// A lecture starting in five days has not reached its start date, so the bulk update
		// through lecIdxList may change its fee, and 33,000 reads back as 33000.
		int later = regist(lecture("D", "02", 30000, 10, "1", -5));
		lectureService.updateLecture(new HashMap<>(Map.of("lecIdxList", new ArrayList<>(List.of(String.valueOf(later))), "lecFee", "33,000", "adminIdx", 1)));
		assertEquals(33000, lectureService.getLecture(Map.of("lecIdx", later)).get("lecFee"));

		// The array form updates parallel columns for each listed lecture; here lecCount 12 and
		// paymentRate 60 are read back.
		lectureService.updateLecture(new String[] {String.valueOf(later)}, new String[] {"12"}, new String[] {"Y"}, new String[] {"60"}, new String[] {"0"}, 1);
		Map<String, Object> pay = lectureService.getLecture(Map.of("lecIdx", later));
		assertEquals(12, pay.get("lecCount"));
		assertEquals(60, pay.get("paymentRate"));

		Object preIdx = rounds.get(1).get("preIdx");
		// A round row can be edited on its own through its preIdx, apart from the lecture save.
		lectureService.updateLecturePre(new HashMap<>(Map.of("preIdx", preIdx, "lecRound", "2nd", "sdate", "2026-03-02", "adminIdx", 1)));
		assertEquals("2026-03-02", lectureService.getLecturePre(Map.of("preIdx", preIdx)).get("sdate"));
	}

	@Test
	void growingAClosedLecturePromotesTheWaitingList() throws Exception {
		// Two seats, lecStatus 1 and a start three days ahead; no rounds are given, so all four
		// round slots are blank.
		Map<String, Object> param = withRounds(lecture("E", "01", 30000, 2, "1", -3));
		param.put("lecStatus", "1");
		lectureService.registLectureService(param, 0, null, null, 1);
		int lecIdx = Integer.parseInt(param.get("lecIdx").toString());
		// Two status-3 rows fill both seats, and three status-7 rows wait in reg_idx order.
		register(lecIdx, 3, "0");
		register(lecIdx, 3, "0");
		register(lecIdx, 7, "1");
		register(lecIdx, 7, "1");
		register(lecIdx, 7, "1");

		Map<String, Object> grow = withRounds(lecture("E", "01", 30000, 4, "1", -3));
		grow.put("lecIdx", lecIdx);
		// Raising totalNo from 2 to 4 frees two seats, so the two oldest waiting rows move to
		// status 8 and the third stays at 7, while lecStatus remains 1.
		lectureService.registLectureService(grow, lecIdx, null, null, 1);
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		assertEquals(List.of(8, 8, 7), jdbc.queryForList("SELECT status FROM lc_register WHERE lec_idx = ? AND status IN (7, 8) ORDER BY reg_idx", Integer.class, lecIdx));
		assertEquals(1, lectureService.getLecture(Map.of("lecIdx", lecIdx)).get("lecStatus"));

		// With the last waiting row set to status 2 and totalNo raised to 7, the same save is
		// expected to switch lecStatus to 2.
		jdbc.update("UPDATE lc_register SET status = 2 WHERE lec_idx = ? AND status = 7", lecIdx);
		grow.put("totalNo", "7");
		lectureService.registLectureService(grow, lecIdx, null, null, 1);
		assertEquals(2, lectureService.getLecture(Map.of("lecIdx", lecIdx)).get("lecStatus"));
	}

	@Test
	void deletesOnlyLecturesWithoutRegistrations() throws Exception {
		int taken = regist(lecture("F", "01", 30000, 10, "1", 0));
		int free = regist(lecture("F", "02", 30000, 10, "1", 0));
		register(taken, 1, "0");

		// One lecture with a registration makes the whole call fail; the free lecture is then
		// deleted on its own.
		assertThrows(LectureException.class, () -> lectureService.deleteLecture(new String[] {String.valueOf(taken), String.valueOf(free)}, 1));
		lectureService.deleteLecture(new String[] {String.valueOf(free)}, 1);
		// Deletion only sets useYn to N, so both rows can still be read.
		assertEquals("N", lectureService.getLecture(Map.of("lecIdx", free)).get("useYn"));
		assertEquals("Y", lectureService.getLecture(Map.of("lecIdx", taken)).get("useYn"));

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// One favourite is eight days old and one is from today; the cleanup is expected to remove
		// only the older one.
		jdbc.update("INSERT INTO lc_lecture_fav_week (user_idx, lec_idx, week_date) VALUES (1, ?, DATE_SUB(CURDATE(), INTERVAL 8 DAY)), (1, ?, CURDATE())", taken, taken);
		lectureService.deleteLcLectureFavWeek();
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM lc_lecture_fav_week WHERE lec_idx = ?", Integer.class, taken));
	}

	/**
	 * Parses the workbook bytes written to the mock response and returns its first sheet.
	 */
	private static Sheet sheet(MockHttpServletResponse response) throws Exception {
		return new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
	}

	/**
	 * Cell.toString gives the shown text, so a numeric cell prints with a decimal part, such as
	 * 50000.0.
	 */
	private static String text(Row row, int cell) {
		return row.getCell(cell).toString();
	}

	@Test
	void writesTheLectureExcelWithSubtotalsAndTotals() throws Exception {
		int a1 = regist(lecture("G", "01", 30000, 10, "1", 0));
		regist(lecture("G", "02", 20000, 10, "2", 0));
		regist(lecture("H", "01", 10000, 4, "3", 0));
		register(a1, 3, "0");
		register(a1, 10, "1");
		Map<String, Object> term = Map.of("cdnIdx", "900", "branch", "L01");
		// The service receives the lecture rows followed by the totals map, all in one list.
		List<Map<String, Object>> rows = new ArrayList<>(lectureService.searchLectureExcelList(term));
		rows.add(lectureService.searchLectureTotalCount(term));

		MockHttpServletResponse response = new MockHttpServletResponse();
		lectureService.lectureExcel(response, rows, "lectures.xlsx", "L01");
		Sheet sheet = sheet(response);
		// Row 1 holds G-01 with 2 in column 3, its two registrations. Row 3 is the G subtotal: 2
		// of 10 + 10 seats, and fees of 30000 + 20000 = 50000.
		assertEquals("G-01", text(sheet.getRow(1), 0));
		assertEquals("2", text(sheet.getRow(1), 3));
		assertEquals("소계", text(sheet.getRow(3), 0));
		assertEquals("2/20", text(sheet.getRow(3), 3));
		assertEquals("50000.0", text(sheet.getRow(3), 6));
		// H-01 on row 4 is followed by a line showing 2 of 10 + 10 + 4 = 24 seats, and row 6
		// totals the fees at 30000 + 20000 + 10000 = 60000.
		assertEquals("H-01", text(sheet.getRow(4), 0));
		assertEquals("2/24", text(sheet.getRow(5), 3));
		assertEquals("합계", text(sheet.getRow(6), 0));
		assertEquals("60000", text(sheet.getRow(6), 6));

		rows.get(0).put("lecFee", "n/a");
		// Fees are parsed as numbers while the sheet is written, so a non-numeric fee makes the
		// export throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> lectureService.lectureExcel(new MockHttpServletResponse(), rows, "lectures.xlsx", "L01"));
	}

	@Test
	void writesTheSalaryExcel() throws Exception {
		Map<String, Object> emp = new HashMap<>(Map.of("branch", "L01", "name", "Teacher Kim", "adminIdx", 1));
		// insertInstructor writes the new empIdx into emp, and the lecture then points at it.
		instructorService.insertInstructor(emp);
		Map<String, Object> lecture = lecture("S", "01", 100000, 10, "1", 0);
		lecture.put("empIdx", emp.get("empIdx").toString());
		lecture.put("paymentRate", "50");
		lecture.put("lecCount", "10");
		int lecIdx = regist(lecture);
		// Two status-3 registrations at a fee of 100000 make the 200000 in column 6.
		register(lecIdx, 3, "0");
		register(lecIdx, 3, "0");

		MockHttpServletResponse response = new MockHttpServletResponse();
		lectureService.registSalaryExcelDown(instructorService.searchSalaryExcelList(Map.of("cdnIdx", "900", "lecCode", "S")), response, "salary.xlsx");
		Sheet sheet = sheet(response);
		assertEquals("지급기준", text(sheet.getRow(0), 9));
		assertEquals("실지급액", text(sheet.getRow(0), 17));
		Row row = sheet.getRow(1);
		assertEquals("Lecture S01", text(row, 0));
		assertEquals("Teacher Kim", text(row, 1));
		assertEquals("200000", text(row, 6));
		assertEquals("50%", text(row, 9));
		// Column 11 is 200000 at the 50% rate, which is 100000, and column 17 is that amount less
		// 3300, which is 96700.
		assertEquals("100000", text(row, 11));
		assertEquals("96700", text(row, 17));
	}
}
