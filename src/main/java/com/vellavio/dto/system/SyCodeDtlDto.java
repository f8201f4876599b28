/*
 * Carries one detail code row under a master code: dtl_cd with its parent key mst_cd, six name
 * slots dtl_nm1 to dtl_nm6, a note, a sort value, a flag and audit fields. Every accessor reads or
 * assigns its field directly. The six name slots are independent, and none falls back to another
 * when it is null.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyCodeDtlDto implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No equals or hashCode is defined, so two instances holding the same dtl_cd and mst_cd are
	 * unequal and both stay in a HashSet.
	 */
	private String  dtl_cd	; //상세코드	   
	private String  mst_cd	; //마스터코드	   
	private String  dtl_nm1	; //상세명1	   
	private String  dtl_nm2	; //상세명2	   
	private String  dtl_nm3	; //상세명3	   
	private String  dtl_nm4	; //상세명4	   
	private String  dtl_nm5	; //상세명5	   
	private String  dtl_nm6	; //상세명6	   
	private String  etc		; //비고	   
	/**
	 * sort is a String, so ordering by it as text puts "10" before "9". Numeric order needs
	 * parsing first.
	 */
	private String  sort	; //정렬순서	   
	private String  use_yn	; //사용여부	   
	/**
	 * ins_no and upt_no are ints that read 0 until set, while ins_date and upt_date read null.
	 */
	private int		ins_no	; //등록자	   
	private Date	ins_date; //입력일자	   
	private int		upt_no	; //수정자	   
	private Date	upt_date; //수정일자	   
	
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
	public String getDtl_cd() {
		return dtl_cd;
	}
	public void setDtl_cd(String dtl_cd) {
		this.dtl_cd = dtl_cd;
	}
	public String getMst_cd() {
		return mst_cd;
	}
	public void setMst_cd(String mst_cd) {
		this.mst_cd = mst_cd;
	}
	public String getDtl_nm1() {
		return dtl_nm1;
	}
	public void setDtl_nm1(String dtl_nm1) {
		this.dtl_nm1 = dtl_nm1;
	}
	public String getDtl_nm2() {
		return dtl_nm2;
	}
	public void setDtl_nm2(String dtl_nm2) {
		this.dtl_nm2 = dtl_nm2;
	}
	public String getDtl_nm3() {
		return dtl_nm3;
	}
	public void setDtl_nm3(String dtl_nm3) {
		this.dtl_nm3 = dtl_nm3;
	}
	public String getDtl_nm4() {
		return dtl_nm4;
	}
	public void setDtl_nm4(String dtl_nm4) {
		this.dtl_nm4 = dtl_nm4;
	}
	public String getDtl_nm5() {
		return dtl_nm5;
	}
	public void setDtl_nm5(String dtl_nm5) {
		this.dtl_nm5 = dtl_nm5;
	}
	public String getDtl_nm6() {
		return dtl_nm6;
	}
	public void setDtl_nm6(String dtl_nm6) {
		this.dtl_nm6 = dtl_nm6;
	}
	public String getEtc() {
		return etc;
	}
	public void setEtc(String etc) {
		this.etc = etc;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}


}
