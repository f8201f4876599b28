/*
 * Carries one group record with its name, description and flag, plus two sets of audit data. Each
 * audit set holds the actor as a number, an id and a name, plus a timestamp. The accessors read
 * and assign fields directly, with no checks.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyGrpDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * grp_idx reads 0 until assigned, so 0 cannot be told apart from an unset key.
	 */
	private int		grp_idx	 ; //그룹 일련번호	   
	private	String	grp_nm	 ; //그룹명	   
	private	String	comment	 ; //설명	   
	private	String	use_yn	 ; //사용 여부	   
	/**
	 * ins_no, ins_id and ins_nm describe the same creator in three ways, and the upt_ fields do
	 * the same for the modifier. Nothing here keeps each triple consistent, so callers must set
	 * all three together.
	 */
	private	int		ins_no	 ; //등록자 일련번호	   
	private	String	ins_id	 ; //등록자 ID	   
	private	String	ins_nm	 ; //등록자 이름
	private	Date	ins_date ; //등록일시	   
	private	int		upt_no	 ; //수정자 일련번호	   
	private	String	upt_id	 ; //수정자 ID	   
	private	Date	upt_date ; //수정일시	   
	private	String	upt_nm	 ; //수정자 이름
	
	public int getGrp_idx() {
		return grp_idx;
	}
	public void setGrp_idx(int grp_idx) {
		this.grp_idx = grp_idx;
	}
	public String getGrp_nm() {
		return grp_nm;
	}
	public void setGrp_nm(String grp_nm) {
		this.grp_nm = grp_nm;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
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
	public String getIns_id() {
		return ins_id;
	}
	public void setIns_id(String ins_id) {
		this.ins_id = ins_id;
	}
	public String getUpt_id() {
		return upt_id;
	}
	public void setUpt_id(String upt_id) {
		this.upt_id = upt_id;
	}
	public String getIns_nm() {
		return ins_nm;
	}
	public void setIns_nm(String ins_nm) {
		this.ins_nm = ins_nm;
	}
	public String getUpt_nm() {
		return upt_nm;
	}
	public void setUpt_nm(String upt_nm) {
		this.upt_nm = upt_nm;
	}




}
