/*
 * Integration test of consultation questions: two are registered for branch C01 and found as
 * unanswered, then one is answered, which marks it answered, records the admin and leaves one
 * question unanswered.
 */
package com.vellavio.service.notice;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
class AnswerServiceTest {

	@Autowired private AnswerService answerService;

	@Test
	void registersAndAnswersConsultations() {
		Map<String, Object> question = new HashMap<>(Map.of("branch", "C01", "name", "Kim", "title", "Parking?", "contents", "Is there parking?"));
		// registSyConsult returns the count of rows written and writes consultIdx into the map.
		assertEquals(1, answerService.registSyConsult(question));
		answerService.registSyConsult(new HashMap<>(Map.of("branch", "C01", "name", "Lee", "title", "Fees", "contents", "How much?")));

		// A page size of 1 returns only the newer question, Fees, while the total still counts
		// both.
		List<Map<String, Object>> waiting = answerService.searchSyConsult(Map.of("branch", "C01", "answerYn", "N"), 1, 1);
		assertEquals(2, ((DecaplusList<Map<String, Object>>) waiting).getTotalCount());
		assertEquals("Fees", waiting.get(0).get("title"));

		// Saving an answer is expected to set answerYn to Y and uptNo to the adminIdx, 8.
		assertEquals(1, answerService.modifySyConsult(new HashMap<>(Map.of("consultIdx", question.get("consultIdx"), "answer", "Yes, B2.", "adminIdx", 8))));
		Map<String, Object> read = answerService.getSyConsult(Map.of("consultIdx", question.get("consultIdx")));
		assertEquals("Yes, B2.", read.get("answer"));
		assertEquals("Y", read.get("answerYn"));
		assertEquals(8, read.get("uptNo"));
		assertEquals(1, ((DecaplusList<Map<String, Object>>) answerService.searchSyConsult(Map.of("branch", "C01", "answerYn", "N"), 1, 10)).getTotalCount());
	}
}
