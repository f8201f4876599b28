/*
 * Runs the notice service end to end against the Spring context built from AppConfig. Notices are
 * registered, searched by branch and title, read, modified and deleted, and each step checks what
 * the next one reads back. The class is transactional, so the Spring test framework rolls back
 * every test's rows.
 */
package com.vellavio.service.notice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class NoticeServiceTest {

	@Autowired private NoticeService noticeService;

	/**
	 * Map.of is immutable, so the map is wrapped in a HashMap. registSyNotice is expected to write
	 * the generated noticeIdx back into it, and that key is returned for later reads.
	 */
	private Object regist(String branch, String title) {
		Map<String, Object> notice = new HashMap<>(Map.of("branch", branch, "title", title, "contents", "Body of " + title, "adminIdx", 2));
		assertEquals(1, noticeService.registSyNotice(notice));
		return notice.get("noticeIdx");
	}

	@Test
	void registersSearchesModifiesAndDeletesNotices() {
		Object first = regist("N01", "Opening hours");
		regist("N01", "Holiday hours");
		regist("N02", "Other branch");

		// This asks for page 1, size 1, of the N01 notices whose titles contain "hours". The N02
		// notice is left out, the total still counts both matches, and the one row returned is the
		// one registered last.
		List<Map<String, Object>> page = noticeService.searchSyNotice(Map.of("branch", "N01", "title", "hours"), 1, 1);
		assertEquals(2, ((DecaplusList<Map<String, Object>>) page).getTotalCount());
		assertEquals("Holiday hours", page.get(0).get("title"));

		Map<String, Object> change = new HashMap<>(noticeService.getSyNotice(Map.of("noticeIdx", first)));
		change.put("title", "New opening hours");
		change.put("useYn", "N");
		change.put("adminIdx", 5);
		// The copied row carries adminIdx 5, which is expected to come back as uptNo.
		assertEquals(1, noticeService.modifySyNotice(change));
		Map<String, Object> read = noticeService.getSyNotice(Map.of("noticeIdx", first));
		assertEquals("New opening hours", read.get("title"));
		assertEquals("N", read.get("useYn"));
		assertEquals(5, read.get("uptNo"));

		assertEquals(1, noticeService.deleteSyNotice(Integer.parseInt(first.toString()), 5));
		// After deletion, a lookup by the same key yields null rather than a row.
		assertNull(noticeService.getSyNotice(Map.of("noticeIdx", first)));
	}
}
