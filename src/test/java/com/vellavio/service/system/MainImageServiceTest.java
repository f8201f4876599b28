/*
 * Checks that reading the main display returns the most recent registration and nothing once the
 * display is deleted; each register call returns 1.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vellavio.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class MainImageServiceTest {

	@Autowired private MainImageService mainImageService;

	@Test
	void replacesTheMainDisplay() throws Exception {
		// Clearing first makes the null check independent of any display already in the database.
		mainImageService.deleteSyMainDisplay();
		assertNull(mainImageService.getSyMainDisplay());

		// Map.of gives an immutable map, so it is wrapped in a mutable HashMap before being passed
		// in.
		assertEquals(1, mainImageService.registSyMainDisplay(new HashMap<>(Map.of("title", "Spring term", "imgUrl", "http://cdn/spring.png", "adminIdx", 1))));
		assertEquals(1, mainImageService.registSyMainDisplay(new HashMap<>(Map.of("title", "Summer term", "imgUrl", "http://cdn/summer.png", "adminIdx", 1))));
		Map<String, Object> display = mainImageService.getSyMainDisplay();
		assertEquals("Summer term", display.get("title"));
		assertEquals("http://cdn/summer.png", display.get("imgUrl"));

		mainImageService.deleteSyMainDisplay();
		assertNull(mainImageService.getSyMainDisplay());
	}
}
