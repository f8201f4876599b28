/*
 * Drives the registration service through the Spring context from AppConfig. Helpers create
 * lectures and members through the services, register students with a fixed argument list, and
 * read statuses and lecture states back with plain SQL. Calls are chained on one lecture, so each
 * assertion depends on the seat and waiting state left by the calls before it. Columns the
 * registration call cannot set, such as the member of a registration, are written with
 * JdbcTemplate. Spring rolls everything back after each test.
 */
package com.vellavio.service.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.vellavio.exception.RegistException;
import com.vellavio.service.lecture.LectureService;
import com.vellavio.service.lecture.LectureServiceTest;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
public class RegisterServiceTest {

	@Autowired private RegisterService registerService;
	@Autowired private LectureService lectureService;
	@Autowired private SyLecRegisterDaoTrx syLecRegisterDaoTrx;
	@Autowired private DataSource dataSource;

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Starts from LectureServiceTest's lecture map and overrides its spot and web seat counts, its
	 * lecStatus and its end date. The end date lies endsInDays from today, so a negative value
	 * gives a lecture that has already ended. registLecture is expected to put the new lecIdx into
	 * the map.
	 */
	private int lecture(int spot, int web, int lecStatus, int endsInDays) {
		Map<String, Object> lecture = LectureServiceTest.lecture("R", "01", 30000, spot + web, "2", 0);
		lecture.putAll(Map.of("spotPersonNo", String.valueOf(spot), "webPersonNo", String.valueOf(web),
				"lecStatus", String.valueOf(lecStatus), "endEdate", LocalDate.now().plusDays(endsInDays).toString()));
		lectureService.registLecture(lecture);
		return Integer.parseInt(lecture.get("lecIdx").toString());
	}

	private int user(String name) {
		// The first argument becomes "9" followed by the name's length, so a three-letter name
		// yields "93". A lookup in the member test relies on that value.
		return registerService.insertSyUser("9" + name.length(), "card", name, "N", "mail", "19900102", null, "04500", "Seoul", "1F",
				name.toLowerCase(), "", "L01", "02", "010", "N", "", 36, "1", 1);
	}

	private int register(int lecIdx, String status) throws RegistException {
		// Registers under term 900, with the lecture id and status as the eighth and ninth
		// arguments. The new row is taken as the highest reg_idx, which holds only if nothing else
		// inserts in between.
		registerService.registSyLecRegister("900", "R", "1", "Student", "0", "30,000", null, String.valueOf(lecIdx), status,
				"card", "30000", null, null, null, null, "N", null, 1);
		return jdbc().queryForObject("SELECT MAX(reg_idx) FROM lc_register", Integer.class);
	}

	private static int reason(Executable call) {
		return assertThrows(RegistException.class, call).getReason();
	}

	private int status(int regIdx) {
		return jdbc().queryForObject("SELECT status FROM lc_register WHERE reg_idx = ?", Integer.class, regIdx);
	}

	private int lecStatus(int lecIdx) {
		return (Integer) lectureService.getLecture(Map.of("lecIdx", lecIdx)).get("lecStatus");
	}

	@Test
	void registersUntilTheLectureIsFullAndRefusesTheRest() throws Exception {
		// The lecture has two spot seats, no web seats and lecStatus 2. A paid registration (3)
		// leaves lecStatus at 2, and the second one, status 6, is expected to turn it to 1. After
		// that a further paid registration is refused with reason 11. Two waiting registrations
		// (7) still pass, and a third is refused with reason 6.
		int lecIdx = lecture(2, 0, 2, 30);
		int paid = register(lecIdx, "3");
		assertEquals(2, lecStatus(lecIdx));
		register(lecIdx, "6");
		assertEquals(1, lecStatus(lecIdx));
		assertEquals(11, reason(() -> register(lecIdx, "3")));
		int waiting = register(lecIdx, "7");
		register(lecIdx, "7");
		assertEquals(6, reason(() -> register(lecIdx, "7")));
		// webChk tells the paid registration ("0") from the waiting one ("1").
		assertEquals("0", registerService.getSyLecRegister(String.valueOf(paid)).get("webChk"));
		assertEquals("1", registerService.getSyLecRegister(String.valueOf(waiting)).get("webChk"));

		// Each refusal maps a case to a reason code: 4 for a lecture id with no lecture, 2 for
		// lecStatus 4, and 5 for an ended lecture. Reason 1 covers lecStatus 3 and also a status-6
		// registration on a lecture with only web seats. Status "1" gives 99.
		assertEquals(4, reason(() -> register(999999, "3")));
		assertEquals(2, reason(() -> register(lecture(2, 0, 4, 30), "3")));
		assertEquals(5, reason(() -> register(lecture(2, 0, 2, -1), "3")));
		assertEquals(1, reason(() -> register(lecture(2, 0, 3, 30), "3")));
		assertEquals(1, reason(() -> register(lecture(0, 2, 2, 30), "6")));
		assertEquals(99, reason(() -> register(lecIdx, "1")));
	}

