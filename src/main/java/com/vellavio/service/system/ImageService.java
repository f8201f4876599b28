/*
 * Selects one of three optionally injected uploader beans, builds month-based save folders, and
 * stores uploaded-file records through the upload-file DAO.
 */
package com.vellavio.service.system;

import com.vellavio.dao.system.SyUploadFileLstDaoTrx;
import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.mulipart.FTPFileUploader;
import com.ileadon.decaplus.mulipart.FileUploader;
import com.ileadon.decaplus.mulipart.LocalFileUploader;
import com.ileadon.decaplus.mulipart.S3FileUploader;
import com.ileadon.decaplus.mulipart.UploadedFileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ImageService {
	
	@Autowired
    protected Config config;
	
	@Autowired
	private SyUploadFileLstDaoTrx syUploadFileLstDaoTrx;
	
	/**
	 * Injected only when a bean named s3FileUploader exists; otherwise this field stays null, as
	 * do the FTP and local uploader fields below.
	 */
	@SuppressWarnings("rawtypes")
	@Autowired(required=false)
	@Qualifier(value="s3FileUploader")
	private S3FileUploader s3FileUploader;
	
	@Autowired(required=false)
	private FTPFileUploader ftpFileUploader;
	
	@Autowired(required=false)
	private LocalFileUploader localFileUploader;
	
	@SuppressWarnings("rawtypes")
	public FileUploader getFileUploader() {
		FileUploader fileUploader = null;
		// The type is fixed to "s3", so the S3 bean is what gets returned, or null when none was
		// injected.
		String fileUploaderType = "s3";
		if("s3".equals(fileUploaderType)) {
			fileUploader = s3FileUploader;
		}
		else if("ftp".equals(fileUploaderType)) {
			fileUploader = ftpFileUploader;
		}
		else if("local".equals(fileUploaderType)) {
			fileUploader = localFileUploader;
		}
		return fileUploader;
	}
	
		
	/**
	* 설명 : return file's savePath
	* @param saveFilePath
	* @return String 
	*/
	public String setSaveFilePath(String saveFilePath) {
		// Appends a slash and the current year and month as six digits (yyyyMM), so files saved in
		// the same month share one folder; a null argument gives a path starting with "null".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		Date date = new Date();
		String currentDate = sdf.format(date);
		saveFilePath += "/" + currentDate;

		return saveFilePath;
	}
	
	/**
	* 설명 : 업로드된 파일 등록
	* @param uploadedFileInfo
	* @param adminIdx
	*/
	public Integer registUploadFile(UploadedFileInfo uploadedFileInfo, int adminIdx) {
		// Defaults the use flag to "Y".
		return registUploadFile(uploadedFileInfo, adminIdx, "Y");
	}
	
	/**
	* 설명 : 업로드된 파일 등록
	* @param uploadedFileInfo
	* @param adminIdx
	* @param useYn
	*/
	public Integer registUploadFile(UploadedFileInfo uploadedFileInfo, int adminIdx, String useYn) {
		return syUploadFileLstDaoTrx.registUploadFile(uploadedFileInfo, adminIdx, useYn);
	}
	
}
