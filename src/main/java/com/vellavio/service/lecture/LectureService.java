/*
 * Spring service for lectures, in which read methods hand parameter maps and paging values to
 * LectureDao and write methods go through the transactional DAOs. registLectureService is the main
 * write path: it blocks a fee change once the course has started, stores optional plan and image
 * uploads through ImageService, writes up to four lecture-plan rows, promotes waitlisted
 * registrations when capacity grows, and then saves the lecture. The same fee rule guards the
 * map-based updateLecture for batch edits, and deleteLecture refuses lectures that still have
 * registrations. Two methods build XLSX sheets with Apache POI and stream them into the HTTP
 * response. Parameter maps are mutated as they pass between DAO calls, so keys written early are
 * read by later calls.
 */
package com.vellavio.service.lecture;

import com.vellavio.dao.lecture.LcLectureFavDaoTrx;
import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.lecture.LectureDaoTrx;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.vellavio.dao.system.SyUploadFileLstDaoTrx;
import com.vellavio.exception.LectureException;
import com.vellavio.service.system.ImageService;
import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.exception.FileFilterException;
import com.ileadon.decaplus.exception.FileUploadException;
import com.ileadon.decaplus.mulipart.UploadedFileInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class LectureService {
    /**
     * Used only by the two Excel exports and rtInt, to log root-cause stack lines.
     */
    private Logger logger = LoggerFactory.getLogger(LectureService.class);

    /**
     * Supplies the file uploader, resolves the save path and records each upload, returning its
     * file index.
     */
    @Autowired
    private ImageService imageService;

    /**
     * Serves every read in this class; all writes go through the Trx DAOs below.
     */
    @Autowired
    private LectureDao lectureDao;

    /**
     * Used only by deleteLcLectureFavWeek.
     */
    @Autowired
    private LcLectureFavDaoTrx lcLectureFavDaoTrx;
    
    @Autowired
    private SyUploadFileLstDaoTrx syUploadFileLstDaoTrx;

    /**
     * Handles inserts and updates of lectures, lecture-plan rows and lecture status, and the batch
     * delete.
     */
    @Autowired
    private LectureDaoTrx lectureTrxDao;

    /**
     * Supplies the waitlist, the registration status update and the registration count checked
     * before deletion.
     */
    @Autowired
    private SyLecRegisterDaoTrx syLecRegisterDaoTrx;
    
    /**
     * The read methods from here to getLecture delegate unchanged to LectureDao, passing paging
     * arguments through as given.
     */
    public  DecaplusList<Map<String, Object>> searchLectureListMain(Map<String, Object> param, int pageNo, int pageSize) {
    	return lectureDao.searchLectureListMain(param, pageNo, pageSize);
    }

    public Map<String, Object> searchLectureTotalCount(Map<String, Object> param) {
    	return lectureDao.searchLectureTotalCount(param);
    }
    
    public DecaplusList<Map<String, Object>> searchLectureMoveList(Map<String, Object> parameter, int pageNo, int pageSize){
    	return lectureDao.searchLectureMoveList(parameter, pageNo, pageSize);
    }
    
    public List<Map<String, Object>> searchLectureAllChangeList(Map<String, Object> parameter){
    	return lectureDao.searchLectureAllChangeList(parameter);
    }
    
    public DecaplusList<Map<String, Object>> searchLectureList(Map<String, Object> param, int pageNo, int pageSize) {
        return lectureDao.searchLectureList(param, pageNo, pageSize);
    }

    public List<Map<String, Object>> searchLectureExcelList(Map<String, Object> param) {
        return lectureDao.searchLectureExcelList(param);
    }

    public List<Map<String, Object>> searchLecturePreList(Map<String, Object> param) {
        return lectureDao.searchLecturePreList(param);
    }

    public Map<String, Object> getLecturePre(Map<String, Object> param) {
        return lectureDao.getLecturePre(param);
    }

    public Map<String, Object> getLecture(Map<String, Object> param) {
        return lectureDao.getLecture(param);
    }

    /**
     * Saves a lecture: lecIdx 0 inserts a new one, and any other value edits that lecture. The
     * whole method runs in one transaction that is rolled back on any exception, so a
     * LectureException or a failed DAO call undoes plan rows, waitlist promotions and status
     * changes written before it. It returns 0 on every path that does not throw.
     */
    @Transactional(rollbackFor = Exception.class)
    public int registLectureService(Map<String, Object> param, int lecIdx, MultipartFile planFile, MultipartFile imgFile, int adminIdx) throws FileUploadException, FileFilterException, LectureException {

    	//수강료 변경체크
    	if(lecIdx != 0){
    		// Runs before lecIdx is put into param below, so the lookup relies on keys the caller
    		// already placed in param.
    		Map<String, Object> lecture = lectureDao.getLecture(param);
        	// Both fees are compared as integers after thousands separators are stripped, so
        	// "35,000" becomes 35000. A null or non-numeric fee throws, which rolls back the
        	// transaction.
        	int lecFee = Integer.parseInt(lecture.get("lecFee").toString().replaceAll(",", ""));
        	int newLecFee = Integer.parseInt(param.get("lecFee").toString().replaceAll(",", ""));
        	if(lecFee != newLecFee){
        		 // The start date has its dashes removed, turning a yyyy-MM-dd value into an
        		 // eight-digit yyyyMMdd integer. Today is formatted the same way, so comparing the
        		 // two integers orders them by date, and the >= test refuses the change on the
        		 // start day itself.
        		 int startSdate = Integer.parseInt(lecture.get("startSdate").toString().replaceAll("-", ""));
        		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        		 int today  = Integer.parseInt(sdf.format(Calendar.getInstance().getTime()));        		 
        		 if(today >= startSdate){
        			 // Thrown before any upload or write, so a rejected fee change stores nothing.
        			 throw new LectureException("개강일 이후 수강료 변경이 불가합니다.");
        		 }
        	}
    	}
    		
        
        UploadedFileInfo uploadFile = null;
        
        // Both uploads go under this root, passed through ImageService.setSaveFilePath.
        String saveFilePath = "/";

        //첨부파일 저장
        if (!ObjectUtils.isEmpty(planFile)) {
            // The plan file is referenced by the index that registUploadFile returns, stored as
            // planFile for the lecture row.
            uploadFile = imageService.getFileUploader().uploadFile(planFile, this.imageService.setSaveFilePath(saveFilePath), true, null);
            int fileIdx = this.imageService.registUploadFile(uploadFile, adminIdx);

            param.put("planFile", fileIdx);
        }

        if (!ObjectUtils.isEmpty(imgFile)) {
            // The image is referenced by its URL instead, and the index returned here is not kept.
            // uploadFile is reused, so after both blocks it holds the image's info when both files
            // are sent.
            uploadFile = imageService.getFileUploader().uploadFile(imgFile, this.imageService.setSaveFilePath(saveFilePath), true, null);
            this.imageService.registUploadFile(uploadFile, adminIdx);
            
            param.put("lecImgUrl", uploadFile.getFileUrl());
        }

        //강좌등록
        param.put("webId", adminIdx);
        // Overwrites any lecIdx the caller sent with the argument, so on the insert path param
        // holds 0 here.
        param.put("lecIdx", lecIdx);
        
        List<String> lecIdxList = new ArrayList<>();
        param.put("lecIdxList", lecIdxList);
        
        if(lecIdx != 0){
        	// 강좌가 등록될때 강의계획(pre) 데이터 업데이트
            for (int i = 1; i < 5; i++) {
                String preIdx = (String) param.get("pre"+i+"Idx");
                
                Map<String, Object> temp = new HashMap<>();
                temp.put("lecIdx", lecIdx);
                temp.put("webId", adminIdx);
                temp.put("lecRound", param.get("lecRound_"+i));
                temp.put("sdate", param.get("sdate_"+i));
                temp.put("edate", param.get("edate_"+i));
                temp.put("lecContent", param.get("lecContent_"+i));
                temp.put("userPrepare", param.get("userPrepare_"+i));
                temp.put("empPrepare", param.get("empPrepare_"+i));
                
                if(preIdx != null && !"".equals(preIdx) && !"".equals(param.get("lecRound_"+i))) {
                    temp.put("preIdx", preIdx);
                    lectureTrxDao.updateLecturePre(temp);
                } else if(!"".equals(param.get("lecRound_"+i))){
                    lectureTrxDao.insertLecturePre(temp);
                }
                
                // Writes temp's preIdx back to param. That is the existing index for an updated
                // row, whatever insertLecturePre left in temp for an inserted row, and null for a
                // skipped row, replacing any value sent for it.
                param.put("pre" + i + "Idx", temp.get("preIdx"));
               
            }
            
            //강좌 등록상태값 체크
            Map<String, Object> preUpdLec = lectureDao.getLecture(param);
            // Reloaded after the plan writes, so totalNo here is the stored capacity, compared
            // with the new capacity in param. Example: stored 20 and new 23 give addTotalNo 3.
            int preTotalNo = Integer.parseInt(preUpdLec.get("totalNo").toString());
            int updTotalNo = Integer.parseInt(param.get("totalNo").toString());
            int addTotalNo = updTotalNo - preTotalNo;
            // Waitlisted registrations are handled only when the stored status is "1" and capacity
            // grew. A reduced or unchanged capacity skips this whole block, including the status
            // change.
            if(preUpdLec.get("lecStatus").toString().equals("1")
            		&& preTotalNo < updTotalNo ){
            	//예비자 등록처리
            	List<Map<String, Object>> regWaitList = syLecRegisterDaoTrx.getSyLecRegisterLatLecList(param);
            	//예비자등록 대상자가 있으면
	            if(regWaitList.size() > 0){
	            	// spareNum ends up as the smaller of the waitlist size and the added seats.
	            	// With 3 new seats and 5 waiting, the first 3 in list order move to status 8;
	            	// with 1 waiting, only that one moves.
	            	int spareNum = 0;
	            	if(regWaitList.size() <= addTotalNo){
	            		spareNum = regWaitList.size();
	            	}else if(regWaitList.size() > addTotalNo){
	            		spareNum = addTotalNo;
	            	}
	            	for(int i = 0 ; i < spareNum ; i++){
		            	regWaitList.get(i).put("status", 8);
		            	regWaitList.get(i).put("adminIdx", adminIdx);
		            	// Each waitlist row is reused as the update parameter, with its reg_idx
		            	// column copied to the regIdx key next to the new status and adminIdx.
		            	regWaitList.get(i).put("regIdx", regWaitList.get(i).get("reg_idx"));
		            	syLecRegisterDaoTrx.updateLcRegisterStatus(regWaitList.get(i));
	            	}
	            }
	            //남은 자리가 있을경우 해당강좌 모집완료처리
	            if(addTotalNo - regWaitList.size() > 0){
	            	// Reached when added seats exceed the waitlist: 3 seats and 1 waiting leave 2,
	            	// and with nobody waiting any increase qualifies. Status "2" is written
	            	// directly and is also put into param, which updateLcLecture receives next.
	            	Map<String, Object> lecStatParam = new HashMap<>();
	            	lecStatParam.put("lecStatus", "2");
	            	lecStatParam.put("adminIdx", adminIdx);
	            	lecStatParam.put("lecIdx", lecIdx);
	            	lectureTrxDao.updateSyLectureLecStatus(lecStatParam);

	            	param.put("lecStatus", "2");
	            }
            }
            
            
            // Saves the edited lecture fields together with the pre1Idx to pre4Idx values gathered
            // above.
            lectureTrxDao.updateLcLecture(param);
        }else{
        	// New lectures start with stayPersonNo 5.
        	param.put("stayPersonNo", 5);
        	lectureTrxDao.insertLecture(param);
        	
        	//강좌 등록시 강의계획(pre) 데이터 저장
        	for (int i = 1; i < 5; i++) {
        		Map<String, Object> temp = new HashMap<>();
        		String lecRound = (String) param.get("lecRound_"+i);
        		// Reads lecIdx from param rather than from the argument, which is 0 on this path,
        		// so plan rows get whatever key insertLecture left in param.
        		temp.put("lecIdx", param.get("lecIdx"));
                temp.put("webId", adminIdx);
                temp.put("lecRound", lecRound);
                temp.put("sdate", param.get("sdate_"+i));
                temp.put("edate", param.get("edate_"+i));
                temp.put("lecContent", param.get("lecContent_"+i));
                temp.put("userPrepare", param.get("userPrepare_"+i));
                temp.put("empPrepare", param.get("empPrepare_"+i));
                
                // Only "" skips a round; a null lecRound_i is still inserted.
                if(!"".equals(lecRound)){
	 				lectureTrxDao.insertLecturePre(temp);
                }
                param.put("pre" + i + "Idx", temp.get("preIdx"));
        	}
        	
        	// A second write after the insert stores the plan indexes collected in pre1Idx to
        	// pre4Idx.
        	lectureTrxDao.updateLcLecture(param);
        }
        return 0;
    }
    
    /**
     * Direct insert, without the fee check, uploads or plan handling that registLectureService
     * performs.
     */
    public int registLecture(Map<String, Object> param) {
        return lectureTrxDao.insertLecture(param);
    }

    public int registerLecturePre(Map<String, Object> param) {
        return lectureTrxDao.insertLecturePre(param);
    }

    /**
     * Applies one update to one lecture or many. Target indexes come from lecIdxList when it is
     * non-empty, and otherwise from lecIdx alone. The first target whose fee differs and whose
     * start date is today or earlier throws before the DAO update, so no lecture in the batch is
     * changed.
     */
    public int updateLecture(Map<String, Object> param) throws LectureException {
    	//수강료 변경체크
    	List<String> list = new ArrayList<>();
    	if (!ObjectUtils.isEmpty(param.get("lecIdxList"))) {
    		list = (List<String>)param.get("lecIdxList");
    	} else {
    		// A null lecIdx throws NullPointerException here when no list is given.
    		list.add(param.get("lecIdx").toString());
    	}
    	int listSize = list.size();
    	
    	for (int i = 0; i < listSize; i++) {
    		// The fee check runs only when lecFee is present and not empty; otherwise only the
    		// final update runs.
    		if(param.get("lecFee") != null && !param.get("lecFee").equals("")){
        		Map<String, Object> searchParam = new HashMap<>();
        		searchParam.put("lecIdx", list.get(i));
        		// Each target is looked up by its own index, so every lecture's stored fee is
        		// compared against the one new fee.
        		Map<String, Object> lecture = lectureDao.getLecture(searchParam);
            	int lecFee = Integer.parseInt(lecture.get("lecFee").toString().replaceAll(",", ""));
            	int newLecFee = Integer.parseInt(param.get("lecFee").toString().replaceAll(",", ""));
            	if(lecFee != newLecFee){
            		 int startSdate = Integer.parseInt(lecture.get("startSdate").toString().replaceAll("-", ""));
            		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            		 int today  = Integer.parseInt(sdf.format(Calendar.getInstance().getTime()));        		 
            		 if(today >= startSdate){
            			 throw new LectureException("개강일 이후 수강료 변경이 불가합니다.");
            		 }
            	}
        	}
    	}

    	// Reached only if no target failed the check. The whole param map, including lecIdxList,
    	// goes to one DAO call.
    	return lectureTrxDao.updateLecture(param);
    }
    
    /**
     * Updates several lectures from parallel arrays, where index i of each array belongs to
     * lecIdxAr[i]. Any array shorter than lecIdxAr throws ArrayIndexOutOfBoundsException after the
     * earlier rows have already been sent. One map is reused, and each iteration overwrites all
     * six keys before the call.
     */
    public void updateLecture(String[] lecIdxAr, String[] lecCountAr,String[] partLecYnAr,String[] paymentRateAr,String[] empPayAr, int adminIdx){
    	Map<String,Object> parameter = new HashMap<String,Object>();
    	for(int i = 0 ; i < lecIdxAr.length ; i++){
    		parameter.put("lecIdx",lecIdxAr[i]);
    		parameter.put("lecCount",lecCountAr[i]);
    		parameter.put("partLecYn",partLecYnAr[i]);
    		parameter.put("paymentRate",paymentRateAr[i]);
    		parameter.put("empPay",empPayAr[i]);
    		parameter.put("adminIdx",adminIdx);
    		lectureTrxDao.updateLecture(parameter);
    	}
    }

    public int updateLecturePre(Map<String, Object> param) {
        return lectureTrxDao.updateLecturePre(param);
    }


    public List<Map<String, Object>> searchLectureNmList(Map<String, Object> param) {
        return lectureDao.selectSyLectureNmList(param);
    }
    
	/**
	 * Packs the filters into one map for the paged DAO query; d1 to d7 are forwarded unchanged.
	 */
	public DecaplusList<Map<String, Object>> searchRegisterLectureList(String branch, String cdnIdx, String lecCode, String lecName, String empName, String d1, String d2, String d3, String d4,String d5, String d6, String d7, int pageNo, int pageSize) {
		Map<String,Object> parameter = new HashMap<String,Object>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecCode", lecCode);
		parameter.put("lecName", lecName);
		parameter.put("empName", empName);
		parameter.put("d1", d1);
		parameter.put("d2", d2);
		parameter.put("d3", d3);
		parameter.put("d4", d4);
		parameter.put("d5", d5);
		parameter.put("d6", d6);
		parameter.put("d7", d7);

		return this.lectureDao.searchRegisterLectureList(parameter, pageNo, pageSize);
	}
    
	
	/**
	 * Writes the lecture list to an XLSX sheet and streams it to the response. data must keep
	 * equal lecCode values adjacent, because a subtotal row is emitted each time the code changes.
	 * Its last element must be a totals row, which the loop skips. An empty list fails at
	 * data.get(-1) after the loop, and the catch rethrows that exception.
	 */
	public void lectureExcel(HttpServletResponse response, List<Map<String, Object>> data, String file_nm, String branch) throws IOException {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet();
		XSSFRow row = null;
		XSSFCell cell = null;
		OutputStream os = null;
		
		try {
			ServletOutputStream outputStream = response.getOutputStream();
			
			CellStyle cellStyle_title = workbook.createCellStyle();
			cellStyle_title.setFillForegroundColor(IndexedColors.BLACK.getIndex());
			cellStyle_title.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			
			Font white_font = workbook.createFont();
			white_font.setColor(IndexedColors.WHITE.getIndex());
			
			cellStyle_title.setFont(white_font);
			cellStyle_title.setWrapText(true);
			
			CellStyle cellStyle_sumtitle = workbook.createCellStyle();
			
			cellStyle_sumtitle.setFillForegroundColor(IndexedColors.GREY_80_PERCENT.getIndex());
			cellStyle_sumtitle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			cellStyle_sumtitle.setWrapText(true);

			CellStyle cellStyle_shadow = workbook.createCellStyle();
			CellStyle cellStyle_shadow_subSum = workbook.createCellStyle();
			CellStyle cellStyle_shadow_sum = workbook.createCellStyle();
			
			cellStyle_shadow.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			cellStyle_shadow.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			cellStyle_shadow_subSum.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			cellStyle_shadow_subSum.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			cellStyle_shadow_sum.setFillForegroundColor(IndexedColors.GREY_40_PERCENT.getIndex());
			cellStyle_shadow_sum.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			// The arrays are parallel: column j shows header arr_title_kor[j] and map key
			// arr_title_eng[j], across 16 columns.
			String[] arr_title_kor = {"코드", "강좌명", "정원", "수강인원", "현장", "온라인", "강사명", "시간단위", "기간", "요일","강의횟수", "총 수업시간","수강료", "재료비/교재비", "마감종료", "신규강좌"};
			String[] arr_title_eng = {"fullLecCode", "lecName", "totalNo", "signUpCount", "spotPersonNo", "webPersonNo", "empNm", "unitTime", "period", "daysNm","lecCount", "totalLecTime", "lecFee", "costs", "lecStatusNm", "newLecYn"};

			row = sheet.createRow(0);
			
			for (int i = 0; i < arr_title_kor.length; i++) { // 첫줄에 title 입력
				cell = row.createCell(i);
				cell.setCellValue(arr_title_kor[i]);
				cell.setCellStyle(cellStyle_title);
			}
			
			boolean style_flag = false;
			// Holds the previous row's code. Starting from "" makes the first row count as a
			// change, and the i != 0 test stops a subtotal from being written before it.
			String lecCode = "";
			
			int rowCnt = 1; // row count 
			int sumLecAmt = 0; // 과정 총 금액
			int sumLecCompCnt = 0; // 과정 총 회원수
			int sumLecPersonNo = 0; // 과정 총 정원
						
			int allSumAmt = 0; // 합계 금액
			int allSumCompCnt = 0; // 합계 회원수
			int allSumPersonNo = 0; // 합계 정원
			
			// 마지막 행은 전체 합계 데이터
			for (int i = 0; i < data.size()-1; i++) {
				// Example: codes A, A, B produce rows A, A, a subtotal for the two A rows, then B.
				// The sums are reset after each subtotal, so each covers one code only.
				if (!lecCode.equals(data.get(i).get("lecCode").toString())){
					if (i != 0) {
						// head merge (줄바꿈)
						row = sheet.createRow(rowCnt);

						// cell 생성
						for (int j = 0; j < 17; j++) {
							row.createCell(j);
						}
						
						// Seventeen cells exist so that every merged range has cells. The subtotal
						// uses four merged blocks: label in 0-2, counts in 3-5, amount in 6-13,
						// and 14-15 empty.
						sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 0, 2)); // 과정별 소계
						sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 3, 5));
						sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 6, 13));
						sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 14, 15));
						
						cell = row.getCell(0);
						CellStyle tStyle = workbook.createCellStyle();
						tStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
						tStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
						cell.setCellStyle(tStyle);
						cell.setCellValue("소계");
						cell = row.getCell(3);
						// tStyle is one style object already given to cell 0, so the right
						// alignment and wrap set here apply to the label cell too.
						tStyle.setAlignment(HorizontalAlignment.RIGHT);
						tStyle.setWrapText(true);
						cell.setCellStyle(tStyle);
						// Written as text in the form completed/capacity, for example 12/20.
						cell.setCellValue(sumLecCompCnt + "/" + sumLecPersonNo);
						cell = row.getCell(6);
						cell.setCellStyle(tStyle);
						cell.setCellValue(sumLecAmt);
						
						rowCnt++;
						
						sumLecAmt = 0;
						sumLecCompCnt = 0;
						sumLecPersonNo = 0;
					}		
				}
				row = sheet.createRow(rowCnt);
				lecCode = data.get(i).get("lecCode").toString();
				
				for (int j = 0; j < arr_title_eng.length; j++) {
					cell = row.createCell(j);
					// A missing key gets an empty string, and a key present with a null value
					// leaves the cell without a value.
					if (data.get(i).containsKey(arr_title_eng[j])) {
						if(data.get(i).get(arr_title_eng[j]) != null){
							cell.setCellValue(data.get(i).get(arr_title_eng[j]).toString());
						}
									
					}else{
						 cell.setCellValue("");
					}
					// Each data row widens the column by 100 units, capped at 255 * 256, the largest
					// width POI accepts (255 characters).
					sheet.setColumnWidth(j, Math.min(255 * 256, sheet.getColumnWidth(j)+100));
				}
				
				// 금액
				
	
				if(rtInt(data.get(i).get("lecStatus")) != 4 ){
					// Amounts skip rows whose lecStatus is 4, while the counts below include every
					// row. Example: fee 30000, material 5000 and textbook 0 add 35000.
					sumLecAmt += rtInt(data.get(i).get("materialCost"));
					sumLecAmt += rtInt(data.get(i).get("textbookCost"));
					sumLecAmt += rtInt(data.get(i).get("lecFee"));
					
					
					allSumAmt += rtInt(data.get(i).get("materialCost"));
	                allSumAmt += rtInt(data.get(i).get("textbookCost"));
	                allSumAmt += rtInt(data.get(i).get("lecFee"));
				}
				
				// The completed count adds the on-site and web figures, and capacity adds web and
				// on-site seats; rtInt turns a null into 0.
				sumLecCompCnt += rtInt(data.get(i).get("spotCompNo"));
				sumLecCompCnt += rtInt(data.get(i).get("webCompCnt"));
				sumLecPersonNo += rtInt(data.get(i).get("webPersonNo"));
				sumLecPersonNo += rtInt(data.get(i).get("spotPersonNo"));
				
				
				allSumCompCnt += rtInt(data.get(i).get("spotCompNo"));
				allSumCompCnt += rtInt(data.get(i).get("webCompCnt"));
				allSumPersonNo += rtInt(data.get(i).get("webPersonNo"));
				allSumPersonNo += rtInt(data.get(i).get("spotPersonNo"));
				
				rowCnt++;
			}
			
			
			// head merge (tfoot merge)
			
			row = sheet.createRow(rowCnt);
			// After the loop, a footer row labelled 소계 is laid out like the subtotal rows. Its
			// figures are read from the last element of data, not from the running sums.
			for (int j = 0; j < 17; j++) {
				row.createCell(j);
			}
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 0, 2));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 3, 5));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 6, 13));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 14, 15));
			cell = row.getCell(0);
			CellStyle tStyle = workbook.createCellStyle();
			tStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			tStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			tStyle.setAlignment(HorizontalAlignment.CENTER);
			cell.setCellStyle(tStyle);
			cell.setCellValue("소계");
			cell = row.getCell(3);
			cell.setCellType(CellType.STRING);
			
			tStyle = workbook.createCellStyle();
			tStyle.setAlignment(HorizontalAlignment.RIGHT);
			tStyle.setWrapText(true);
			cell.setCellStyle(tStyle);
			// REGIST_SUC_CNT, TOTAL_COUNT and PRICE must be non-null in the last element. If they
			// are null, the catch below rethrows the exception.
			cell.setCellValue(data.get(data.size()-1).get("REGIST_SUC_CNT").toString()+"/"+data.get(data.size()-1).get("TOTAL_COUNT").toString());
			
			cell = row.getCell(6);
			cell.setCellType(CellType.STRING);
			
			tStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0"));
			cell.setCellStyle(tStyle);
			cell.setCellValue(data.get(data.size()-1).get("PRICE").toString());
			
			rowCnt++;
			
			
	        
			//초기화
			sumLecAmt = 0;
			sumLecCompCnt = 0;
			sumLecPersonNo = 0;
			
			// The 합계 row shows these same three last-element values, built as text.
			String totalCount = data.get(data.size()-1).get("REGIST_SUC_CNT").toString()+"/"+data.get(data.size()-1).get("TOTAL_COUNT").toString();
			String totalCost = data.get(data.size()-1).get("PRICE").toString();
			
			
			//전체 합계--------------------
			
			// head merge (tfoot2 merge)
			
			row = sheet.createRow(rowCnt);
			// Same 17-cell, four-merge layout as the subtotal rows.
			for (int j = 0; j < 17; j++) {
				row.createCell(j);
			}
			
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 0, 2));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 3, 5));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 6, 13));
			sheet.addMergedRegion(new CellRangeAddress(rowCnt, rowCnt, 14, 15));
			
			cell = row.getCell(0);
			tStyle = workbook.createCellStyle();
			tStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			tStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			tStyle.setAlignment(HorizontalAlignment.CENTER);
			
			cell.setCellStyle(tStyle);
			cell.setCellValue("합계");
			
			cell = row.getCell(3);
			cell.setCellType(CellType.STRING);
			tStyle = workbook.createCellStyle();
			tStyle.setAlignment(HorizontalAlignment.RIGHT);
			tStyle.setWrapText(true);
			cell.setCellStyle(tStyle);
		
			cell.setCellValue(totalCount);
			
			cell = row.getCell(6);
			cell.setCellType(CellType.STRING);
			
			tStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0"));
			cell.setCellStyle(tStyle);
			cell.setCellValue(totalCost);
			
			
			rowCnt++;
			
	        for (int k = 0; k < arr_title_kor.length; k++) {
	        	// Runs over all 16 columns after every row is written and sets the final widths,
	        	// replacing the widths grown per row.
	        	sheet.autoSizeColumn(k);
			}
			// Headers are set before workbook.write sends any bytes, and the file name is quoted
			// in Content-Disposition as given.
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", String.format("attachment; filename=\"%s\"", file_nm));
			
			workbook.write(outputStream);
			outputStream.close();
			
			workbook.close();
			
			
			return;
			
		} catch (Exception e) {
			// The exception is logged and rethrown to the caller.
			String[] strErr = ExceptionUtils.getRootCauseStackTrace(e);
	        // Each line of the root cause's stack trace is logged as its own error entry.
	        for (String string : strErr) {
	        	logger.error(string);
			}
	        logger.info( " >>>> -s- Excel down download Error -s- <<< ");
	        logger.info( " >> " + this.getClass().getName() + " <<");
	        logger.info( " >> " + e.getMessage() + " <<");
			logger.info( " >>>> -e- Excel down download Error -e- <<< ");
			throw e;
		} 
		
	}
	

	
	/**
	 * Parses a numeric column leniently: null becomes 0, then every ".00" and every comma is
	 * removed before parsing. Example: "12,000.00" becomes 12000. Other decimals such as "12.50"
	 * reach Integer.parseInt unchanged and throw NumberFormatException, outside the try.
	 */
	private int rtInt(Object obj){
		int rt = 0;
	    if(obj != null){
			String str = obj.toString();
			try{
				str = str.replaceAll("\\.00", "");
				str = str.replaceAll(",", "");
			}catch(Exception e){
				String[] errStr = ExceptionUtils.getRootCauseStackTrace(e);
				for(int i = 0 ; i < errStr.length ; i++){
					logger.error(errStr[i]);
				}
			}
			rt = Integer.parseInt(str);
	    }
		return rt;
	}
	
    /**
     * Refuses the whole batch if any listed lecture has registrations, so nothing is deleted
     * unless the count over all of lecIdxAr is zero. The same map, holding the index array and
     * adminIdx, goes to both the count and the delete.
     */
    public void deleteLecture(String[] lecIdxAr, int adminIdx) throws LectureException{
    	// 수강회원이 있을 때
    	Map<String,Object> parameter = new HashMap<String, Object>();
    	parameter.put("lecIdxAr", lecIdxAr);
    	parameter.put("adminIdx",adminIdx);
    	int cnt = this.syLecRegisterDaoTrx.getSyLecRegisterCntByLecIdx(parameter);
    	if(cnt > 0 ){
    		throw new LectureException("수강회원이 있는 강좌는 삭제할수 없습니다.");
    	}
    	
        this.lectureTrxDao.deleteLecture(parameter);
    }

    /**
     * Delegates to the DAO with no parameter object.
     */
    public void deleteLcLectureFavWeek() {
        this.lcLectureFavDaoTrx.deleteLcLectureFavWeek(null);
    }


	/**
	 * Writes the salary rows to an XLSX sheet and streams it to the response. Row 0 holds 17
	 * headers over 18 data columns, and each entry of salaryList fills one row below it, in the
	 * order of columns. On failure the stream and workbook are closed before the exception is
	 * rethrown.
	 */
	public void registSalaryExcelDown(List<Map<String, Object>> salaryList, HttpServletResponse response
			, String fileNm) throws IOException {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet();
		XSSFRow row = null;
		XSSFCell cell = null;
		ServletOutputStream stream = null;
		
		try {
			stream = response.getOutputStream();
			
			CellStyle cellStyle_title = workbook.createCellStyle();
			cellStyle_title.setFillForegroundColor(IndexedColors.BLACK.getIndex());
			cellStyle_title.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			
			Font white_font = workbook.createFont();
			white_font.setColor(IndexedColors.WHITE.getIndex());
			
			cellStyle_title.setFont(white_font);
			cellStyle_title.setWrapText(true);
			cellStyle_title.setAlignment(HorizontalAlignment.CENTER);
			
			CellStyle cellStyle_shadow = workbook.createCellStyle();
			
			cellStyle_shadow.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			cellStyle_shadow.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			

			// 17 headers against 18 columns: the 지급기준 header spans two data columns.
			String[] headerAr = {
					"강좌명","강사명","단위","강의횟수","수강료","인원(부분수강)","총수강료",
					"쌍둥이","실수강료","지급기준","강사급여","소득세","주민세","원천징수소계","공급가액","세액","실지급액"};
			
			String[] columns = {"lec_name","name","unit_time","lec_count","lec_fee","fin_no","tot_lec_fee",
					"twin_fee","real_lec_fee","payment_rate_nm2","hour_cost","emp_pay","income_tax","resident_tax",
					"sum_tax","supply_price","tax_amount","real_pay"};
			
			sheet.createRow(0);
			int temp = 0;
			int header = 0;
			// 지급기준 헤더는 두 칸을 병합
			for(int i = 0 ; i < headerAr.length ; i++){
				row = sheet.getRow(0);
                cell = row.createCell(i+temp);
                cell.setCellValue(headerAr[i]);
                cell.setCellStyle(cellStyle_title);
                // After the header at index 9 is placed and merged over columns 9-10, temp shifts
                // the rest one column right. 강사급여 (i=10) lands in column 11, the emp_pay column,
                // and 실지급액 (i=16) lands in column 17, real_pay.
                if(i==9){
        			sheet.addMergedRegion(new CellRangeAddress(0, 0, 9, 10));
        			temp++;
                }
			}
			// Data rows start at row 1.
			header++;
			
			boolean style_flag = false;

			for(int i = 0 ; i < salaryList.size() ; i++){
				
				// Row i+1 holds salaryList entry i, with cells following columns by index, not
				// headerAr.
				row = sheet.createRow(i+header);
				for(int j = 0 ; j < columns.length ; j++){
					cell = row.createCell(j);
					if(salaryList.get(i).containsKey(columns[j])){
						// A key that is present with a null value throws here, and the catch
						// rethrows it.
						cell.setCellValue(salaryList.get(i).get(columns[j]).toString());
					}else{
						 cell.setCellValue("");
					}
					// autoSizeColumn runs for every cell. If it narrows the column, the width
					// becomes the narrowed width plus 100, capped at 255 * 256.
					int width1 = sheet.getColumnWidth(j);
					sheet.autoSizeColumn(j);
					int width2 = sheet.getColumnWidth(j);
					
					
					if(width1 > width2){
						sheet.setColumnWidth(j, Math.min(255 * 256, sheet.getColumnWidth(j)+100));
					}
					
					if(style_flag == true){
						cell.setCellStyle(cellStyle_shadow);
					}
				}
				
			}


			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", String.format("attachment; filename=\"%s\"", fileNm));
			
			workbook.write(stream);
			stream.close();
			
			workbook.close();
			
		} catch (Exception e) {
	        String[] strErr = ExceptionUtils.getRootCauseStackTrace(e);
	        for (String string : strErr) {
	        	logger.error(string);
			}
	        logger.info( " >>>> -s- Excel down download Error -s- <<< ");
	        logger.info( " >> " + this.getClass().getName() + " <<");
	        logger.info( " >> " + e.getMessage() + " <<");
			logger.info( " >>>> -e- Excel down download Error -e- <<< ");
			
			// Releases the stream and workbook on the failure path; the success path closed them
			// after writing.
			if ( stream != null) {
				stream.close();
			}
			if ( workbook != null ) {
				workbook.close();
			}
			throw e;
		} 
	
		
	}
}
