/*
 * Checks that registCuCustomerFront moves every staged row of cu_customer_enk into member records.
 * An id that is already known updates that member, a new id inserts one, and contact fields end up
 * encrypted. The staging table is emptied afterwards.
 */
package com.vellavio.service.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellavio.config.AppConfig;
import com.vellavio.service.register.RegisterService;
import com.vellavio.util.CommonUtil;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class CustomerServiceTest {

	@Autowired private CustomerService customerService;
	@Autowired private RegisterService registerService;
	@Autowired private CommonUtil commonUtil;
	@Autowired private DataSource dataSource;

	@Test
	void importsStagedCustomersAsEncryptedMembers() throws Exception {
		// A member with pbp id 5001 exists beforehand, so the first staged row must update it
		// rather than insert a new one.
		int known = registerService.insertSyUser("5001", "old", "Known Kim", "N", "old", "19850704", null, null, null, null,
				"kim", "", "L01", null, null, "N", "vip", 40, "1", 1);
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.update("INSERT INTO cu_customer_enk (pbp_id, card_num, email, address1, address2, address3, phone, mobile) VALUES "
				+ "('5001', '1111-2222', 'kim@example.com', '04500', 'Seoul', '1F', '', '010-1111-2222'), "
				+ "('5002', '3333-4444', 'new@example.com', NULL, NULL, NULL, NULL, '010-3333-4444'), "
				+ "('', '5555-6666', NULL, NULL, NULL, NULL, NULL, NULL)");

		customerService.registCuCustomerFront();

		// Staged rows are removed once imported, including the one with an empty id.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM cu_customer_enk", Integer.class));
		Map<String, Object> updated = registerService.getSyUserByUserIdx(String.valueOf(known));
		assertEquals("Known Kim", updated.get("name"));
		// Fields that staging does not carry, such as name and memo, keep their earlier values.
		assertEquals("vip", updated.get("memo"));
		assertEquals("1985-07-04", updated.get("birthDay").toString());
		// The card number is compared by ciphertext because equal input gives equal output, while
		// the email is checked by decrypting it.
		assertEquals(commonUtil.encryptRijndael256("1111-2222"), updated.get("cardNum"));
		assertEquals("kim@example.com", commonUtil.decryptRijndael256(updated.get("email").toString()));
		// An empty phone in staging stays empty rather than being encrypted.
		assertEquals("", updated.get("phone"));

		Map<String, Object> inserted = registerService.getSyUser("5002", null, null, null, null);
		assertEquals("010-3333-4444", commonUtil.decryptRijndael256(inserted.get("mobile").toString()));
		// A NULL address is kept as null.
		assertEquals(null, inserted.get("address1"));
		// The row with an empty pbp id is still inserted and can be found by its encrypted card
		// number.
		assertEquals("", registerService.getSyUser(null, commonUtil.encryptRijndael256("5555-6666"), null, null, null).get("pbpId"));
	}
}
