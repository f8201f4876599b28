package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class CommonServiceTest {

	@Autowired
	private CommonService commonService;

	@Autowired
	private CodeService codeService;

	private static List<Object> dtlCds(List<Map<String, Object>> rows) {
		return rows.stream().map(row -> row.get("dtlCd")).collect(Collectors.toList());
	}

	@Test
	void selectsUsedCodeDetailsByCodeAndNames() {
		codeService.registSyCodeMst("TS0003", "Test", 7);
		codeService.registSyCodeDtl("TS0003", "01", "Seoul", "North", null, null, null, null, null, 2, "Y", 7);
		codeService.registSyCodeDtl("TS0003", "02", "Seoul", "South", null, null, null, null, null, 1, "Y", 7);
		codeService.registSyCodeDtl("TS0003", "03", "Busan", "North", null, null, null, null, null, 3, "N", 7);

		assertEquals(List.of("02", "01"), dtlCds(commonService.selectSyCodeDtl("TS0003")));
		assertEquals(List.of("01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "01")));
		assertEquals(List.of(), dtlCds(commonService.selectSyCodeDtl("TS0003", "03")));
		assertEquals(List.of("01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "Seoul", "North", null, null, null, null)));
		assertEquals(List.of("02", "01"), dtlCds(commonService.selectSyCodeDtl("TS0003", "Seoul", null, null, null, null, null)));
	}
}
