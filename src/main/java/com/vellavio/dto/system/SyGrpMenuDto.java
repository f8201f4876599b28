/*
 * Carries one pairing of a group key with a menu key, plus a use flag and insert and update audit
 * fields. It is a plain bean with direct getters and setters.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyGrpMenuDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * grp_idx and menu_idx are int keys that both read 0 until set. grp_idx has the same name and
	 * type as in SyGrpDto, so values copy across without conversion.
	 */
	private	int		grp_idx		;
	private	int		menu_idx	;	
	private	String	use_yn		;	
	private	int		ins_no		;	
	private	Date	ins_date	;	
	private	int		upt_no		;	
	private	Date	upt_date	;	
	
	public int getGrp_idx() {
		return grp_idx;
	}
	public void setGrp_idx(int grp_idx) {
		this.grp_idx = grp_idx;
	}
	public int getMenu_idx() {
		return menu_idx;
	}
	public void setMenu_idx(int menu_idx) {
		this.menu_idx = menu_idx;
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
