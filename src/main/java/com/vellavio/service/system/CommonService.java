package com.vellavio.service.system;

import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.lecture.NumberDao;
import com.vellavio.dao.lecture.SyCardinalDaoTrx;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.vellavio.dao.system.SyCodeDtlDaoTrx;
import com.vellavio.dao.system.SyErrorLogDaoTrx;
import com.vellavio.dao.system.SyMenuDaoTrx;
import com.vellavio.dao.system.SyZipDaoTrx;
import com.vellavio.dto.system.SyMenuDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Every selectSyCodeDtl overload here fixes "useYn" to "Y". CodeService lets the caller choose
 * that value.
 */
@Service
public class CommonService {
	@Autowired
	private SyMenuDaoTrx syMenuDaoTrx;
	
	@Autowired
	private SyCodeDtlDaoTrx syCodeDtlDaoTrx;
	
	@Autowired
	private SyCardinalDaoTrx syCardinalDaoTrx;
	
	@Autowired
	private SyLecRegisterDaoTrx syLecRegisterDaoTrx;
	
	@Autowired
	private LectureDao lectureDao;
	
	@Autowired
	private NumberDao numberDao;
	
	@Autowired
	private SyZipDaoTrx syZipDaoTrx;
	
	@Autowired
	private SyErrorLogDaoTrx syErrorLogDaoTrx;
	
	/**
	* 설명 : 관리자 메뉴 조회
	* @return 관리자 메뉴 조회
	*/
	public List<SyMenuDto> searchSyMenuAdmin(int depth, int adminIdx) {
	    // The arguments are passed directly, not through a parameter map.
	    return syMenuDaoTrx.searchSyMenuAdmin(depth, adminIdx);
	}
	
	/**
	* 설명 : LNB에 뿌려질 메뉴 조회
	* @param depth 뎁스
	* @param grpIdx 그룹idx
	* @return 관리자 메뉴 조회
	*/
	public List<SyMenuDto> searchSyMenuListForLnbDepth(int depth, int grpIdx) {
	    return syMenuDaoTrx.searchSyMenuListForLnbDepth(depth, grpIdx);
	}
	
	/**
	* 설명 : SNB에 뿌려질 메뉴 조회
	* @param menuIdx 메뉴idx
	* @return 관리자 메뉴 조회
	*/
	public SyMenuDto getSyMenuForSnb(String menuIdx) {
	    return syMenuDaoTrx.getSyMenuForSnb(menuIdx);
	}
	
	/**
	* 설명 : 코드 조회
	* @return 코드상세리스트
	*/
	public List<Map<String, Object>> selectSyCodeDtl(String mstCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("useYn", "Y");
		return syCodeDtlDaoTrx.selectSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 코드 조회
	* @param mstCd
	* @param dtlNm1
	* @param dtlNm2
	* @param dtlNm3
	* @param dtlNm4
	* @param dtlNm5
	* @param dtlNm6
	* @return 코드상세리스트
	*/
	public List<Map<String, Object>> selectSyCodeDtl(String mstCd, String dtlNm1, String dtlNm2, String dtlNm3, String dtlNm4, String dtlNm5, String dtlNm6) {
		// Each of the six name filters goes into the map even when null, together with the fixed
		// "useYn" of "Y".
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlNm1", dtlNm1);
		parameter.put("dtlNm2", dtlNm2);
		parameter.put("dtlNm3", dtlNm3);
		parameter.put("dtlNm4", dtlNm4);
		parameter.put("dtlNm5", dtlNm5);
		parameter.put("dtlNm6", dtlNm6);
		parameter.put("useYn", "Y");
		return syCodeDtlDaoTrx.selectSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 코드 조회
	* @param mstCd
	* @param dtlCd
	* @return 코드상세리스트
	*/
	public List<Map<String, Object>> selectSyCodeDtl(String mstCd, String dtlCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		parameter.put("useYn", "Y");
		return syCodeDtlDaoTrx.selectSyCodeDtl(parameter);
	}
	

	/**
	* 설명 : 회기 조회
	* @return 회기 조회
	*/
	public List<Map<String, Object>> selectSyCardinalCodeList(String branch) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("branch", branch);
		return syCardinalDaoTrx.selectSyCardinalCodeList(parameter);
	}
	

	/**
	* 설명 : 회기별 개강일 초과여부 조회
	* @return 회기가 개강일이 성공적으로 지난 회기인지 판별
	*/
	public Map<String, Object> selectSyCardinalTermDate(String cdn_idx) {
		// The key here is "cdn_idx", while getLcCardinal uses "cdnIdx". Each key must match what
		// its own DAO reads.
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cdn_idx", cdn_idx);
		return syCardinalDaoTrx.selectSyCardinalTermDate(parameter);
	}

	/**
	* 설명 : 회기/강좌별 과정코드 조회
	* @return 회기/강좌별 과정코드 조회
	*/
	public List<Map<String, Object>> selectSyLectureNmList(String branch, String cdnIdx, String lecCode) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecCode", lecCode);
		return lectureDao.selectSyLectureNmList(parameter);
	}
	
	/**
	* 설명 : 회기 조회
	* @return 회기 조회
	*/
	public Map<String,Object> getLcCardinal(String cdnIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("cdnIdx", cdnIdx);
		return numberDao.getCardinal(parameter);
	}
	
	/**
	* 설명 : 우편번호 조회
	* @return 우편번호 조회
	*/
	public List<Map<String, Object>> selectSyZip(String add1, String add2) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("add1", add1);
		parameter.put("add2", add2);
		return syZipDaoTrx.selectSyZip(parameter);
	}

	/**
	* 설명 : LOG 등록 
	* @param logValues 등록값 파라미터
	*/
	public void insertSyErrorLog(String logValues) {
		// The whole log payload travels as one string under "logValues".
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("logValues", logValues);
		syErrorLogDaoTrx.insertSyErrorLog(parameter);
	}
}
