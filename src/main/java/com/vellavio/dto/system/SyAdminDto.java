/*
 * Carries one administrator account record as a plain mutable bean. Each private field has a
 * getter and setter that read or assign it directly, with no checks, defaults or derived values.
 * branch_nm and use_yn_nm are held apart from branch and use_yn, and nothing here fills one from
 * the other.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyAdminDto implements Serializable {

	/**
	 * This value is fixed so that serialized instances stay readable after recompiling. Changing
	 * it makes objects serialized earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3478795301433486411L;
	
	/**
	 * Unset int fields such as admin_idx, fail_cnt, ins_no and upt_no read 0, so 0 cannot be told
	 * apart from a value that was never assigned.
	 */
	private int admin_idx; // 관리자 일련번호 
	private String admin_nm; // 관리자 이름 
	private String id; // 아이디 
	/**
	 * pw is stored exactly as passed to setPw. Because it is not transient, it is serialized with
	 * the rest of the object.
	 */
	private String pw; // 비밀번호 
	private String pw_reset_yn; // 비밀번호 재설정여부 
	private Date pw_date; // 비밀번호 생성일
	/**
	 * st_use_date and ed_use_date are independent, and no method checks that the start comes
	 * before the end.
	 */
	private Date st_use_date; // 사용 시작일 
	private Date ed_use_date; // 사용 종료일 
	/**
	 * branch, channel and work_kind accept any String, and the setters do not enforce the
	 * single-letter codes in their comments. Comparisons elsewhere must match the exact stored
	 * text.
	 */
	private String branch; // 매장/본사 (B매장, H본사)
	private String channel; //온라인/오프라인 (O온라인, F오프라인)
	private String work_kind; //업무구분 (S온라인직원, F오프라인직원, G후견인)
	private String cell_no; // 발송폰번호
	private String ip; // 접근 아이피 제한 
	private String block_yn; // 차단여부
	private int fail_cnt; // 접속실패카운트 
	private String use_yn; // 사용여부 
	private int ins_no; // 등록자구분 
	private Date ins_date; // 등록일시 
	private int upt_no; // 수정자구분 
	private Date upt_date; // 수정일시 
	private String branch_nm; // 소속
	private String grp_nm; // 권한 그룹명 
	private String use_yn_nm; // 사용여부 명
	
	// getter setter
	public int getAdmin_idx() { return admin_idx; }
	public void setAdmin_idx(int admin_idx) { this.admin_idx = admin_idx; }
	public String getAdmin_nm() { return admin_nm; }
	public void setAdmin_nm(String admin_nm) { this.admin_nm = admin_nm; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getPw() { return pw; }
	public void setPw(String pw) { this.pw = pw; }
	public String getPw_reset_yn() { return pw_reset_yn; }
	public void setPw_reset_yn(String pw_reset_yn) { this.pw_reset_yn = pw_reset_yn; }
	public Date getPw_date() { return pw_date; }
	/**
	 * The Date setters keep the caller's object rather than a copy, so later changes to that Date
	 * show through the getters.
	 */
	public void setPw_date(Date pw_date) { this.pw_date = pw_date; }
	public Date getSt_use_date() { return st_use_date; }
	public void setSt_use_date(Date st_use_date) { this.st_use_date = st_use_date; }
	public Date getEd_use_date() { return ed_use_date; }
	public void setEd_use_date(Date ed_use_date) { this.ed_use_date = ed_use_date; }
	public String getBranch() { return branch; }
	public void setBranch(String branch) { this.branch = branch; }
	public String getChannel() { return channel; }
	public void setChannel(String channel) { this.channel = channel; }
	public String getWork_kind() { return work_kind; }
	public void setWork_kind(String work_kind) { this.work_kind = work_kind; }
	public String getCell_no() { return cell_no; }
	public void setCell_no(String cell_no) { this.cell_no = cell_no; }
	public String getIp() { return ip; }
	public void setIp(String ip) { this.ip = ip; }
	public String getBlock_yn() { return block_yn; }
	public void setBlock_yn(String block_yn) { this.block_yn = block_yn; }
	public int getFail_cnt() { return fail_cnt; }
	public void setFail_cnt(int fail_cnt) { this.fail_cnt = fail_cnt; }
	public String getUse_yn() { return use_yn; }
	public void setUse_yn(String use_yn) { this.use_yn = use_yn; }
	public int getIns_no() { return ins_no; }
	public void setIns_no(int ins_no) { this.ins_no = ins_no; }
	public Date getIns_date() { return ins_date; }
	public void setIns_date(Date ins_date) { this.ins_date = ins_date; }
	public int getUpt_no() { return upt_no; }
	public void setUpt_no(int upt_no) { this.upt_no = upt_no; }
	public Date getUpt_date() { return upt_date; }
	public void setUpt_date(Date upt_date) { this.upt_date = upt_date; }
	public String getBranch_nm() { return branch_nm; }
	public void setBranch_nm(String branch_nm) { this.branch_nm = branch_nm; }
	public String getGrp_nm() { return grp_nm; }
	public void setGrp_nm(String grp_nm) { this.grp_nm = grp_nm; }
	public String getUse_yn_nm() { return use_yn_nm; }
	public void setUse_yn_nm(String use_yn_nm) { this.use_yn_nm = use_yn_nm; }
}