	@Test
	void listsRegistrations() throws Exception {
		int lecIdx = lecture(5, 5, 2, 30);
		int userIdx = user("Kim");
		int first = register(lecIdx, "3");
		register(lecIdx, "7");
		// register passes no member, so the member and term 900 are set here. This lets the member
		// joins and term filters match both rows.
		jdbc().update("UPDATE lc_register SET user_idx = ?, cdn_idx = 900 WHERE lec_idx = ?", userIdx, lecIdx);
		Map<String, Object> filter = Map.of("lecIdx", lecIdx);

		// The total of 2 covers the paid and the waiting registration. The fee sum of 60000 is 2 ×
		// 30000, so the waiting row's fee is included.
		List<Map<String, Object>> page = registerService.searchSyLecRegister(filter, 1, 1);
		assertEquals(2, ((DecaplusList<Map<String, Object>>) page).getTotalCount());
		assertEquals("Kim", page.get(0).get("userName"));
		assertEquals(60000L, ((Number) registerService.searchSyLecRegisterSum(filter).get("lecFeeSum")).longValue());
		// Status 3 with term 900 matches only the paid row, and term 901 matches none.
		assertEquals(1, registerService.selectSyLecRegisterInquiry(String.valueOf(userIdx), "3", null, List.of(900), 1, 10).getTotalCount());
		assertEquals(0, registerService.selectSyLecRegisterInquiry(String.valueOf(userIdx), null, null, List.of(901), 1, 10).getTotalCount());
		assertEquals(900, registerService.searchSyLecRegisterCdnIdx(String.valueOf(userIdx), null, null).get(0).get("cdnIdx"));
		assertEquals(2, syLecRegisterDaoTrx.searchLecRegisterCount(Map.of("userIdx", userIdx)));
		// offCnt and waitCnt each count one row of this lecture: the paid one and the waiting one.
		Map<String, Object> counts = syLecRegisterDaoTrx.getLcRegisterStatusByLecIdx(filter);
		assertEquals(1L, ((Number) counts.get("offCnt")).longValue());
		assertEquals(1L, ((Number) counts.get("waitCnt")).longValue());
		assertEquals(String.valueOf(first), registerService.searchLcRegisterPbpid().stream()
				.filter(row -> row.get("userIdx").equals(userIdx)).findFirst().get().get("regIdx").toString());
	}

	@Test
	void cancellingFreesTheSeatToTheLatestWaiting() throws Exception {
		int lecIdx = lecture(2, 0, 2, 30);
		int one = register(lecIdx, "3");
		int two = register(lecIdx, "3");
		int firstWaiting = register(lecIdx, "7");
		int lastWaiting = register(lecIdx, "7");

		// Status 2 on a paid seat of a full lecture is expected to move the most recent waiting
		// registration to 8, while the earlier one stays at 7. Repeating the cancellation on the
		// already cancelled row promotes nobody else, and the lecture keeps lecStatus 1.
		registerService.updateLecRegister(one, "2", null, null, "Student", "memo", null, null, null, 1);
		assertEquals(2, status(one));
		assertEquals(8, status(lastWaiting));
		assertEquals(7, status(firstWaiting));
		registerService.updateLecRegister(one, "2", null, null, null, "again", null, null, null, 1);
		assertEquals(7, status(firstWaiting));

		assertEquals(1, lecStatus(lecIdx));

		// Once the first waiting row is withdrawn and the other seat gets status 5, lecStatus
		// returns to 2.
		registerService.updateRegWaitCancel(firstWaiting, 1);
		registerService.updateLecRegister(two, "5", null, null, null, null, null, null, null, 1);
		assertEquals(2, lecStatus(lecIdx));
	}

