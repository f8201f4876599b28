/*
 * Carries one sent-message history row. It holds the sender and recipient numbers, the subject and
 * body, a send sequence, brand and result codes, and the administrator who sent it with a
 * timestamp. All accessors assign and return fields directly, with no checks.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SySmsLmsHisDto implements Serializable 	{
	private static final long serialVersionUID = 1L;
	
	private int		his_idx		; //이력일련번호	   
	/**
	 * msg_fl accepts any String, and the S and M codes in its comment are not checked. Nothing
	 * links msg_fl to whether subject is set.
	 */
	private	String	msg_fl		; //MSG구분(S:SMS M:MMS)	   
	private String	send_no		; //발신번호	   
	private String	cell_no		; //휴대폰번호	   
	private String	subject		; //제목	   
	private String	msg			; //메시지내용	   
	/**
	 * tr_idx and his_no are ints that read 0 until set, so a missing value shows as 0.
	 */
	private int		tr_idx		; //발송 시퀀스	   
	private	String	brand_cd	; //브랜드코드	   
	private	String	result_cd	; //발송결과코드	   
	/**
	 * admin_id, admin_nm and his_no each describe the sending administrator, but nothing here
	 * keeps them consistent.
	 */
	private	String	admin_id	; //관리자ID	   
	private	String	admin_nm	; //관리자 명	   
	private	int		his_no		; //관리자 일련번호	   
	private	Date	his_date	; //등록일시	   
	
	public int getHis_idx() {
		return his_idx;
	}
	public void setHis_idx(int his_idx) {
		this.his_idx = his_idx;
	}
	public String getMsg_fl() {
		return msg_fl;
	}
	public void setMsg_fl(String msg_fl) {
		this.msg_fl = msg_fl;
	}
	public String getSend_no() {
		return send_no;
	}
	public void setSend_no(String send_no) {
		this.send_no = send_no;
	}
	public String getCell_no() {
		return cell_no;
	}
	public void setCell_no(String cell_no) {
		this.cell_no = cell_no;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getTr_idx() {
		return tr_idx;
	}
	public void setTr_idx(int tr_idx) {
		this.tr_idx = tr_idx;
	}
	public String getBrand_cd() {
		return brand_cd;
	}
	public void setBrand_cd(String brand_cd) {
		this.brand_cd = brand_cd;
	}
	public String getResult_cd() {
		return result_cd;
	}
	public void setResult_cd(String result_cd) {
		this.result_cd = result_cd;
	}
	public String getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}
	public String getAdmin_nm() {
		return admin_nm;
	}
	public void setAdmin_nm(String admin_nm) {
		this.admin_nm = admin_nm;
	}
	public int getHis_no() {
		return his_no;
	}
	public void setHis_no(int his_no) {
		this.his_no = his_no;
	}
	public Date getHis_date() {
		return his_date;
	}
	public void setHis_date(Date his_date) {
		this.his_date = his_date;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}	
}
