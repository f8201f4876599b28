/*
 * Carries one pairing of a group key with an administrator key, plus a use flag and audit fields,
 * through direct getters and setters.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyGrpUserDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * grp_idx and admin_idx share their names and int type with SyGrpDto and SyAdminDto, so values
	 * copy across without conversion. Each reads 0 until set.
	 */
	private	int		grp_idx		; //그룹 일련번호	   
	private	int		admin_idx	; //관리자 일련번호	   
	/**
	 * use_yn is a free String, and no setter restricts its value.
	 */
	private	String	use_yn		; //사용 여부	   
	private	int		ins_no		; //등록자 일련번호	   
	private	Date	ins_date	; //등록일시	   
	private	int		upt_no		; //수정자 일련번호	   
	private	Date	upt_date	; //수정일시	   
	
	public int getGrp_idx() {
		return grp_idx;
	}
	public void setGrp_idx(int grp_idx) {
		this.grp_idx = grp_idx;
	}
	public int getAdmin_idx() {
		return admin_idx;
	}
	public void setAdmin_idx(int admin_idx) {
		this.admin_idx = admin_idx;
	}
	public String getUse_yn() {
		return use_yn;
	}
	public void setUse_yn(String use_yn) {
		this.use_yn = use_yn;
	}
	public int getIns_no() {
		return ins_no;
	}
	public void setIns_no(int ins_no) {
		this.ins_no = ins_no;
	}
	public Date getIns_date() {
		return ins_date;
	}
	public void setIns_date(Date ins_date) {
		this.ins_date = ins_date;
	}
	public int getUpt_no() {
		return upt_no;
	}
	public void setUpt_no(int upt_no) {
		this.upt_no = upt_no;
	}
	public Date getUpt_date() {
		return upt_date;
	}
	public void setUpt_date(Date upt_date) {
		this.upt_date = upt_date;
	}
	
	

}
