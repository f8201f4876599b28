/*
 * Checks the @MenuCheck aspect against a real context. Caller is registered as a bean so calls go
 * through the aspect proxy. signIn creates an admin with chosen menus and binds a mock request
 * whose session holds that admin, and each test then calls through the proxy. Tests run in a
 * rolled-back transaction, and signOut clears the bound request so a later test cannot see the
 * previous admin.
 */
package com.vellavio.custom.decaplus.aop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.exception.AuthorityException;
import com.vellavio.config.AppConfig;
import com.vellavio.custom.decaplus.annotation.MenuCheck;
import com.vellavio.dto.system.SyAdminDto;
import com.vellavio.service.system.AdminService;
import com.vellavio.service.system.LogService;
import com.vellavio.service.system.MenuService;
import com.vellavio.service.system.MenuServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SpringJUnitConfig({AppConfig.class, MenuCheckAopTest.Caller.class})
@Transactional
class MenuCheckAopTest {

	/** Plays the controller's part: the controllers are not part of this project. */
	static class Caller {
		/**
		 * Static, so the assertions can see which calls reached the method body; it is not cleared
		 * between tests.
		 */
		static final List<String> reported = new ArrayList<>();

		@MenuCheck(menuId = "9201", url = "/report", logType = "R")
		public String report(String term) {
			reported.add(term);
			return "report " + term;
		}

		@MenuCheck(menuId = "9201", isCheck = false)
		public String open() {
			return "open";
		}
	}

	@Autowired private Caller caller;
	@Autowired private Config config;
	@Autowired private MenuService menuService;
	@Autowired private AdminService adminService;
	@Autowired private LogService logService;

	private void signIn(String id, Integer... menus) {
		SyAdminDto dto = new SyAdminDto();
		dto.setId(id);
		dto.setBranch("A01");
		// Branch A01 is the one the log search in the first test filters on.
		int adminIdx = adminService.registSyAdmin(dto, 1, null);
		menuService.registSyMenuUser(menus, adminIdx, 1);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The aspect looks the signed-in admin up under the session attribute named in the
		// settings, so the key must come from Config rather than a literal.
		request.getSession().setAttribute(config.getString("system.session.userSessionAttrName"), adminService.getSyAdminByAdminIdx(adminIdx));
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	@AfterEach
	void signOut() {
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void letsTheCallStandWhenTheAdminHoldsTheMenu() {
		menuService.registSyMenu(MenuServiceTest.menu(9201, 0, 1, 1, "Reports", "/report"), 1);
		signIn("t_aop_ok", 9201);

		assertEquals("report 2026", caller.report("2026"));
		// The call is logged with type R under the admin's id; the expected text shows the
		// argument name and value kept in logValues.
		assertEquals(" param:{{{{{term=2026}}}}}", logService.searchSyAdminLogList("A01", "R", null, null, "userId", "t_aop_ok", 1, 1)
				.get(0).get("logValues"));
	}

	@Test
	void refusesAnAdminWithoutTheMenuUnlessNotChecked() {
		menuService.registSyMenu(MenuServiceTest.menu(9201, 0, 1, 1, "Reports", "/report"), 1);
		signIn("t_aop_no");

		assertThrows(AuthorityException.class, () -> caller.report("1999"));
		// A refused call must stop before the body runs, so this term never reaches the list.
		assertFalse(Caller.reported.contains("1999"));
		// isCheck false lets the call through even for an admin holding no menus.
		assertEquals("open", caller.open());
	}
}
