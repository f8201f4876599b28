/*
 * Spring service for store-branch records. It reads one branch by info index or branch code, pages
 * the branch list, deletes branches one by one, and saves a branch together with its images.
 * Saving inserts the row when no record matches, uploads any new main, layout and guide images
 * under /store, records each upload through ImageService, and then writes everything with one
 * update. If that phase fails, the files uploaded so far are deleted and a plain Exception is
 * rethrown.
 */
package com.vellavio.service.system;

import com.vellavio.dao.system.SyMapStoreDaoTrx;
import com.vellavio.dao.system.SyUploadFileLstDaoTrx;
import com.vellavio.util.CommonUtil;
import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.mulipart.UploadedFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class BranchService {
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired private SyMapStoreDaoTrx syMapStoreDaoTrx;
	@Autowired private ImageService imageService;
	@Autowired private CommonUtil commonUtil;
	@Autowired private SyUploadFileLstDaoTrx syUploadFileLstDaoTrx;
	@Autowired private Config config;
	
	/**
	 * Both single-branch lookups use the same DAO query; they differ only in whether the map
	 * carries infoIdx or branch.
	 */
	public Map<String, Object> getSyMapStore(String infoIdx){
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("infoIdx", infoIdx);
		
		return syMapStoreDaoTrx.getSyMapStore(parameter);
	}
	
	public Map<String, Object> getSyMapStoreBranch(String branch){
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		
		return syMapStoreDaoTrx.getSyMapStore(parameter);
	}
	
	public DecaplusList<Map<String, Object>> searchSyMapStoreList(String branch, String activeYn, int pageNo, int pageSize){
		Map<String, Object> parameter = new HashMap<>();
		String url = config.getString("http://www.elandretail.com");
		
		parameter.put("branch", branch);
		parameter.put("activeYn", activeYn);
		parameter.put("url"	, 	url);
		
		return syMapStoreDaoTrx.searchSyMapStoreList(parameter, pageNo, pageSize);
	}
	
	public void registSyMapStore(String infoIdx, String branch, String activeYn, MultipartFile file1, String topimage, String address1, String address2,
			String address3, String comno, String name, String fax, String comname, String phone, String map,
			MultipartFile file2, String mapimgPath, String mapimgDesc, MultipartFile[] file3Ar, String[] guideimgTypeAr,
			String[] guideimgPathAr, String[] guideimgDescAr, int adminIdx) throws Exception {
		
		List<UploadedFileInfo> uploadedFileList = new ArrayList<UploadedFileInfo>();
		
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("infoIdx", infoIdx);
		parameter.put("branch", branch);
		parameter.put("activeYn", activeYn);

		parameter.put("address1"		,address1);
		parameter.put("address2"		,address2);
		parameter.put("address3"		,address3);
		parameter.put("fax"				,fax);
		parameter.put("comno"			,comno);
		parameter.put("map"				,map);
		parameter.put("name"			,name);
		parameter.put("comname"			,comname);
		parameter.put("phone"			,phone);
		parameter.put("mapimgDesc"		,mapimgDesc);
		parameter.put("adminIdx"		,adminIdx);

		// The same parameter map serves the lookup, the insert and the final update, so every
		// field put above reaches all three calls.
		Map<String, Object> branchMap = syMapStoreDaoTrx.getSyMapStore(parameter);
		if(branchMap == null) {
			syMapStoreDaoTrx.registSyMapStore(parameter);
			// Copies the info_idx entry, read from the map after the insert, into infoIdx for the
			// update below.
			parameter.put("infoIdx", parameter.get("info_idx"));
		}
		
		String saveFilePath = "/store";
		
		try {
			logger.info("======= 메인이미지 체크 ========");
			// A null file keeps the path sent in topimage; otherwise the uploaded file's URL
			// replaces it. file2 and mapimgPath follow the same rule.
			if(file1 == null) {
				parameter.put("topimage", topimage);
			}
			else {
				UploadedFileInfo uploadFile = imageService.getFileUploader().uploadFile(file1, imageService.setSaveFilePath(saveFilePath), true, null);
				uploadedFileList.add(uploadFile);
				imageService.registUploadFile(uploadFile, adminIdx);

				parameter.put("topimage", uploadFile.getFileUrl());
			}
			
			logger.info("======= 시설안내 배치도 체크 ========");
			if(file2 == null) {
				parameter.put("mapimgPath", mapimgPath);
			}
			else {
				UploadedFileInfo uploadFile = imageService.getFileUploader().uploadFile(file2, imageService.setSaveFilePath(saveFilePath), true, null);
				uploadedFileList.add(uploadFile);
				imageService.registUploadFile(uploadFile, adminIdx);

				parameter.put("mapimgPath", uploadFile.getFileUrl());
			}
			
			logger.info("======= 시설안내 사진 체크 ========");
			int fileCnt = 0;
			int guideimgPathCnt = 0;
			
			if(guideimgTypeAr != null) {
				for(int i = 0; i < guideimgTypeAr.length; i++) {
					if(guideimgTypeAr[i].equals("I")) {
						parameter.put("guideimg"+(i+1)+"Path", guideimgPathAr[guideimgPathCnt]);
						guideimgPathCnt++;
					}
					else {
						UploadedFileInfo uploadFile = imageService.getFileUploader().uploadFile(file3Ar[fileCnt], imageService.setSaveFilePath(saveFilePath), true, null);
						uploadedFileList.add(uploadFile);
						imageService.registUploadFile(uploadFile, adminIdx);

						parameter.put("guideimg"+(i+1)+"Path", uploadFile.getFileUrl());
						fileCnt++;
					}
					parameter.put("guideimg"+(i+1)+"Desc", guideimgDescAr[i]);
				}
			}
			syMapStoreDaoTrx.updateSyMapStore(parameter);

		}catch(Exception e) {
			for(UploadedFileInfo uploadedFileInfo : uploadedFileList) {
				imageService.getFileUploader().deleteFile(uploadedFileInfo.getSaveFilePath());
			}
			
			String[] errStr = ExceptionUtils.getRootCauseStackTrace(e);
			for(int i = 0; i < errStr.length; i++) {
				logger.error(errStr[i]);
			}
			throw new Exception();
		}
	}
	
	/**
	 * Issues one DAO delete per info index; an empty array does nothing.
	 */
	public void deleteSyMapStore(String[] infoIdxAr, int adminIdx) {
		for(int i=0; i<infoIdxAr.length; i++) {
			Map<String, Object> parameter = new HashMap<>();
			parameter.put("infoIdx", infoIdxAr[i]);
			parameter.put("adminIdx", adminIdx);
			
			syMapStoreDaoTrx.deleteSyMapStore(parameter);
		}
	}
}
