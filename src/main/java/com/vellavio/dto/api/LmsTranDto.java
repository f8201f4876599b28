package com.vellavio.dto.api;

/**
 * LMS 게이트웨이 전송 요청: SMS 에 제목이 더해진다
 */
public class LmsTranDto extends SmsTranDto {
	private static final long serialVersionUID = 1L;

	private String subject	; //제목

	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
}
