/*
 * Exercises InstructorService on data for branches I01 and L01. It registers instructors with
 * numbered career, qualification and award slots, and edits those slots. It lists instructors and
 * switches them off. It works out salaries from lectures and from registrations written straight
 * into lc_register. The helpers build one instructor per call and pull one column out of a list of
 * rows.
 */
package com.vellavio.service.instructor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.service.lecture.LectureService;
import com.vellavio.service.lecture.LectureServiceTest;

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
class InstructorServiceTest {

	@Autowired private InstructorService instructorService;
	@Autowired private LectureService lectureService;
	@Autowired private DataSource dataSource;

	/**
	 * Slot keys carry a number, such as quaType_1 and quaType_2; a blank slot like companyName_3
	 * adds no row, as the first test shows.
	 */
	private Object instructor(String name, int semnum) throws Exception {
		Map<String, Object> emp = new HashMap<>(Map.of("branch", "I01", "name", name, "semnum", semnum, "adminIdx", 1,
				"companyName_1", "Studio " + name, "careerSdate_1", "2020-01", "quaType_1", "Painting", "quaType_2", "Drawing",
				"awardType_1", "Prize", "companyName_3", ""));
		instructorService.insertInstructor(emp);
		// insertInstructor puts the new key back into the map as empIdx, which the callers then
		// use.
		return emp.get("empIdx");
	}

	private static List<Object> values(List<Map<String, Object>> rows, String key) {
		return rows.stream().map(row -> row.get(key)).collect(Collectors.toList());
	}

	@Test
	void registersAndUpdatesInstructorsWithTheirSlots() throws Exception {
		Object empIdx = instructor("Park", 7);
		Map<String, Object> key = Map.of("empIdx", empIdx);
		assertEquals(List.of("Studio Park"), values(instructorService.searchEmpCareerList(key), "companyName"));
		assertEquals(List.of("Painting", "Drawing"), values(instructorService.searchEmpQuaList(key), "quaType"));
		assertEquals(List.of("Prize"), values(instructorService.searchEmpAwardList(key), "awardType"));

		Object quaIdx = instructorService.searchEmpQuaList(key).get(1).get("quaIdx");
		// quaIdx_2 carries an existing key, so slot 2 rewrites that qualification; awardType_4 has
		// no key and adds a new award.
		Map<String, Object> change = new HashMap<>(Map.of("empIdx", empIdx, "branch", "I01", "name", "Park Jiwoo", "semnum", 7,
				"adminIdx", 2, "quaIdx_2", quaIdx.toString(), "quaType_2", "Sculpture", "awardType_4", "Medal"));
		instructorService.updateInstructor(change);
		assertEquals("Park Jiwoo", instructorService.getInstructor(key).get("name"));
		assertEquals(List.of("Painting", "Sculpture"), values(instructorService.searchEmpQuaList(key), "quaType"));
		assertEquals(List.of("Prize", "Medal"), values(instructorService.searchEmpAwardList(key), "awardType"));

		instructorService.insertEmpCareer(new HashMap<>(Map.of("empIdx", empIdx, "companyName", "Academy")));
		Object careerIdx = instructorService.searchEmpCareerList(key).get(1).get("careerIdx");
		instructorService.updateEmpCareer(new HashMap<>(Map.of("careerIdx", careerIdx, "companyName", "Art Academy")));
		instructorService.insertEmpQua(new HashMap<>(Map.of("empIdx", empIdx, "quaType", "Design")));
		instructorService.updateEmpQua(new HashMap<>(Map.of("quaIdx", quaIdx, "quaType", "Ceramics")));
		instructorService.insertEmpAward(new HashMap<>(Map.of("empIdx", empIdx, "awardType", "Cup")));
		Object awardIdx = instructorService.searchEmpAwardList(key).get(0).get("awardIdx");
		instructorService.updateEmpAward(new HashMap<>(Map.of("awardIdx", awardIdx, "awardType", "Grand prize")));
		assertEquals(List.of("Studio Park", "Art Academy"), values(instructorService.searchEmpCareerList(key), "companyName"));
		// The edited qualification keeps its place, and Design comes last.
		assertEquals(List.of("Painting", "Ceramics", "Design"), values(instructorService.searchEmpQuaList(key), "quaType"));
		// Editing the award at index 0 renamed the first award in place, so the list reads the
		// edited one, then Medal, then Cup.
		assertEquals(List.of("Grand prize", "Medal", "Cup"), values(instructorService.searchEmpAwardList(key), "awardType"));
	}

