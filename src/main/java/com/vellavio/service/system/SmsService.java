/*
 * Moves queued SMS and LMS/MMS rows into per-month log storage, prepares next month's log storage,
 * lists sent history across a date range, and queues new outgoing messages. The move and create
 * methods share one pattern: a month string goes into a parameter map, the count from
 * getNextSmsLog or getNextMmsLog decides whether the log must be created, and for moves the rows
 * are copied and then deleted. The two list methods expand a date range into yyyyMM months through
 * rtDateList, keep only months with a positive count and query with that list. registSendSmslms
 * picks SMS or LMS per message by byte length and enriches each row with lecture data when a
 * lecture index is given.
 */
package com.vellavio.service.system;

import com.vellavio.dao.api.MmsMsgDaoTrx;
import com.vellavio.dao.api.ScTranDaoTrx;
import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.system.SyCodeDtlDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsService {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	MmsMsgDaoTrx mmsMsgDaoTrx;
	
	@Autowired
	ScTranDaoTrx scTranDaoTrx;
	
	@Autowired
	LectureDao lectureDao;
	
	@Autowired
	SyCodeDtlDaoTrx syCodeDtlDaoTrx;
	
	
	/**
	 * LMS MMS MSG 테이블 -> MSG log TABLE 이동
	 * 
	 * @param yyyymmdd
	 */
	public void registMoveMmsData(String yyyymmdd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		// Only the first six characters are used, so "20240315" selects month "202403"; a string
		// shorter than six characters throws StringIndexOutOfBoundsException.
		parameter.put("yyyymm", yyyymmdd.substring(0,6));
		
		int cnt =  mmsMsgDaoTrx.getNextMmsLog(parameter);
		
		// A zero count means the month's log must be created before rows can be inserted into it.
		if(cnt==0) {
			mmsMsgDaoTrx.createMmsLog(parameter);
		}
		
		// Insert runs before delete so rows are copied into the month log before being removed
		// from the message table; deleting first would lose them.
		mmsMsgDaoTrx.insertMmsLog(parameter);
		mmsMsgDaoTrx.deleteMmsMsg(parameter);
	}
	
	/**
	 * SMS SC_TRAN 테이블 -> SC_Log TABLE 이동
	 * 
	 * @param yyyymmdd
	 */
	public void registMoveSmsData(String yyyymmdd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("yyyymm", yyyymmdd.substring(0,6));
		
		// Same create-if-missing, copy, then delete sequence as registMoveMmsData, through the
		// SC_TRAN DAO.
		int cnt =  scTranDaoTrx.getNextSmsLog(parameter);
		
		if(cnt==0) {
			scTranDaoTrx.createSmsLog(parameter);
		}
		
		scTranDaoTrx.insertSmsLog(parameter);
		scTranDaoTrx.deleteScTran(parameter);
	}
	
	/**
	 * LMS log TABLE 다음달 생성
	 * 
	 * @param yyyymmdd
	 */
	public void createMmsLog(String yyyymmdd) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		
		
		// The target month comes from the current clock plus one month, so a run on any day of
		// 2024-12 yields 202501; Calendar rolls December into January of the next year.
		cal.add(Calendar.MONTH, 1);
		String nextDate = sdf.format(cal.getTime());
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("yyyymm", nextDate);
		
		int cnt =  mmsMsgDaoTrx.getNextMmsLog(parameter);
		
		if(cnt==0) {
			mmsMsgDaoTrx.createMmsLog(parameter);
		}
	}
	
	/**
	 * SMS log TABLE 다음달 생성
	 * 
	 * @param yyyymmdd
	 */
	public void createSmsLog(String yyyymmdd) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		
		
		cal.add(Calendar.MONTH, 1);
		String nextDate = sdf.format(cal.getTime());
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("yyyymm", nextDate);
		
		// Mirrors createMmsLog for the SMS log, with the same clock-based month.
		int cnt =  scTranDaoTrx.getNextSmsLog(parameter);
		
		if(cnt==0) {
			scTranDaoTrx.createSmsLog(parameter);
		}
	}
	
	/**
	 * SMS 이력리스트
	 * 
	 * @param branch
	 * @param cdnIdx
	 * @param lectureCode
	 * @param lecIdx
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @param sendKind
	 * @param searchType
	 * @param searchKeywords
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public DecaplusList<Map<String, Object>> selectSmsList(String branch, String cdnIdx, String lectureCode ,String lecIdx, String startDate, String endDate, String type, String sendKind, String searchType, String searchKeywords, int pageNo, int pageSize){
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		DecaplusList<Map<String, Object>> list= new DecaplusList<Map<String,Object>>();
	
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lectureCode", lectureCode);
		parameter.put("lecIdx", lecIdx);
		parameter.put("startDate", startDate);
		parameter.put("endDate", endDate);
		parameter.put("type", type);
		parameter.put("sendKind", sendKind);
		parameter.put("searchType", searchType);
		parameter.put("searchKeywords", searchKeywords);
		
		// 날짜 유무
		List<String> dateList = rtDateList(startDate, endDate);
		List<String> newDateList = new ArrayList<String>();
		
		// Only months for which getNextSmsLog reports a positive count are kept, and those are
		// passed to the query as dateList.
		if(dateList.size()>0) {
			for (String string : dateList) {
				parameter.put("yyyymm", string);
				
				int cnt = scTranDaoTrx.getNextSmsLog(parameter);
				if(cnt>0) {
					newDateList.add(string);
				}
			}
			
			// When no month survives the check, the empty DecaplusList created above is returned
			// without querying.
			if(newDateList.size()>0) {
				parameter.put("dateList", newDateList);
				list = scTranDaoTrx.selectSmsList(parameter, pageNo, pageSize);
			}else {
				return list;
			}
		}else {

			return list;
		}
		return list;
	}
	
	/**
	 * LMS 이력리스트
	 * 
	 * @param branch
	 * @param cdnIdx
	 * @param lectureCode
	 * @param lecIdx
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @param sendKind
	 * @param searchType
	 * @param searchKeywords
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public DecaplusList<Map<String, Object>> selectLmsList(String branch, String cdnIdx, String lectureCode ,String lecIdx, String startDate, String endDate, String type, String sendKind, String searchType, String searchKeywords, int pageNo, int pageSize){
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		DecaplusList<Map<String, Object>> list= new DecaplusList<Map<String,Object>>();
	
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lectureCode", lectureCode);
		parameter.put("lecIdx", lecIdx);
		parameter.put("startDate", startDate);
		parameter.put("endDate", endDate);
		parameter.put("type", type);
		parameter.put("sendKind", sendKind);
		parameter.put("searchType", searchType);
		parameter.put("searchKeywords", searchKeywords);
		
		// 날짜 유무
		List<String> dateList = rtDateList(startDate, endDate);
		List<String> newDateList = new ArrayList<String>();
		
		if(dateList.size()>0) {
			// Same month filtering as selectSmsList, but checked and queried through the MMS DAO.
			for (String string : dateList) {
				parameter.put("yyyymm", string);
				
				int cnt = mmsMsgDaoTrx.getNextMmsLog(parameter);
				if(cnt>0) {
					newDateList.add(string);
				}
			}
			
			if(newDateList.size()>0) {
				parameter.put("dateList", newDateList);
				list = mmsMsgDaoTrx.selectLmsList(parameter, pageNo, pageSize);
			}else {
				return list;
			}
		}else {

			return list;
		}
		return list;
	}
	
	/**
	 *  날짜 구간 리스트
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private List<String> rtDateList(String startDate, String endDate){
		
		// Non-digits are stripped so "2024-01-15" and "20240115" parse alike; each date must then
		// hold at least eight digits or substring throws.
		startDate = startDate.replaceAll("[^0-9]", "");
		endDate = endDate.replaceAll("[^0-9]", "");
		
		List<String> list = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		
		// 시작일
		int stYear = Integer.parseInt(startDate.substring(0 , 4));
		int stMm = Integer.parseInt(startDate.substring(4 , 6));
		// Calendar months are zero-based, hence the decrement.
		stMm-=1;
		int stDd = Integer.parseInt(startDate.substring(6 , 8));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		cal.set(Calendar.YEAR , stYear);
		cal.set(Calendar.MONTH , stMm);
		cal.set(Calendar.DATE , stDd);
		
		// Formatting as yyyyMM and parsing to int makes months comparable as numbers, e.g. 202312
		// < 202401.
		int stDate = Integer.parseInt(sdf.format(cal.getTime()));
		
		// 종료일
		int endYear = Integer.parseInt(endDate.substring(0 , 4));
		int endMm = Integer.parseInt(endDate.substring(4 , 6));
		endMm-=1;
		int endDd = Integer.parseInt(endDate.substring(6 , 8));
		
		cal.set(Calendar.YEAR , endYear);
		cal.set(Calendar.MONTH , endMm);
		cal.set(Calendar.DATE , endDd);
		
		int edDate = Integer.parseInt(sdf.format(cal.getTime()));
		
		String yyyyMm = "";

		// Inclusive of both ends: start 2023-11-20 and end 2024-02-03 give 202311, 202312, 202401,
		// 202402, then 202403 exceeds 202402 and the loop stops.
		while(!(stDate>edDate)) {
			
			yyyyMm = stDate+"";
			list.add(yyyyMm);
			
			// 날짜 전환 (월 단위 이동이므로 1일 기준, 말일이 짧은 달을 건너뛰지 않도록)
			stMm+=1;
			
			// stYear stays fixed while stMm may pass 11; the default lenient Calendar turns month
			// 12 into January of the following year.
			cal.set(Calendar.YEAR , stYear);
			cal.set(Calendar.MONTH , stMm);
			cal.set(Calendar.DATE , 1);
			
			stDate = Integer.parseInt(sdf.format(cal.getTime()));
		}
		return list;
	}
	
	/**
	 * SMS 및 LMS보내기
	 * 
	 * @param phone
	 * @param subject
	 * @param msg
	 * @param type
	 * @param lecIdxAr
	 * @param callback
	 * @param id
	 * @param branch
	 */
	public void registSendSmslms(String[] phone, String subject, String msg, String type, String[] lecIdxAr, String callback, String id, String[] branch, String[] cdnIdx, int adminIdx) {
		
		/**
		 * id 값은 원본 + AA0010의 branch 값
		 */
		String branchCd ="";
		
		// Each phone[i] becomes one queued row, and branch[i] is read for every recipient.
		for (int i = 0; i < phone.length; i++) {
			
			// The branch code is looked up once, from branch[0] under master code AA0010, and
			// appended to id for every recipient.
			if(i==0) {
			
				Map<String, Object> searchMap = new HashMap<String, Object>();
				searchMap.put("mstCd", "AA0010");
				searchMap.put("dtlCd", branch[i]);
			
				branchCd = syCodeDtlDaoTrx.getSyCodeDtl(searchMap).get("dtl_nm1").toString();
			
			}
			
			Map<String, Object> parameter = new HashMap<String, Object>();
			
			// Length is counted in bytes of the platform default charset: 75 or more goes to the
			// MMS table as LMS, fewer to SC_TRAN as SMS; under UTF-8, 25 Korean characters are 75
			// bytes and take the LMS path.
			if(msg.getBytes().length >= 75) {
				// lms 장문
				
				parameter.put("status", "0"); // 발송상태
				parameter.put("subject", subject);
				parameter.put("phone", phone[i]);
				parameter.put("callback", callback);
				parameter.put("msg", msg);
				// The stored id is the caller's id plus the branch code, while etc2 keeps the
				// caller's id alone.
				parameter.put("id", id+branchCd);
				parameter.put("branch", branch[i]);
				parameter.put("etc2", id); // 원본 id
				parameter.put("type", type);
				
				if ((null != cdnIdx) && (null != cdnIdx[i]) && !(cdnIdx[i].equals("")) ) {
					parameter.put("cdnIdx", cdnIdx[i]);

				} 
				
				// If lecIdxAr is shorter than phone, the out-of-range read is caught and that
				// recipient is queued without lecture data.
				try {
					if((null!= lecIdxAr) && (null != lecIdxAr[i]) && !(lecIdxAr[i].equals(""))) {
						parameter.put("lecIdx", lecIdxAr[i]);
						Map<String, Object> lec = lectureDao.getLecture(parameter);
						parameter.put("trEtc3", lecIdxAr[i]);
						parameter.put("lecCode", lec.get("lecCode"));
						// The lecture's cdnIdx replaces any value taken from the cdnIdx array.
						parameter.put("cdnIdx", lec.get("cdnIdx"));
						parameter.put("seq", lec.get("lecCodeNo"));
					}
				}catch(IndexOutOfBoundsException e) {
				}
				
				
				mmsMsgDaoTrx.insertMmsMsg(parameter);
				
			}else {
				// sms 단문
				
				parameter.put("trSendstat", "0");
				// SC_TRAN rows use tr-prefixed keys; type is stored as trEtc4 here, while the LMS
				// row keeps it under type.
				parameter.put("trPhone", phone[i]);
				parameter.put("trCallback", callback);
				parameter.put("trMsg", msg);
				parameter.put("trId", id+branchCd);
				parameter.put("trEtc2", id); // 원본 id
				parameter.put("trEtc4", type);
				
				parameter.put("branch", branch[i]);
				if ((null != cdnIdx) && (null != cdnIdx[i]) && !(cdnIdx[i].equals("")) ) {
					parameter.put("cdnIdx", cdnIdx[i]);

				} 
				
				// Same lecture lookup and catch as the LMS branch, also setting trEtc3.
				try {
					if((null!= lecIdxAr) && (null != lecIdxAr[i]) && !(lecIdxAr[i].equals(""))) {
						parameter.put("lecIdx", lecIdxAr[i]);
						Map<String, Object> lec = lectureDao.getLecture(parameter);
						parameter.put("trEtc3", lecIdxAr[i]);
						parameter.put("lecCode", lec.get("lecCode"));
						parameter.put("cdnIdx", lec.get("cdnIdx"));
						parameter.put("seq", lec.get("lecCodeNo"));
					}
				}catch(IndexOutOfBoundsException e) {
				}
				
				
				scTranDaoTrx.insertScTran(parameter);
			}
			
		}
	}
	
	
	
}
