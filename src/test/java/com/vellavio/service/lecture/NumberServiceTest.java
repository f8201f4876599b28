/*
 * Integration test of term records: a helper registers terms for branch T01 in 2031, and the test
 * checks the next term number, paging, reading and updating, with the update also visible through
 * CommonService.
 */
package com.vellavio.service.lecture;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;
import com.vellavio.service.system.CommonService;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class NumberServiceTest {

	@Autowired private NumberService numberService;
	@Autowired private CommonService commonService;

	/**
	 * Builds a term that ends on the 28th of its start month, so 2031-03-01 gives 2031-03-28, and
	 * returns the cdnIdx the service writes into the map.
	 */
	private Object term(int gi, String start) {
		Map<String, Object> term = new HashMap<>(Map.of("branch", "T01", "cdnYear", 2031, "cdnGi", gi, "cdnNm", "2031-" + gi,
				"termSdate", start, "termEdate", start.replace("-01", "-28"), "adminIdx", 1));
		assertEquals(1, numberService.registCardinal(term));
		return term.get("cdnIdx");
	}

	@Test
	void registersSearchesAndUpdatesTerms() {
		Object first = term(1, "2031-03-01");
		term(2, "2031-06-01");

		// nextGi is one past the highest term number of the year: two terms in 2031 give 3, and
		// 2032, which has none, gives 1.
		assertEquals(3L, numberService.getCardinalCode(Map.of("branch", "T01", "cdnYear", 2031)).get("nextGi"));
		assertEquals(1L, numberService.getCardinalCode(Map.of("branch", "T01", "cdnYear", 2032)).get("nextGi"));
		// With a page size of 1 the total still counts both terms, and the later term, 2031-2,
		// comes first.
		DecaplusList<Map<String, Object>> page = numberService.searchCardinalList(Map.of("branch", "T01"), 1, 1);
		assertEquals(2, page.getTotalCount());
		assertEquals("2031-2", page.get(0).get("cdnNm"));

		assertEquals(1, numberService.updateCardinal(new HashMap<>(Map.of("cdnIdx", first, "cdnNm", "Spring 2031",
				"termSdate", "2031-03-02", "termEdate", "2031-05-31", "adminIdx", 2))));
		Map<String, Object> read = numberService.getCardinal(Map.of("cdnIdx", first));
		assertEquals("Spring 2031", read.get("cdnNm"));
		assertEquals("2031-03-02", read.get("termSdate"));
		// getLcCardinal reads the same row, so it shows the new name.
		assertEquals("Spring 2031", commonService.getLcCardinal(first.toString()).get("cdnNm"));
	}
}
