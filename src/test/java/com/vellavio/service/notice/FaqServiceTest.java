/*
 * Integration test of FAQs: two categories are created and three FAQs registered across them. The
 * FAQs are then searched by category and keyword, one is moved to another category, and it is
 * deleted. The static category helper is shared with CategoryServiceTest.
 */
package com.vellavio.service.notice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ileadon.decaplus.database.DecaplusList;
import com.vellavio.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class FaqServiceTest {

	@Autowired private FaqService faqService;
	@Autowired private CategoryService categoryService;

	/**
	 * Reads the highest code, registers the category with the next one, and returns the ctgIdx the
	 * service writes into the map; calls must run one after another, since two calls that read the
	 * same maximum would get the same code.
	 */
	static Object category(CategoryService categoryService, String name) {
		Map<String, Object> category = new HashMap<>(Map.of("ctgNm", name, "sort", 1, "adminIdx", 1));
		category.put("ctgCode", Integer.parseInt(categoryService.getMaxCode().get("maxCode").toString()) + 1);
		categoryService.registSyFaqCategory(category);
		return category.get("ctgIdx");
	}

	/**
	 * Registers one FAQ, checks that a single row was written, and returns its generated faqIdx.
	 */
	private Object faq(Object ctgIdx, String title, int sort) {
		Map<String, Object> faq = new HashMap<>(Map.of("ctgIdx", ctgIdx, "title", title, "contents", "Answer to " + title, "sort", sort, "adminIdx", 1));
		assertEquals(1, faqService.registFaq(faq));
		return faq.get("faqIdx");
	}

	@Test
	void registersSearchesModifiesAndDeletesFaqs() {
		Object payments = category(categoryService, "Payments");
		Object lectures = category(categoryService, "Lectures");
		Object refund = faq(payments, "How do refunds work?", 2);
		faq(payments, "Which cards?", 1);
		faq(lectures, "Refund after the start?", 1);

		DecaplusList<Map<String, Object>> byCategory = faqService.searchSyFaq(Map.of("ctgIdx", payments), 1, 10);
		assertEquals(2, byCategory.getTotalCount());
		// Rows come in sort order, so Which cards?, with sort 1, precedes the refund question with
		// sort 2, and each row carries its category name.
		assertEquals("Which cards?", byCategory.get(0).get("title"));
		assertEquals("Payments", byCategory.get(0).get("ctgNm"));
		// The keyword is expected to match both refund questions, across both categories and
		// whatever the letter case.
		assertEquals(2, faqService.searchSyFaq(Map.of("searchKeyword", "refund"), 1, 10).getTotalCount());

		// The full stored row is copied and sent back with only the category and adminIdx changed.
		Map<String, Object> change = new HashMap<>(faqService.getSyFaq(Map.of("faqIdx", refund)));
		change.put("ctgIdx", lectures);
		change.put("adminIdx", 3);
		assertEquals(1, faqService.modifyFaq(change));
		assertEquals("Lectures", faqService.getSyFaq(Map.of("faqIdx", refund)).get("ctgNm"));

		assertEquals(1, faqService.deleteFaq(Integer.parseInt(refund.toString())));
		// A deleted FAQ reads back as null.
		assertNull(faqService.getSyFaq(Map.of("faqIdx", refund)));
	}
}
