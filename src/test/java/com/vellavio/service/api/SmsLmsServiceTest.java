/*
 * Checks both message paths of SmsLmsService. Sends through the gateway session are read back with
 * plain JDBC over that session's own data source. The local send history stores numbers encrypted
 * and shows them masked in lists.
 */
package com.vellavio.service.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;
import com.vellavio.dto.api.LmsTranDto;
import com.vellavio.dto.api.SmsTranDto;
import com.vellavio.dto.system.SySmsLmsHisDto;
import com.vellavio.util.CommonUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class SmsLmsServiceTest {

	@Autowired private SmsLmsService smsLmsService;
	@Autowired private CommonUtil commonUtil;
	@Autowired @Qualifier("sqlSessionForMssql") private SqlSession gateway;

	@Test
	void handsMessagesToTheGatewayAndReturnsTheirKeys() {
		SmsTranDto sms = new SmsTranDto();
		sms.setPhone("01011112222");
		sms.setCallback("0212345678");
		sms.setMsg("short");
		int first = smsLmsService.registSmsForReturnTrNum(sms);
		// Keys come back in sequence, so a second send of the same message gets the next tr_num.
		assertEquals(first + 1, smsLmsService.registSmsForReturnTrNum(sms));

		LmsTranDto lms = new LmsTranDto();
		lms.setPhone("01033334444");
		lms.setSubject("Notice");
		lms.setMsg("long message");
		int msgkey = smsLmsService.registLmsForReturnMsgkey(lms);

		// The gateway tables sit behind sqlSessionForMssql, so JDBC must use its data source, not
		// the main one.
		JdbcTemplate jdbc = new JdbcTemplate(gateway.getConfiguration().getEnvironment().getDataSource());
		assertEquals("short", jdbc.queryForObject("SELECT tr_msg FROM sms_tran WHERE tr_num = ?", String.class, first));
		assertEquals("Notice", jdbc.queryForObject("SELECT subject FROM lms_tran WHERE msgkey = ?", String.class, msgkey));
	}

	private SySmsLmsHisDto his(String cellNo, String msg) {
		SySmsLmsHisDto dto = new SySmsLmsHisDto();
		dto.setMsg_fl("S");
		// encryptRijndael256 gives the same output for the same input, so stored numbers can be
		// matched by searching on their ciphertext.
		dto.setCell_no(commonUtil.encryptRijndael256(cellNo));
		dto.setMsg(msg);
		dto.setAdmin_id("t_sender");
		smsLmsService.registSmsLmsHis(dto);
		return dto;
	}

	@Test
	void keepsSendRecordsWithEncryptedNumbers() {
		his("01011112222", "one");
		his("01033334444", "two");
		SySmsLmsHisDto third = his("01055556666", "three");

		// The search text is split on commas and spaces; the dashed number still finds record one,
		// so the dashes do not stop the match.
		List<SySmsLmsHisDto> found = smsLmsService.searchSmsLmsHisList(null, null, "010-1111-2222, 01055556666", 1, 10);
		// Newest first: three comes before one, and two is left out.
		assertEquals(List.of("three", "one"), found.stream().map(SySmsLmsHisDto::getMsg).collect(Collectors.toList()));
		// Lists mask the number: an 11-digit number keeps its first 3 and last 4 digits, leaving 4
		// stars.
		assertEquals("010****6666", found.get(0).getCell_no());
		SySmsLmsHisDto read = smsLmsService.getSySmsLmsHis(third.getHis_idx());
		assertEquals("three", read.getMsg());
		// A single read returns the stored ciphertext unmasked.
		assertEquals(commonUtil.encryptRijndael256("01055556666"), read.getCell_no());
	}
}