	@Test
	void listsAndSwitchesOffInstructors() throws Exception {
		Object kim = instructor("Kim", 3);
		Object lee = instructor("Lee", 9);
		Map<String, Object> lecture = LectureServiceTest.lecture("K", "01", 10000, 10, "1", 0);
		lecture.put("empIdx", kim.toString());
		lectureService.registLecture(lecture);

		// Total count is 2, but page 1 of size 1 returns only the instructor registered second.
		DecaplusList<Map<String, Object>> page = instructorService.searchInstructorList(Map.of("branch", "I01"), 1, 1);
		assertEquals(2, page.getTotalCount());
		assertEquals("Lee", page.get(0).get("name"));
		assertEquals(List.of("Kim", "Lee"), values(instructorService.searchEmpList(Map.of("branch", "I01")), "name"));
		// Of the semnum values 3 and 9, the larger is reported.
		assertEquals(9, ((Number) instructorService.getMaxSemnum(Map.of("branch", "I01")).get("maxSemnum")).intValue());
		assertEquals(List.of("Lecture K01"), values(instructorService.searchEmpLectureHistory(Map.of("empIdx", kim)), "lecName"));
		// The lecture's start month, in yyyy-MM form, must be among the months listed for term
		// 900.
		assertTrue(values(instructorService.selectMonthType(Map.of("cdnIdx", "900")), "month").contains(lecture.get("startSdate").toString().substring(0, 7)));

		instructorService.deleteInstructor(new HashMap<>(Map.of("empIdx", lee, "adminIdx", 1)));
		// deleteInstructor only sets useYn to N; the row can still be read, but
		// selectAllInstructor leaves it out.
		assertEquals("N", instructorService.getInstructor(Map.of("empIdx", lee)).get("useYn"));
		List<String> all = values(instructorService.selectAllInstructor(), "empIdx").stream().map(Object::toString).collect(Collectors.toList());
		assertTrue(all.contains(kim.toString()));
		assertFalse(all.contains(lee.toString()));
	}

	@Test
	void worksOutSalariesWithTheirSumRows() throws Exception {
		Object kim = instructor("Kim", 1);
		Object lee = instructor("Lee", 2);
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Each entry holds code, number, fee, payment rate, fixed pay, lesson count and instructor
		// key.
		String[][] lectures = {{"P", "01", "100000", "50", "0", "5", kim.toString()}, {"P", "02", "50000", "0", "20000", "4", kim.toString()},
				{"P", "03", "80000", "40", "0", "8", lee.toString()}};
		for (String[] l : lectures) {
			Map<String, Object> lecture = LectureServiceTest.lecture(l[0], l[1], Integer.parseInt(l[2]), 10, "1", 0);
			lecture.putAll(Map.of("paymentRate", l[3], "empPay", l[4], "lecCount", l[5], "empIdx", l[6]));
			lectureService.registLecture(lecture);
			Object lecIdx = lecture.get("lecIdx");
			// Each lecture gets three registrations: full fee with status 3, half fee with status
			// 10 and twins_yn Y, and full fee with status 1.
			String sql = "INSERT INTO lc_register (lec_idx, lec_fee, status, twins_yn) VALUES (?, ?, ?, ?)";
			jdbc.update(sql, lecIdx, l[2], 3, "N");
			jdbc.update(sql, lecIdx, Integer.parseInt(l[2]) / 2, 10, "Y");
			jdbc.update(sql, lecIdx, l[2], 1, "N");
		}

		List<Map<String, Object>> rows = instructorService.searchSalaryList("L01", "900", "P", 1, 10);
		assertEquals(4, rows.size());
		Map<String, Object> rate = rows.get(0);
		// Only the status 3 and status 10 rows count: fin_no is 2, twin_fee is the half fee 50000,
		// and real_lec_fee is 100000 + 50000 = 150000.
		assertEquals(2L, ((Number) rate.get("fin_no")).longValue());
		assertEquals(50000L, ((Number) rate.get("twin_fee")).longValue());
		assertEquals(150000L, ((Number) rate.get("real_lec_fee")).longValue());
		// With payment rate 50, pay is 150000 × 50% = 75000.
		assertEquals(75000L, ((Number) rate.get("emp_pay")).longValue());
		assertEquals(2250L, ((Number) rate.get("income_tax")).longValue());
		assertEquals(220L, ((Number) rate.get("resident_tax")).longValue());
		// The deductions fit 3% of 75000 = 2250 and 10% of that, 225, cut down to 220; 75000 -
		// 2250 - 220 = 72530.
		assertEquals(72530L, ((Number) rate.get("real_pay")).longValue());
		// The second lecture has rate 0 and fixed pay 20000 over 4 lessons, which gives 80000.
		assertEquals(80000L, ((Number) rows.get(1).get("emp_pay")).longValue());
		assertEquals("합계", rows.get(3).get("lec_name"));
		// The third lecture gives (80000 + 40000) × 40% = 48000, and the fourth row totals all
		// three.
		assertEquals(75000 + 80000 + 48000, ((Number) rows.get(3).get("emp_pay")).longValue());

		List<Map<String, Object>> byEmp = instructorService.searchSalaryEmpList("L01", "900", "P", 1, 10);
		assertEquals(List.of("Kim", "Lee", "합계"), values(byEmp, "name"));
		// Per instructor, the first gets 75000 + 80000 = 155000, and the total row adds the
		// second's 48000 to reach 203000.
		assertEquals(155000L, ((Number) byEmp.get(0).get("emp_pay")).longValue());
		assertEquals(203000L, ((Number) byEmp.get(2).get("emp_pay")).longValue());
	}
}
