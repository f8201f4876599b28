/*
 * Handles lecture registrations and member records by packing method arguments into keyed maps and
 * handing them to the register, user and lecture DAOs. A registration's status is a numeric
 * string, and some changes also touch the lecture. Taking a seat can close the lecture by setting
 * lec_status 1. Releasing a seat either moves the registration returned by getSyLecRegisterLatLec
 * to status 8 or reopens the lecture with lec_status 2. updateRegPayCancel can call
 * updateRegCancel, and updateReReg can call updateRegPay, so those inner steps run in the caller's
 * transaction.
 */
package com.vellavio.service.register;

import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.lecture.LectureDaoTrx;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.vellavio.dao.register.SyUserDaoTrx;
import com.vellavio.exception.RegistException;
import com.ileadon.decaplus.database.DecaplusList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RegisterService {

	Logger logger = LoggerFactory.getLogger(this.getClass());
	@Autowired
	private SyLecRegisterDaoTrx syLecRegisterDaoTrx;

	@Autowired
	private SyUserDaoTrx syUserDaoTrx;

	/**
	 * lectureDao is only read from here (getLectureStat, getLecResult, getLecture), while
	 * lectureDaoTrx is only written to (updateSyLectureLecStatus, updateLecture).
	 */
	@Autowired
	private LectureDao lectureDao;
	@Autowired
	private LectureDaoTrx lectureDaoTrx;

	/**
	 * Passes the caller's filter map and paging straight to the DAO; searchSyLecRegisterSum takes
	 * the same kind of map without paging.
	 */
	public List<Map<String,Object>> searchSyLecRegister(Map<String, Object> param, final int pageNo, final int pageSize) {
		return syLecRegisterDaoTrx.searchSyLecRegister(param, pageNo, pageSize);
	}

	public Map<String,Object> searchSyLecRegisterSum(Map<String, Object> param) {
		return syLecRegisterDaoTrx.searchSyLecRegisterSum(param);
	}
	
	/**
	 * cdnIdxAr is stored as the list object itself, and null arguments are stored as null values,
	 * so the query always receives all four keys.
	 */
	public DecaplusList<Map<String, Object>> selectSyLecRegisterInquiry(String userIdx, String selStatus, String lecIdx,
			List<Integer> cdnIdxAr, final int pageNo, final int pageSize) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("userIdx", userIdx);
		parameter.put("selStatus", selStatus);
		parameter.put("lecIdx", lecIdx);
		parameter.put("cdnIdxAr", cdnIdxAr);

		return syLecRegisterDaoTrx.selectSyLecRegisterInquiry(parameter, pageNo, pageSize);
	}
	
	/**
	 * Uses the same keys as the inquiry above, minus cdnIdxAr and paging.
	 */
	public List<Map<String, Object>> searchSyLecRegisterCdnIdx(String userIdx, String selStatus, String lecIdx) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("userIdx", userIdx);
		parameter.put("lecIdx", lecIdx);
		parameter.put("selStatus", selStatus);

		return syLecRegisterDaoTrx.searchSyLecRegisterCdnIdx(parameter);
	}

	public Map<String,Object> getSyLecRegister(String regIdx) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		return syLecRegisterDaoTrx.getSyLecRegister(parameter);
	}

	public Map<String, Object> getSyUser(Map<String, Object> parameter) {
		return syUserDaoTrx.getSyUser(parameter);
	}
	
	/**
	 * All five keys are put even when an argument is null, so the DAO always sees every key,
	 * possibly with a null value.
	 */
	public Map<String, Object> getSyUser(String pbpId, String cardNum, String email, String phone, String mobile) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("pbpId", pbpId);
		parameter.put("cardNum", cardNum);
		parameter.put("email", email);
		parameter.put("phone", phone);
		parameter.put("mobile", mobile);
		return syUserDaoTrx.getSyUser(parameter);
	}
	
	public Map<String, Object> getSyUserByUserIdx(String userIdx) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("userIdx", userIdx);
		return syUserDaoTrx.getSyUserByUserIdx(parameter);
	}

	/**
	 * The status argument never goes into the map. The stored status read back from the
	 * registration is sent instead, so updateLcRegisterInfo receives the status the row already
	 * has.
	 */
	public void updateLcRegisterInfo(Integer regIdx, String status, String stuName, String memo, String sdate,
			String lecInDate1, String lecOutDate1, int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		// The lookup result is dereferenced right away, so a regIdx with no registration ends in a
		// NullPointerException rather than a RegistException.
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		parameter.put("status", lecRegMap.get("status"));
		parameter.put("stuName", stuName);
		parameter.put("memo", memo);
		parameter.put("sdate", sdate);
		parameter.put("lecInDate1", lecInDate1);
		parameter.put("lecOutDate1", lecOutDate1);
		parameter.put("adminIdx", adminIdx);

		syLecRegisterDaoTrx.updateLcRegisterInfo(parameter);
	}

	/**
	 * Applies an admin edit and keeps lecture capacity in step with it. An empty status skips all
	 * checks. A cancel target (2, 5, 9) may free a seat. A move between the 3/6/10 group and the
	 * 1/4/8 group, or keeping the same status, just updates. Any other change counts as taking a
	 * seat and is checked against lecture status and total_no.
	 */
	public void updateLecRegister(Integer regIdx, String status, String lecIn, String lecOut, String stuName,
			String memo, String sdate, String lecInDate1, String lecOutDate1, int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("status", status);
		parameter.put("lecIn", lecIn);
		parameter.put("lecOut", lecOut);
		parameter.put("stuName", stuName);
		parameter.put("memo", memo);
		parameter.put("sdate", sdate);
		parameter.put("lecInDate1", lecInDate1);
		parameter.put("lecOutDate1", lecOutDate1);
		parameter.put("adminIdx", adminIdx);

		// The lookup gets the whole map built above, not just regIdx. The row must supply status
		// and lec_idx, because both are converted with toString below.
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		parameter.put("userIdx", lecRegMap.get("user_idx"));
		
		Integer pbpid = 0;
		String curStatus = lecRegMap.get("status").toString();
		String lecIdx = lecRegMap.get("lec_idx").toString();
		try {
			// Any failure here leaves pbpid at 0 and no "pbpid" key in the map: a missing user, a
			// missing pbpId or a non-numeric value.
			pbpid = Integer.parseInt(syUserDaoTrx.getSyUserByUserIdx(parameter).get("pbpId").toString());
			parameter.put("pbpid", pbpid);
		} catch (Exception e) {
			pbpid = 0;
		}
		
		// A null or empty status sends the edit straight to updateLecRegister, with no lecture
		// lookup and no capacity checks.
		if (status != null && !status.equals("")) {
			// 강좌 여석확인
			Map<String, Object> lecMap = lectureDao.getLectureStat(lecIdx);
			// The lecture is looked up before the branch is chosen, so a missing lecture stops
			// every status change, cancellations included.
			if (lecMap == null) {
				throw new RegistException(RegistException.NOT_FOUND);
			}
			// When the current status is already 2, 5, 7 or 9, there is no seat to give back, so
			// only the registration row is updated.
			if (status.equals("2") || status.equals("5") || status.equals("9")) {
				// 취소
				if(curStatus.equals("2") || curStatus.equals("5") || curStatus.equals("7") || curStatus.equals("9")) {
					// 대기취소, 이미 취소된 접수: 반환할 좌석 없음
					syLecRegisterDaoTrx.updateLecRegister(parameter);
				}else {
					
					// The registration is updated before the seat is handed on, so the
					// waiting-list lookup below runs after this row's new status has been written.
					syLecRegisterDaoTrx.updateLecRegister(parameter);
					
					// A lecture with lec_status 4 gets no promotion and no reopening.
					int lecStatus = Integer.parseInt(lecMap.get("lec_status").toString());
					if (lecStatus != 4) {
						parameter.put("lecIdx", lecIdx);
						// The lookup receives the full parameter map, which now includes lecIdx
						// and the new cancel status.
						Map<String, Object> lastLecRegMap = syLecRegisterDaoTrx.getSyLecRegisterLatLec(parameter);
						if (lastLecRegMap != null) { // 대기에 있는 마지막 순위자 결제대기로 변경
							Map<String, Object> upParam = new HashMap<>();
							upParam.put("regIdx", lastLecRegMap.get("reg_idx"));
							upParam.put("adminIdx", parameter.get("adminIdx"));
							// The promoted registration goes to status 8 through a fresh map that
							// holds only regIdx, adminIdx and status, so none of this edit's
							// fields leak onto it.
							upParam.put("status", "8");
							syLecRegisterDaoTrx.updateLecRegister(upParam);
						} else { // 대기 없을 경우 강좌 수강접수 상태변경
							// With nobody to promote, only a lecture at lec_status 1 is reopened
							// to 2; a lecture in any other status is left as it is.
							if (lecStatus == 1) {
								parameter.put("lecStatus", "2");
								lectureDaoTrx.updateSyLectureLecStatus(parameter);
							}
						}
					}
					
				}
			} else {
				// 결제 -> 미결제
				if ((curStatus.equals("3") || curStatus.equals("6") || curStatus.equals("10")) && (status.equals("1") || status.equals("4") || status.equals("8"))) {
					// Covers a paid registration (3, 6, 10) going back to unpaid (1, 4, 8), for
					// example 6 to 4. No seat count changes.
					syLecRegisterDaoTrx.updateLecRegister(parameter);
				} 
				// 미결제 -> 결제
				else if ((curStatus.equals("1") || curStatus.equals("4") || curStatus.equals("8")) && (status.equals("3") || status.equals("6") || status.equals("10"))) {
					// The reverse move, for example 1 to 3, is also treated as holding the same
					// seat.
					syLecRegisterDaoTrx.updateLecRegister(parameter);
				} 
				// 같은 상태 유지 (내용 수정)
				else if (status.equals(curStatus)) {
					// An unchanged status only rewrites the other fields, such as name, memo and
					// dates.
					syLecRegisterDaoTrx.updateLecRegister(parameter);
				}
				// 등록
				else {
					// 강좌상태 검사
					int lecStatus = Integer.parseInt(lecMap.get("lec_status").toString());
					// Every other status change counts as taking a seat. Lecture states 1, 3 and 4 refuse
					// it with codes 1, 3 and 2.
					if (lecStatus == 1) {
						throw new RegistException(RegistException.OVER);
					} else if (lecStatus == 3) {
						throw new RegistException(RegistException.MANUAL_OVER);
					} else if (lecStatus == 4) {
						throw new RegistException(RegistException.DROP);
					}

					// 여석 검사
					int totalNo = Integer.parseInt(lecMap.get("total_no").toString());
					// Worked case: total_no 20 and all_cnt 20 is refused with OVER; total_no 20
					// and all_cnt 19 passes.
					int allCnt = Integer.parseInt(lecMap.get("all_cnt").toString());
					if (allCnt >= totalNo) {
						throw new RegistException(RegistException.OVER);
					}

					// 접수자 카운트 증가
					allCnt++;
					// allCnt is only raised in this local variable and is not written back. It
					// serves only to decide whether this registration fills the lecture.
					syLecRegisterDaoTrx.updateLecRegister(parameter);
					// 접수가 강좌정원을 넘으면 강좌상태 접수완료로
					if (allCnt >= totalNo) {
						// Continuing the example above, all_cnt 19 becomes 20, which reaches
						// total_no 20, so the lecture is set to lec_status 1 after the
						// registration update.
						parameter.put("lecIdx", lecIdx);
						parameter.put("lecStatus", "1");
						lectureDaoTrx.updateSyLectureLecStatus(parameter);
					}
				}
			}
		} else {
			// With no status given, the edit is written without reading the lecture.
			syLecRegisterDaoTrx.updateLecRegister(parameter);
		}
	}
	
	/**
	 * First looks for a registration of the same lecture, queried with status 8. If one exists, it
	 * is sent back to status 7 through updateLcRegisterStatus. After that the target registration
	 * gets its new status, fees and date. Both writes share one transaction, which rolls back on
	 * any exception.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateWaitingLecRegister(int regIdx, int lecIdx, String stuName, String sdate, String status, String lecFeeType1,
			String lecInFee1, String lecFeeType2, String lecInFee2, int adminIdx) throws Exception {

		Map<String, Object> waitPayUser = new HashMap<>();
		waitPayUser.put("status", "8");
		waitPayUser.put("regIdx", regIdx);
		waitPayUser.put("lecIdx", lecIdx);
		// The query map is replaced by the returned row. The row itself is then given status,
		// adminIdx and a regIdx copied from its own reg_idx, and reused as the update map.
		waitPayUser = syLecRegisterDaoTrx.getSyLecRegisterLatLec(waitPayUser);  
		if(waitPayUser != null) { 
			waitPayUser.put("status", "7");
			waitPayUser.put("adminIdx", adminIdx);
			waitPayUser.put("regIdx", waitPayUser.get("reg_idx"));
			syLecRegisterDaoTrx.updateLcRegisterStatus(waitPayUser);  
		}
		 
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("stuName", stuName);
		parameter.put("sdate", sdate);
		parameter.put("status", status);
		parameter.put("lecFeeType1", lecFeeType1);
		parameter.put("lecInFee1", lecInFee1);
		parameter.put("lecFeeType2", lecFeeType2);
		parameter.put("lecInFee2", lecInFee2);
		parameter.put("adminIdx", adminIdx);

		syLecRegisterDaoTrx.updateWaitingLecRegister(parameter);
	}

	/**
	 * Registers a new applicant after checks in a fixed order: lecture status 4 gives DROP, an end
	 * date already reached gives END_LEC, then the requested status decides. Status 7 joins the
	 * waiting list if there is room, and 3 or 6 need an open lecture with free offline places. Any
	 * other status gives REASON_ETC, and a null status throws NullPointerException.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void registSyLecRegister(String cdnIdx, String lecCode, String userIdx, String stuName, String lecRate,
			String lecFee, String sdate, String lecIdx, String status, String lecFeeType1, String lecInFee1,
			String lecInMemo1, String lecInFee2, String lecFeeType2, String lecInMemo2, String twinsYn, String memo,
			int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecCode", lecCode);
		parameter.put("userIdx", userIdx);
		parameter.put("stuName", stuName);
		parameter.put("lecRate", lecRate);
		parameter.put("lecFee", lecFee);
		parameter.put("sdate", sdate);
		parameter.put("lecIdx", lecIdx);
		parameter.put("status", status);
		parameter.put("lecFeeType1", lecFeeType1);
		parameter.put("lecInFee1", lecInFee1);
		parameter.put("lecInMemo1", lecInMemo1);
		parameter.put("lecInFee2", lecInFee2);
		parameter.put("lecFeeType2", lecFeeType2);
		parameter.put("lecInMemo2", lecInMemo2);
		parameter.put("twinsYn", twinsYn);
		parameter.put("memo", memo);
		parameter.put("adminIdx", adminIdx);

		// 강좌 여석확인
		Map<String, Object> lecMap = lectureDao.getLecResult(lecIdx);
		if (lecMap == null) {
			throw new RegistException(RegistException.NOT_FOUND);
		}

		// rtInt turns a missing or empty column into 0, so an unset quota blocks the checks that
		// compare against it; for example, spot_person_no 0 refuses every 3/6 registration.
		int totalNo = rtInt(lecMap.get("total_no"));// 정원
		int spotPersonNo = rtInt(lecMap.get("spot_person_no"));// 오프라인강좌정원
		int webPersonNo = rtInt(lecMap.get("web_person_no"));// 온라인 강좌정원
		int stayPersonNo = rtInt(lecMap.get("stay_person_no"));// 대기 정원

		int webcnt = rtInt(lecMap.get("webcnt"));// 온라인 수강접수(주문완료)
		int offcnt = rtInt(lecMap.get("offcnt"));// 오프라인 수강접수(주문완료)
		int waitcnt = rtInt(lecMap.get("waitcnt"));// 대기
		// end_edate and today are both eight-digit yyyyMMdd numbers, so comparing them as integers
		// matches calendar order.
		int endEdate = rtInt(lecMap.get("end_edate"));// 강좌 종료일
		int lecStatus = rtInt(lecMap.get("lec_status"));// 강좌상태

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// The date comes from the JVM's default time zone.
		int today = rtInt(sdf.format(cal.getTime()));// 오늘

		boolean chk = false;
		if (lecStatus == 4) {
			throw new RegistException(RegistException.DROP);
		} else if (endEdate <= today) {
			throw new RegistException(RegistException.END_LEC);
		} else if (status.equals("7")) {// 대기등록
			// 대기 정원을 넘음
			if (waitcnt >= stayPersonNo) {
				throw new RegistException(RegistException.OVER_WAIT_CNT);
			}
			// Worked case: stay_person_no 5 with waitcnt 5 is refused, while waitcnt 4 is
			// accepted. Waiting entries are stored with webChk "1" and paid entries with webChk
			// "0".
			parameter.put("webChk", "1");
			chk = true;
		} else if (status.equals("3") || status.equals("6")) {// 온라인결제,우편환결제
			// 접수중이 아니거나 오프라인 정원을 넘음
			if (lecStatus != 2 || offcnt >= spotPersonNo) {
				// 접수마감
				if (lecStatus == 1) {
					// A full lecture at lec_status 1 is reported with the bare code 11; every
					// other failure in this branch reports OVER.
					throw new RegistException(11);
				}
				throw new RegistException(RegistException.OVER);
			}
			parameter.put("webChk", "0");
			chk = true;
		} else {
			throw new RegistException(RegistException.REASON_ETC);
		}

		if (chk) {

			// 대기접수아니면
			if (!status.equals("7")) {
				// 그런데 접수수가 정원을 넘었으면
				if (webcnt + offcnt + 1 >= totalNo) {
					// The counts are read before the insert, so +1 counts this applicant. With
					// total_no 20, webcnt 12 and offcnt 7, 12+7+1 = 20 reaches 20, and the lecture
					// is set to status 1.
					Map<String, Object> updLec = new HashMap<>();
					updLec.put("lecIdx", lecIdx);
					updLec.put("lecStatus", 1);//접수완료
					lectureDaoTrx.updateLecture(updLec);
				}
			}
			
			// The insert runs after the lecture update in the same transaction, so if the insert
			// fails, the status change is rolled back too.
			syLecRegisterDaoTrx.insertSyLecRegister(parameter);
		} else {
			throw new RegistException(RegistException.REASON_ETC);
		}

	}

	/**
	 * Restores a cancelled registration: 2 becomes 1, 5 becomes 4 and 9 becomes 8. A registration
	 * that was in 2 then goes on through updateRegPay from 1 to 3. Lecture and capacity checks
	 * come before the status check, so a registration that is not cancelled can fail with OVER or
	 * DROP before it would get ALREADY_FINISH.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateReReg(int regIdx, int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		// 강좌접수 상태체크
		Map<String, Object> curRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		String lecIdx = curRegMap.get("lec_idx").toString();
		String status = curRegMap.get("status").toString();
		// rtStr turns a null web_chk into "", which falls into the offline branch below.
		String webChk = rtStr(curRegMap.get("web_chk"));


		// 강좌 여석확인
		Map<String, Object> lecMap = lectureDao.getLecResult(lecIdx);
		if (lecMap == null) {
			throw new RegistException(RegistException.NOT_FOUND);
		}

		int totalNo = rtInt(lecMap.get("total_no"));// 정원
		int spotPersonNo = rtInt(lecMap.get("spot_person_no"));// 오프라인강좌정원
		int webPersonNo = rtInt(lecMap.get("web_person_no"));// 온라인 강좌정원
		int stayPersonNo = rtInt(lecMap.get("stay_person_no"));// 대기 정원

		int webcnt = rtInt(lecMap.get("webcnt"));// 온라인 수강접수(주문완료)
		int offcnt = rtInt(lecMap.get("offcnt"));// 오프라인 수강접수(주문완료)
		int waitcnt = rtInt(lecMap.get("waitcnt"));// 대기
		int endEdate = rtInt(lecMap.get("end_edate"));// 강좌 종료일
		int lecStatus = rtInt(lecMap.get("lec_status"));// 강좌상태

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		int today = rtInt(sdf.format(cal.getTime()));// 오늘

		boolean chk = false;
		if (lecStatus == 4) {
			throw new RegistException(RegistException.DROP);
		} else if (endEdate <= today) {
			throw new RegistException(RegistException.END_LEC);
		}
		// 온라인/오프라인 접수 구분
		if (webChk.equals("1")) {
			// 온라인접수이고 온라인 정원을 넘음
			if (webPersonNo <= webcnt) {
				// An online registration is refused once webcnt has reached web_person_no, for
				// example web_person_no 10 and webcnt 10.
				throw new RegistException(RegistException.OVER);
			}
			chk = true;
		} else {
			// An offline registration needs an open lecture (lec_status 2) and free offline
			// places, for example spot_person_no 8 with offcnt 7.
			if (lecStatus == 2 && offcnt < spotPersonNo) {
				chk = true;
			} else {
				throw new RegistException(RegistException.OVER);
			}
		}

		if (chk) {
			// Only the three cancelled statuses can be restored; every other status ends with
			// ALREADY_FINISH.
			if (status.equals("2") || status.equals("5") || status.equals("9")) {
				if (status.equals("2")) {// 온라인결제완료취소->미결제(우편환x)
					parameter.put("status", "1");
				} else if (status.equals("5")) {// 온라인결제완료취소->미결제(우편환o)
					parameter.put("status", "4");
				} else if (status.equals("9")) {// 수강대기취소->미결제
					parameter.put("status", "8");
				}
			} else {
				throw new RegistException(RegistException.ALREADY_FINISH);
			}

			// 대기접수아니면
			if (!status.equals("7")) {
				// 그런데 접수수가 정원을 넘었으면
				if (webcnt + offcnt + 1 >= totalNo) {
					// status is 2, 5 or 9 at this point, so the fill check runs for every restore;
					// with total_no 20 and 19 taken, the lecture goes to status 1.
					Map<String, Object> updLec = new HashMap<>();
					updLec.put("lecIdx", lecIdx);
					updLec.put("lecStatus", 1);//접수완료
					lectureDaoTrx.updateLecture(updLec);
				}

			}

			// status로 변경
			String lecInDate1 = null;
			String lecInDate2 = null;
			// The in-dates are cast to Date and formatted as yyyyMMdd. A null or empty value
			// becomes null, and a non-Date value would throw ClassCastException.
			if ((curRegMap.get("lec_in_date1")) != null && (!curRegMap.get("lec_in_date1").toString().equals(""))) {
				lecInDate1 = sdf.format((Date) curRegMap.get("lec_in_date1"));
			}
			if ((curRegMap.get("lec_in_date2")) != null && (!curRegMap.get("lec_in_date2").toString().equals(""))) {
				lecInDate2 = sdf.format((Date) curRegMap.get("lec_in_date2"));
			}
			// Unlike the two in-dates, sdate has no null or empty check before it is cast and
			// formatted.
			parameter.put("sdate", sdf.format((Date) curRegMap.get("sdate")));
			parameter.put("lecInDate1", lecInDate1);
			parameter.put("lecInDate2", lecInDate2);
			// The stored status must be written first, because updateRegPay reads it back and only
			// moves a registration onward from status 1, 4 or 8.
			syLecRegisterDaoTrx.updateLcRegisterStatus(parameter);

			if (status.equals("2")) {// 온라인결제완료취소->미결제(우편환x)
				// 미결제 -> 온라인결제
				updateRegPay(regIdx, "", adminIdx);
			}
		} else {
			throw new RegistException(RegistException.REASON_ETC);
		}

	}

	/**
	 * Inserts a member and returns the new key. The key is read as user_idx from the same map
	 * after the insert, so insertSyUser has to put it there; if it is missing, toString throws
	 * NullPointerException.
	 */
	public int insertSyUser(String pbpId, String cardNum, String name, String foreignerYn, String email, String birthday,
			String weddingday, String address1, String address2, String address3, 
			String id, String level, String branch, String phone, String mobile,
			String empChk, String memo, int age, String status, int adminIdx) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("pbpId", pbpId);
		parameter.put("cardNum", cardNum);
		parameter.put("name", name);
		parameter.put("foreignerYn", foreignerYn);
		parameter.put("email", email);
		parameter.put("birthday", birthday);
		parameter.put("weddingday", weddingday);
		parameter.put("address1", address1);
		parameter.put("address2", address2);
		parameter.put("address3", address3);
		parameter.put("id", id);
		parameter.put("level", level);
		parameter.put("branch", branch);
		parameter.put("phone", phone);
		parameter.put("mobile", mobile);
		parameter.put("empChk", empChk);
		parameter.put("memo", memo);
		parameter.put("age", age);
		parameter.put("status", status);
		parameter.put("adminIdx", adminIdx);
		syUserDaoTrx.insertSyUser(parameter);
		return Integer.parseInt(parameter.get("user_idx").toString());
	}

	/**
	 * Same keys as insertSyUser plus userIdx, which identifies the row to update; nothing is
	 * returned.
	 */
	public void updateSyUser(String userIdx,String pbpId, String cardNum, String name, String foreignerYn, String email, String birthday,
			String weddingday, String address1, String address2, String address3, 
			String id, String level, String branch, String phone, String mobile,
			String empChk, String memo, int age, String status, int adminIdx) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("userIdx", userIdx);
		parameter.put("pbpId", pbpId);
		parameter.put("cardNum", cardNum);
		parameter.put("name", name);
		parameter.put("foreignerYn", foreignerYn);
		parameter.put("email", email);
		parameter.put("birthday", birthday);
		parameter.put("weddingday", weddingday);
		parameter.put("address1", address1);
		parameter.put("address2", address2);
		parameter.put("address3", address3);
		parameter.put("id", id);
		parameter.put("level", level);
		parameter.put("branch", branch);
		parameter.put("phone", phone);
		parameter.put("mobile", mobile);
		parameter.put("empChk", empChk);
		parameter.put("memo", memo);
		parameter.put("age", age);
		parameter.put("status", status);
		parameter.put("adminIdx", adminIdx);

		syUserDaoTrx.updateSyUser(parameter);
	}

	/**
	 * Every filter is stored even when null, and the map goes to the DAO together with the paging
	 * values.
	 */
	public DecaplusList<Map<String, Object>> selectMemberList(String branch, String cdnIdx, String memberStatus,
			Integer stEach, Integer edEach, String add1, String add2, String add3, String stuName, String lecType,
			String lecCode, String d1, String d2, String d3, String d4, String d5, String d6, String d7, final int pageNo,
			final int pageSize) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("memberStatus", memberStatus);
		parameter.put("stEach", stEach);
		parameter.put("edEach", edEach);
		parameter.put("add1", add1);
		parameter.put("add2", add2);
		parameter.put("add3", add3);
		parameter.put("stuName", stuName);
		parameter.put("lecType", lecType);
		parameter.put("lecCode", lecCode);
		parameter.put("d1", d1);
		parameter.put("d2", d2);
		parameter.put("d3", d3);
		parameter.put("d4", d4);
		parameter.put("d5", d5);
		parameter.put("d6", d6);
		parameter.put("d7", d7);

		return syUserDaoTrx.selectMemberList(parameter, pageNo, pageSize);
	}

	public List<Map<String, Object>> selectAllMemberList() {
		return syUserDaoTrx.selectAllMemberList();
	}

	/**
	 * Undoes a payment: 1 or 3 becomes 1, 4 or 6 becomes 4, and 8 or 10 becomes 8; any other
	 * status gives NOT_CANCEL_STAT. Out-dates are stamped with the current time as yyyyMMddHHmmss.
	 * A result of 4 may finish the registration or free a seat, and a result of 1 goes on to
	 * updateRegCancel in this same transaction.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateRegPayCancel(int regIdx, String part, int adminIdx) throws RegistException {

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		
		String preStatus = lecRegMap.get("status").toString();
		String status = "";

		if (preStatus.equals("1") || preStatus.equals("3")) { // 미결제 , 온라인결제 -> 결제취소
			status = "1";
			parameter.put("lecOutDate1", sdf.format(cal.getTime()));
			// The second out-date is stamped only when lec_in_fee2 is present on the row.
			if (lecRegMap.get("lec_in_fee2") != null) { // 2부 있으면
				parameter.put("lecOutDate2", sdf.format(cal.getTime()));
			}
		} else if (preStatus.equals("4") || preStatus.equals("6")) { // 부분결제(우편환) , 부분결제(온라인)(우편환)
			Object lecOutDate1 = lecRegMap.get("lec_out_date1");
			Object lecOutDate2 = lecRegMap.get("lec_out_date2");

			if (lecOutDate1 != null) {
				// Out-dates already on the row are sent again, formatted as yyyyMMddHHmmss,
				// alongside any new stamp.
				parameter.put("lecOutDate1", sdf.format((Date) lecOutDate1));
			}
			if (lecOutDate2 != null) {
				parameter.put("lecOutDate2", sdf.format((Date) lecOutDate2));
			}

			// 결제(우편환)부분상태 변경
			status = "4";
			// 결제(온라인)(우편환) -> 결제(온라인)
			if (part.equals("2") && lecOutDate1 == null) {
				status = "6";
			} 
			
			status = "4";
			// part "1" stamps the first out-date now and part "2" the second; any other part
			// stamps neither.
			if (part.equals("1")) {
				parameter.put("lecOutDate1", sdf.format(cal.getTime()));
			} else if (part.equals("2")) {
				parameter.put("lecOutDate2", sdf.format(cal.getTime()));
			}
		} else if (preStatus.equals("8") || preStatus.equals("10")) { // 미결제(웹) -> 온라인결제 -> 결제취소
			status = "8"; 
			parameter.put("lecOutDate1", sdf.format(cal.getTime()));
			if (lecRegMap.get("lec_in_fee2") != null) { // 2부 있으면
				parameter.put("lecOutDate2", sdf.format(cal.getTime()));
			}
		}
		
		if (status.equals("")) {
			throw new RegistException(RegistException.NOT_CANCEL_STAT);// 결제취소할수없는 상태
		}
		parameter.put("status", status);
		
		syLecRegisterDaoTrx.updateLcRegisterPayCancel(parameter);

		// After a 4/6 result the row is read again. A 1 result goes to updateRegCancel, and an 8
		// result ends here.
		if (status.equals("4") || status.equals("6")) { 
			// 결제(우편환) , 결제(온라인)(우편환) -> 강좌접수상태변경
			lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
			Object lecOutDate1 = lecRegMap.get("lec_out_date1");
			Object lecOutDate2 = lecRegMap.get("lec_out_date2");
			Object lecInDate2 = lecRegMap.get("lec_in_date2");

			// Worked cases: with no lec_in_date2, the registration moves to 5 at once. If both
			// parts exist and only part 1 is cancelled, it stays at 4. Once both out-dates are
			// set, it moves to 5.
			if (lecInDate2 == null) { // 하프하프 아닐때
				parameter.put("status", 5);//결제완료(우편환)취소
				syLecRegisterDaoTrx.updateLcRegisterStatus(parameter);
			} else if (lecInDate2 != null && lecOutDate1 != null && lecOutDate2 != null) { // 하프하프 둘다 결제 취소한 상태일때
				// 결제 -> 결제완료(우편환)취소로 변경
				parameter.put("status", 5);//결제완료(우편환)취소
				syLecRegisterDaoTrx.updateLcRegisterStatus(parameter);
			}
			// 대기자가 있으면 마지막 순위자를 결제대기로 변경
			int lecIdx = Integer.parseInt(lecRegMap.get("lec_idx").toString()); 
			// The waiting-list lookup reuses this map with webChk 1, lecIdx, a null status and the
			// original regIdx.
			parameter.put("webChk", 1);
			parameter.put("lecIdx", lecIdx);
			parameter.put("status", null);
			Map<String, Object> lastLecRegMap = syLecRegisterDaoTrx.getSyLecRegisterLatLec(parameter);
			if (lastLecRegMap != null) {
				Map<String,Object> lecMap = lectureDao.getLecture(parameter);
				// The waiting registration is moved to 8 only when the lecture's lecStatus is "1";
				// otherwise nothing changes.
				if(lecMap.get("lecStatus").toString().equals("1")) {
					Map<String, Object> upParam = new HashMap<>();
					upParam.put("regIdx", lastLecRegMap.get("reg_idx"));
					upParam.put("adminIdx", parameter.get("adminIdx"));

					upParam.put("status", "8");// 결제대기
					syLecRegisterDaoTrx.updateLcRegisterStatus(upParam);
					
				}
			}else {
				//결제 완료 취소했으므로 다시 접수상태로
				Map<String, Object> updLec = new HashMap<>();
				// With nobody waiting, the lecture is set to status 2 whatever status it had.
				updLec.put("lecIdx", lecIdx);
				updLec.put("lecStatus", 2);//접수중
				lectureDaoTrx.updateLecture(updLec);
			}
			
		} else if (status.equals("1")) { 
			// 결제 -> 미결제 
			updateRegCancel(regIdx, adminIdx);//최종취소
		}
	}

	/**
	 * Records a payment: 1 becomes 3, 4 becomes 6 and 8 becomes 10; any other status gives
	 * ALREADY_FINISH. For 1 and 8 both out-dates are sent as explicit nulls. For 4, stored
	 * out-dates are re-sent as yyyyMMdd and the chosen part's out-date is set to null.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateRegPay(int regIdx, String part, int adminIdx) throws RegistException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		String preStatus = lecRegMap.get("status").toString();
		String status = "";

		if (preStatus.equals("1")) { // 미결제 -> 온라인결제
			status = "3";
			parameter.put("lecOutDate1", null);
			parameter.put("lecOutDate2", null);
		} else if (preStatus.equals("4")) { // 우편환접수 -> 온라인결제
			Object lecOutDate1 = lecRegMap.get("lec_out_date1");
			Object lecOutDate2 = lecRegMap.get("lec_out_date2"); 
			status = "6";
			if (lecOutDate1 != null) {
				parameter.put("lecOutDate1", sdf.format((Date) lecOutDate1));
			}
			if (lecOutDate2 != null) {
				parameter.put("lecOutDate2", sdf.format((Date) lecOutDate2));
			}
			// updateReReg calls this with an empty part, which clears neither out-date; that call
			// only arrives with status 1, though, so it never reaches this branch.
			if (part.equals("1")) {
				parameter.put("lecOutDate1", null);
			} else if (part.equals("2")) {
				parameter.put("lecOutDate2", null);
			} 
		} else if (preStatus.equals("8")) { // 미결제(웹) -> 온라인결제
			status = "10";
			parameter.put("lecOutDate1", null);
			parameter.put("lecOutDate2", null);
			
		}
		if (status.equals("")) {
			throw new RegistException(RegistException.ALREADY_FINISH);// 결제할수없는 상태
		}
		parameter.put("status", status);

		syLecRegisterDaoTrx.updateLcRegisterPayCancel(parameter);

	}

	/**
	 * Moves a registration to its cancelled status: 1 or 3 becomes 2, 4 or 6 becomes 5, and 7, 8
	 * or 10 become 9; any other status gives NOT_CANCEL_STAT. A seat is released only when the
	 * earlier status was 1, 8 or 10 and the lecture is not at status 4.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateRegCancel(int regIdx, int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		String preStatus = lecRegMap.get("status").toString();
		// web_chk is converted with toString here, so a null value throws NullPointerException
		// instead of counting as offline.
		String webChk = lecRegMap.get("web_chk").toString();
		String status = "";

		// lecIdx goes into the map before the status update, so updateLcRegisterStatus also
		// receives it.
		parameter.put("lecIdx", lecRegMap.get("lec_idx").toString()); 

		if (preStatus.equals("1") || preStatus.equals("3")) { // 미결제, 온라인결제 -> 온라인결제취소
			status = "2";
		} else if (preStatus.equals("4") || preStatus.equals("6")) { // 결제(우편환), 결제(온라인)(우편환) -> 결제완료(우편환)취소
			status = "5";
		}else if (preStatus.equals("7") || preStatus.equals("8") || preStatus.equals("10") ) { 
			// 대기 / 미결제(웹) / 온라인결제(웹) -> 수강대기취소
			status = "9";

		} 

		if (status.equals("")) {
			throw new RegistException(RegistException.NOT_CANCEL_STAT);// 취소할수없는 상태
		} else {
			 
			parameter.put("status", status); 
			syLecRegisterDaoTrx.updateLcRegisterStatus(parameter);  

			String lecIdx = lecRegMap.get("lec_idx").toString();
			// The lecture is read after the registration's new status has been written.
			Map<String, Object> lecMap = lectureDao.getLectureStat(lecIdx);
			if (lecMap == null) {
				throw new RegistException(RegistException.NOT_FOUND);
			}
			int lecStatus = rtInt(lecMap.get("lec_status"));

			// 미결제, 미결제(웹), 온라인결제(웹) 상태였을 때만
			if (lecStatus != 4
					&& (preStatus.equals("1") || preStatus.equals("8") || preStatus.equals("10") ) ) { 
				
				parameter.put("webChk", 1);
				parameter.put("lecIdx", lecIdx);
				parameter.put("status", null);

				Map<String, Object> lastLecRegMap = syLecRegisterDaoTrx.getSyLecRegisterLatLec(parameter);
				if (lastLecRegMap != null) {
					//강좌상태가 접수완료일때만 작동
					Map<String,Object> lecInfo = lectureDao.getLecture(parameter);
					// Promotion happens only when the lecture is at status "1"; otherwise the
					// released seat is neither passed on nor counted.
					if(lecInfo.get("lecStatus").toString().equals("1")) {
						Map<String, Object> upParam = new HashMap<>();
						upParam.put("regIdx", lastLecRegMap.get("reg_idx"));
						upParam.put("adminIdx", parameter.get("adminIdx"));
						upParam.put("status", "8");// 결제대기
						syLecRegisterDaoTrx.updateLcRegisterStatus(upParam);
						
						Map<String, Object> lecParam = new HashMap<>();
						lecParam.put("lecIdx", lecIdx);
						// A fresh map holding only lecIdx fetches current quotas, so none of the
						// registration keys reach updateLecture.
						Map<String,Object> lectureInfo = lectureDao.getLecture(lecParam);
						// 오프라인 접수 취소분을 온라인 정원으로 옮김
						if(webChk.equals("0") &&  Integer.parseInt(lectureInfo.get("spotPersonNo").toString()) > 0) {//오프라인
							// Worked case: an offline registration (web_chk "0") with webPersonNo
							// 10 and spotPersonNo 5 gives 11 and 4. The values are sent as
							// strings.
							lecParam.put("webPersonNo", String.valueOf(Integer.parseInt(lectureInfo.get("webPersonNo").toString()) + 1));//온라인정원은 +
							lecParam.put("spotPersonNo", String.valueOf(Integer.parseInt(lectureInfo.get("spotPersonNo").toString()) - 1));//오프라인정원은 -
							lectureDaoTrx.updateLecture(lecParam);
						}
					}
				}
				else {
					// 대기자가 없으면 다시 접수중으로
					Map<String, Object> updLec = new HashMap<>();
					updLec.put("lecIdx", lecIdx);
					updLec.put("lecStatus", 2);// 접수중
					// With nobody waiting, the lecture goes back to status 2.
					lectureDaoTrx.updateLecture(updLec);
				}
				
			}

		}
	}
	
	/**
	 * Only a status-7 registration can move to 9; lecture counts and status are left untouched.
	 */
	public void updateRegWaitCancel(int regIdx, int adminIdx) throws RegistException {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		Map<String, Object> lecRegMap = syLecRegisterDaoTrx.getSyLecRegisterMap(parameter);
		String preStatus = lecRegMap.get("status").toString();

		// 대기접수가 아닌 상태는 대기취소 불가능
		if(!preStatus.equals("7")) {
			throw new RegistException(RegistException.NOT_WAIT_CANCEL_STAT);
		}
		parameter.put("status", "9");
		syLecRegisterDaoTrx.updateLcRegisterStatus(parameter); 
	}

	/**
	 * Passes payment fields and part straight to the DAO without reading the registration or
	 * checking its status.
	 */
	public void updateLcRegisterPartPay(Integer regIdx, String part, String stuName, String lecInFee1,
			String lecFeeType1, String lecInFee2, String lecFeeType2, int adminIdx) {

		Map<String, Object> parameter = new HashMap<>();
		parameter.put("regIdx", regIdx);
		parameter.put("adminIdx", adminIdx);
		parameter.put("part", part); 
		parameter.put("stuName", stuName);
		parameter.put("lecInFee1", lecInFee1);
		parameter.put("lecFeeType1", lecFeeType1);
		parameter.put("lecInFee2", lecInFee2);
		parameter.put("lecFeeType2", lecFeeType2);

		syLecRegisterDaoTrx.updateLcRegisterPartPay(parameter);
	}

	/**
	 * null and the empty string give 0. Any other value is parsed from its toString, so Integer 5
	 * gives 5, and text such as "12.5" throws NumberFormatException.
	 */
	private int rtInt(Object obj) {
		int rt = 0;
		if (obj != null && !obj.equals("")) {
			rt = Integer.parseInt(obj.toString());
		}
		return rt;
	}

	/**
	 * null gives the empty string; any other value gives its toString.
	 */
	private String rtStr(Object obj) {
		String rt = "";
		if (obj != null) {
			rt = obj.toString();
		}
		return rt;
	}

	/**
	 * Returns the DAO's list as is, with no filter.
	 */
	public List<Map<String, Object>> searchLcRegisterPbpid() {
		return syLecRegisterDaoTrx.searchLcRegisterPbpid();
	}
	
}
