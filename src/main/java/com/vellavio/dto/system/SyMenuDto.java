/*
 * Carries one menu entry: its own key, the parent_idx and up_idx links to other entries, a name, a
 * URL, a depth and a sort position, plus flags and audit fields. The accessors read and assign
 * directly. The tree shape described by parent_idx and depth is therefore only as consistent as
 * the values callers set.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyMenuDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private int		menu_idx	; //메뉴 일련번호	   
	/**
	 * parent_idx and up_idx read 0 when unset, so 0 cannot tell an absent link from a link to key
	 * 0.
	 */
	private int		parent_idx	; //상위 메뉴 일련번호	   
	private int		up_idx		; //지정 메뉴 일련번호	   
	private String	menu_nm		; //메뉴명	   
	private String	url			; //URL	   
	private int		depth		; //메뉴 깊이	   
	/**
	 * sort is an int here, unlike the String sort in SyCodeDtlDto, so 9 orders before 10 when
	 * compared.
	 */
	private int		sort		; //메뉴 순서	   
	private String	grp_yn		; //실제 그룹 맵	   
	private String	use_yn		; //사용 여부	   
	private int		ins_no		; //등록자 일련번호	   
	private Date	ins_date	; //등록일시	   
	private int		upt_no		; //수정자 일련번호	   
	private Date	upt_date	; //수정일시	  
	/**
	 * admin_use_yn is a separate String from use_yn, and neither setter touches the other.
	 */
	private String	admin_use_yn; //그룹설정
	
	public int getMenu_idx() {
		return menu_idx;
	}
	public void setMenu_idx(int menu_idx) {
		this.menu_idx = menu_idx;
	}
	public int getParent_idx() {
		return parent_idx;
	}
	public void setParent_idx(int parent_idx) {
		this.parent_idx = parent_idx;
	}
	public int getUp_idx() {
		return up_idx;
	}
	public void setUp_idx(int up_idx) {
		this.up_idx = up_idx;
	}
	public String getMenu_nm() {
		return menu_nm;
	}
	public void setMenu_nm(String menu_nm) {
		this.menu_nm = menu_nm;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getDepth() {
		return depth;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getGrp_yn() {
		return grp_yn;
	}
	public void setGrp_yn(String grp_yn) {
		this.grp_yn = grp_yn;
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
	public String getAdmin_use_yn() {
		return admin_use_yn;
	}
	public void setAdmin_use_yn(String admin_use_yn) {
		this.admin_use_yn = admin_use_yn;
	}
}
