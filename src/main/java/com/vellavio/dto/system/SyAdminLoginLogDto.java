/*
 * Carries one administrator login record: who (admin_idx and id), when (login_date and
 * logout_date), from where (browser_info, pc_key and admin_ip) and the outcome (success_yn and
 * fail_reason). Each field is reached only through its plain getter and setter, with no checks or
 * derived values.
 */
package com.vellavio.dto.system;

import java.util.Date;

public class SyAdminLoginLogDto {

	private static final long serialVersionUID = 1L;
	
	private int log_seq; // 로그 시퀀스 
	/**
	 * admin_idx and id both identify the administrator, but nothing here keeps them consistent. An
	 * unset admin_idx reads 0.
	 */
	private int admin_idx; // 관리자 IDX 
	private String id; // 관리자ID
	private Date login_date; // 로그인 시간 
	private String browser_info; // 사용 브라우져 정보 
	private String pc_key;  // 사용 PC KEY 
	private String admin_ip; // 접속 아이피 
	/**
	 * logout_date stays null until setLogout_date is called, so a record without it can be told
	 * apart from one that has it.
	 */
	private Date logout_date; // 로그아웃 시간 
	private String success_yn; // 성공 여부 
	/**
	 * fail_reason is a free String that is independent of success_yn. No method clears it when
	 * success_yn is changed.
	 */
	private String fail_reason; // 실패 사유 
	/**
	 * session holds session data as a plain String, and this class does not tie it to any
	 * HttpSession object.
	 */
	private String session; // 세션정보 
	private int ins_no; // 등록자구분 
	private Date ins_date; // 등록일시 
	private int upt_no; // 수정자구분 
	private Date upt_date; // 수정일시 
	
	// getter setter 
	public int getLog_seq() { return log_seq; }
	public void setLog_seq(int log_seq) { this.log_seq = log_seq; }
	public int getAdmin_idx() { return admin_idx; }
	public void setAdmin_idx(int admin_idx) { this.admin_idx = admin_idx; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public Date getLogin_date() { return login_date; }
	public void setLogin_date(Date login_date) { this.login_date = login_date; }
	public String getBrowser_info() { return browser_info; }
	public void setBrowser_info(String browser_info) { this.browser_info = browser_info; }
	public String getPc_key() { return pc_key; }
	public void setPc_key(String pc_key) { this.pc_key = pc_key; }
	public String getAdmin_ip() { return admin_ip; }
	public void setAdmin_ip(String admin_ip) { this.admin_ip = admin_ip; }
	public Date getLogout_date() { return logout_date; }
	public void setLogout_date(Date logout_date) { this.logout_date = logout_date; }
	public String getSuccess_yn() { return success_yn; }
	public void setSuccess_yn(String success_yn) { this.success_yn = success_yn; }
	public String getFail_reason() { return fail_reason; }
	public void setFail_reason(String fail_reason) { this.fail_reason = fail_reason; }
	public String getSession() { return session; }
	public void setSession(String session) { this.session = session; }
	public int getIns_no() { return ins_no; }
	public void setIns_no(int ins_no) { this.ins_no = ins_no; }
	public Date getIns_date() { return ins_date; }
	public void setIns_date(Date ins_date) { this.ins_date = ins_date; }
	public int getUpt_no() { return upt_no; }
	public void setUpt_no(int upt_no) { this.upt_no = upt_no; }
	public Date getUpt_date() { return upt_date; }
	public void setUpt_date(Date upt_date) { this.upt_date = upt_date; }
}
