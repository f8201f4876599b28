/*
 * Boots the Spring context from AppConfig, writes code master EX0001 with three details through
 * CodeService, then prints the master, a prefix search, one detail and two detail lists. The
 * context is closed by try-with-resources, so its pooled connections are released when main ends.
 */
package com.vellavio;

import com.vellavio.config.AppConfig;
import com.vellavio.service.system.CodeService;
import com.vellavio.service.system.CommonService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the configuration against the local database, registers a code master with two details
 * and prints what the code jobs read back.
 */
public class Example {

	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class)) {
			CodeService codeService = context.getBean(CodeService.class);
			CommonService commonService = context.getBean(CommonService.class);

			codeService.registSyCodeMst("EX0001", "Example branches", 1);
			// The details get sort values 2, 1 and 3 and use flags Y, Y and N, so the two detail
			// lists printed below can be compared for order and for the third, unused entry.
			codeService.registSyCodeDtl("EX0001", "01", "Gangnam", null, null, null, null, null, "first", 2, "Y", 1);
			codeService.registSyCodeDtl("EX0001", "02", "Jamsil", null, null, null, null, null, "second", 1, "Y", 1);
			codeService.registSyCodeDtl("EX0001", "03", "Closed", null, null, null, null, null, null, 3, "N", 1);

			System.out.println("master:        " + codeService.getSyCodeMst("EX0001"));
			System.out.println("masters 'EX':  " + codeService.searchSyCodeMstList("EX", null, "Y"));
			System.out.println("detail 01:     " + codeService.getSyCodeDtl("EX0001", "01"));
			System.out.println("all details:   " + codeService.selectSyCodeMenuDtl("EX0001"));
			System.out.println("used details:  " + commonService.selectSyCodeDtl("EX0001"));
		}
	}
}
