/*
 * Serializable request bean for one SMS handed to the gateway, holding receiver number, sender
 * number and text; LmsTranDto extends it with a subject.
 */
package com.vellavio.dto.api;

import java.io.Serializable;

/**
 * SMS 게이트웨이 전송 요청
 */
public class SmsTranDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String phone	; //수신번호
	private String callback	; //발신번호
	private String msg		; //메시지

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCallback() {
		return callback;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
