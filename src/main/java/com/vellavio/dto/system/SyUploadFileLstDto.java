/*
 * Carries one uploaded-file record: the name as uploaded, the stored name, path and URL, an
 * update_type, a flag and audit fields. Getters and setters read and assign directly. The stored
 * name, path and URL are three separate Strings, and no method builds one from another.
 */
package com.vellavio.dto.system;

import java.io.Serializable;
import java.util.Date;

public class SyUploadFileLstDto implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * file_idx reads 0 until assigned, so 0 cannot mark a real key apart from an unset one.
	 */
	private int		file_idx		;
	private String	origin_filename	;	
	private String	save_filename	;	
	private String	save_filepath	;	
	private String	save_fileurl	;	
	private	String	use_yn			;	
	private	int		ins_no			;	
	private	Date	ins_date		;	
	private	int		upt_no			;	
	private	Date	upt_date		;	
	/**
	 * update_type is a free String, and this class attaches no meaning or check to its value.
	 */
	private String	update_type		;

	public int getFile_idx() {
		return file_idx;
	}
	public void setFile_idx(int file_idx) {
		this.file_idx = file_idx;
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
	/**
	 * This static accessor returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getOrigin_filename() {
		return origin_filename;
	}
	public void setOrigin_filename(String origin_filename) {
		this.origin_filename = origin_filename;
	}
	public String getSave_filename() {
		return save_filename;
	}
	public void setSave_filename(String save_filename) {
		this.save_filename = save_filename;
	}
	public String getSave_filepath() {
		return save_filepath;
	}
	public void setSave_filepath(String save_filepath) {
		this.save_filepath = save_filepath;
	}
	public String getSave_fileurl() {
		return save_fileurl;
	}
	public void setSave_fileurl(String save_fileurl) {
		this.save_fileurl = save_fileurl;
	}
	public String getUpdate_type() {
		return update_type;
	}
	public void setUpdate_type(String update_type) {
		this.update_type = update_type;
	}
	
}