	@Test
	void changingTheStatusTakesASeatOrRewritesThePayment() throws Exception {
		int lecIdx = lecture(2, 0, 2, 30);
		int paid = register(lecIdx, "3");
		int waiting = register(lecIdx, "7");

		// Moving the paid row to 1 and back to 3 only rewrites its status. Taking the waiting row
		// to 1 then fills the second seat and sets lecStatus 1.
		registerService.updateLecRegister(paid, "1", "Y", null, "Renamed", null, null, null, null, 1);
		assertEquals(1, status(paid));
		registerService.updateLecRegister(paid, "3", null, null, null, null, null, null, null, 1);
		assertEquals(3, status(paid));

		registerService.updateLecRegister(waiting, "1", null, null, null, null, null, null, null, 1);
		assertEquals(1, status(waiting));
		assertEquals(1, lecStatus(lecIdx));
		registerService.updateLecRegister(paid, "3", null, null, "Kept", null, null, null, null, 1);
		assertEquals("Kept", registerService.getSyLecRegister(String.valueOf(paid)).get("stuName"));
		// This registration is made on a second lecture and moved onto the full one with SQL. Its
		// change to 1 therefore meets a full lecture and is refused with reason 1.
		int late = register(lecture(2, 0, 2, 30), "7");
		jdbc().update("UPDATE lc_register SET lec_idx = ? WHERE reg_idx = ?", lecIdx, late);
		assertEquals(1, reason(() -> registerService.updateLecRegister(late, "1", null, null, null, null, null, null, null, 1)));

		// The "9" passed here is not applied as the status, which stays 3. The name and start date
		// are written.
		registerService.updateLcRegisterInfo(paid, "9", "New name", "note", "2026-03-02", null, null, 1);
		Map<String, Object> info = registerService.getSyLecRegister(String.valueOf(paid));
		assertEquals(3, info.get("status"));
		assertEquals("New name", info.get("stuName"));
		assertEquals("2026-03-02", info.get("sdate"));

		// late is forced to 8 so the next call can be seen to hand 8 over. After
		// updateWaitingLecRegister with status 8, late drops back to 7 and waiting2 holds 8.
		jdbc().update("UPDATE lc_register SET status = 8 WHERE reg_idx = ?", late);
		int waiting2 = register(lecture(2, 0, 2, 30), "7");
		jdbc().update("UPDATE lc_register SET lec_idx = ? WHERE reg_idx = ?", lecIdx, waiting2);
		registerService.updateWaitingLecRegister(waiting2, lecIdx, "Wait", null, "8", "card", "30000", null, null, 1);
		assertEquals(7, status(late));
		assertEquals(8, status(waiting2));
	}

