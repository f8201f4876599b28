/*
 * Integration tests of FAQ categories, which use FaqServiceTest.category to register each category
 * with the code after the current maximum. They check code assignment, renaming and reordering,
 * and deletion. They also check that updateSyFaqCategory switches off only the FAQs of the
 * category it is given.
 */
package com.vellavio.service.notice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vellavio.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class CategoryServiceTest {

	@Autowired private CategoryService categoryService;
	@Autowired private FaqService faqService;

	@Test
	void registersCategoriesWithTheNextCode() {
		// The current highest code is read first, so the expected codes do not depend on existing
		// data.
		int max = Integer.parseInt(categoryService.getMaxCode().get("maxCode").toString());
		Object first = FaqServiceTest.category(categoryService, "Members");
		Object second = FaqServiceTest.category(categoryService, "Courses");

		// Each registration takes the next code, max + 1 and then max + 2, and the second also
		// becomes the new maximum.
		assertEquals(max + 1, categoryService.getSyFaqCategory(Map.of("ctgIdx", first)).get("ctgCode"));
		assertEquals(max + 2, categoryService.getSyFaqCategory(Map.of("ctgIdx", second)).get("ctgCode"));
		assertEquals(max + 2, Integer.parseInt(categoryService.getMaxCode().get("maxCode").toString()));

		// Sort 0 puts the renamed category ahead of Members, which has sort 1, in the active list.
		Map<String, Object> change = new HashMap<>(Map.of("ctgIdx", second, "ctgNm", "Lectures", "sort", 0, "adminIdx", 4));
		assertEquals(1, categoryService.modifySyFaqCategory(change));
		List<Object> names = categoryService.searchSyFaqCategory(Map.of("useYn", "Y")).stream()
				.map(row -> row.get("ctgNm")).collect(Collectors.toList());
		assertEquals(List.of("Lectures", "Members"), names.subList(0, 2));

		assertEquals(1, categoryService.deleteSyFaqCategory(Integer.parseInt(first.toString())));
		// After deletion the category can no longer be read.
		assertNull(categoryService.getSyFaqCategory(Map.of("ctgIdx", first)));
	}

	@Test
	void switchesOffTheFaqsOfACategory() {
		Object ctgIdx = FaqServiceTest.category(categoryService, "Closing");
		Object other = FaqServiceTest.category(categoryService, "Open");
		// Two FAQs go into the closing category and one into the other.
		for (Object ctg : new Object[] {ctgIdx, ctgIdx, other}) {
			faqService.registFaq(new HashMap<>(Map.of("ctgIdx", ctg, "title", "Q", "contents", "A", "sort", 1, "adminIdx", 1)));
		}

		// The return value counts the FAQs changed, 2; they become useYn N while the other
		// category's FAQ stays Y.
		assertEquals(2, categoryService.updateSyFaqCategory(Integer.parseInt(ctgIdx.toString()), 6));
		assertEquals(2, faqService.searchSyFaq(Map.of("ctgIdx", ctgIdx, "useYn", "N"), 1, 10).getTotalCount());
		assertEquals(1, faqService.searchSyFaq(Map.of("ctgIdx", other, "useYn", "Y"), 1, 10).getTotalCount());
	}
}
