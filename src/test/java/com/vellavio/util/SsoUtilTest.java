/*
 * Tests SsoUtil against the local SignInServer, which is started before each test at the URLs in
 * the Config settings and stopped after it. Login checks return resultCheck and resultCode, member
 * lookup by name returns the matching accounts in order, and employment is confirmed only for an
 * existing account marked as employed.
 */
package com.vellavio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ileadon.decaplus.conf.Config;
import com.sun.net.httpserver.HttpServer;
import com.vellavio.config.AppConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import stubs.signin.SignInServer;

@SpringJUnitConfig(AppConfig.class)
class SsoUtilTest {

	@Autowired private SsoUtil ssoUtil;
	@Autowired private Config config;
	private HttpServer server;

	@BeforeEach
	void startSignIn() throws Exception {
		// SignInServer binds only the auth URL's port and serves all three paths there. The detail
		// URLs must therefore share that host and port.
		server = SignInServer.start(config.getString("api.user.auth.url"), config.getString("api.user.detail.url"),
				config.getString("api.user.detailByName.url"));
	}

	@AfterEach
	void stopSignIn() {
		// A delay of zero frees the port at once, so the next test's start can bind it again.
		server.stop(0);
	}

	@Test
	void checksLoginsAgainstTheSignInService() throws Exception {
		assertEquals(Map.of("resultCheck", "Y", "resultCode", "0"), ssoUtil.getLoginResult("staff01", "pass01!"));
		assertEquals(Map.of("resultCheck", "N", "resultCode", "2"), ssoUtil.getLoginResult("staff01", "wrong"));
		// An unknown login id gives code 1, distinct from 2 for a wrong password.
		assertEquals("1", ssoUtil.getLoginResult("nobody", "x").get("resultCode"));
	}

	@Test
	void looksUpMembersAndTheirEmployment() throws Exception {
		JSONArray members = ssoUtil.getMemberInfo("Kim Minji");
		List<Object> ids = ((List<?>) members).stream().map(member -> ((JSONObject) member).get("LoginId")).collect(Collectors.toList());
		assertEquals(List.of("staff01", "staff02"), ids);
		assertTrue(ssoUtil.employmentConfirmation("staff02"));
		// retired03 exists but its Ex_persg is 3, not 1, so it counts as not employed. The unknown
		// id also gives false rather than an error.
		assertFalse(ssoUtil.employmentConfirmation("retired03"));
		assertFalse(ssoUtil.employmentConfirmation("nobody"));
	}
}