	@Test
	void paysCancelsAndRestoresRegistrations() throws Exception {
		// The lecture has one spot seat and three web seats. After going to 1 and being paid, the
		// row is 3, and paying it again gives reason 8.
		int lecIdx = lecture(1, 3, 2, 30);
		int reg = register(lecIdx, "3");
		registerService.updateLecRegister(reg, "1", null, null, null, null, null, null, null, 1);
		registerService.updateRegPay(reg, "", 1);
		assertEquals(3, status(reg));
		assertEquals(8, reason(() -> registerService.updateRegPay(reg, "", 1)));

		int waiting = register(lecIdx, "7");
		// lec_status is set to 1 so the pay cancellation runs on a full lecture. The row goes to 2
		// with an out date and the waiting row is promoted to 8. The freed spot seat moves to the
		// web count: spot goes from 1 to 0 and web from 3 to 4. A second pay cancellation gives
		// reason 9.
		jdbc().update("UPDATE lc_lecture SET lec_status = 1 WHERE lec_idx = ?", lecIdx);
		registerService.updateRegPayCancel(reg, "", 1);
		assertEquals(2, status(reg));
		assertNotNull(registerService.getSyLecRegister(String.valueOf(reg)).get("lecOutDate1"));
		assertEquals(8, status(waiting));
		Map<String, Object> lecture = lectureService.getLecture(Map.of("lecIdx", lecIdx));
		assertEquals(0, lecture.get("spotPersonNo"));
		assertEquals(4, lecture.get("webPersonNo"));
		assertEquals(9, reason(() -> registerService.updateRegPayCancel(reg, "", 1)));

		// On the cancelled row, a plain cancellation gives 9 and a waiting cancellation gives 10.
		// Re-registration runs once the lecture is reopened with a spot seat by SQL, and a second
		// re-registration gives reason 8.
		assertEquals(9, reason(() -> registerService.updateRegCancel(reg, 1)));
		assertEquals(10, reason(() -> registerService.updateRegWaitCancel(reg, 1)));
		jdbc().update("UPDATE lc_lecture SET lec_status = 2, spot_person_no = 2 WHERE lec_idx = ?", lecIdx);
		registerService.updateReReg(reg, 1);
		assertEquals(3, status(reg));
		assertEquals(8, reason(() -> registerService.updateReReg(reg, 1)));

		// Part payment number 2, 15000 in cash, fills lecInFee2 and lecInDate2. By this point
		// lecOutDate1 is null again.
		registerService.updateLcRegisterPartPay(reg, "2", null, null, null, "15000", "cash", 1);
		Map<String, Object> part = registerService.getSyLecRegister(String.valueOf(reg));
		assertEquals(15000, part.get("lecInFee2"));
		assertNotNull(part.get("lecInDate2"));
		assertNull(part.get("lecOutDate1"));
	}

	@Test
	void registersFindsAndListsMembers() {
		int kim = user("Kim");
		// The five-letter name gives first id "95", distinct from "93". updateSyUser then changes
		// it to "777".
		int lee = user("Leeee");
		registerService.updateSyUser(String.valueOf(lee), "777", "card", "Lee", "N", "mail", "19800305", null, "06000", "Busan", "2F",
				"lee", "", "L02", "02", "010", "N", "", 46, "2", 1);

		Map<String, Object> read = registerService.getSyUser("777", null, null, null, null);
		assertEquals(lee, read.get("userIdx"));
		// The birth date given as eight digits reads back in ISO form.
		assertEquals("1980-03-05", read.get("birthDay").toString());
		assertEquals("777", registerService.getSyUserByUserIdx(String.valueOf(lee)).get("pbpId"));
		assertEquals(kim, registerService.getSyUser(Map.of("pbpId", "93", "mobile", "010")).get("userIdx"));
		// An empty pbpId finds no member.
		assertNull(registerService.getSyUser("", null, null, null, null));

		int lecIdx = lecture(2, 2, 2, 30);
		// A paid registration in term 900 is inserted directly, because register cannot set the
		// member.
		jdbc().update("INSERT INTO lc_register (lec_idx, cdn_idx, user_idx, status) VALUES (?, 900, ?, 3)", lecIdx, kim);
		// The values 30 and 40 bracket the 36 that user() passes, and with these filters one
		// member matches. The second call puts values in other positions and matches none.
		assertEquals(1, registerService.selectMemberList(null, "900", null, 30, 40, null, null, null, null, null, "R",
				null, "Y", null, null, null, null, null, 1, 10).getTotalCount());
		assertEquals(0, registerService.selectMemberList(null, "900", null, null, null, null, null, null, null, null, null,
				"Y", null, null, null, null, null, null, 1, 10).getTotalCount());
		// The filters are copies or prefixes of values written by updateSyUser: "L02", "2", the
		// zip start "06", the city start and the name start "Le".
		DecaplusList<Map<String, Object>> byAddress = registerService.selectMemberList("L02", null, "2", null, null, "06", "Bus", null,
				"Le", null, null, null, null, null, null, null, null, null, 1, 10);
		assertEquals(lee, byAddress.get(0).get("userIdx"));
		// The full member list is unpaged and includes both members made here.
		assertEquals(2, registerService.selectAllMemberList().stream().filter(m -> m.get("userIdx").equals(kim) || m.get("userIdx").equals(lee)).count());
	}
}
