package com.vellavio.service.system;

import com.vellavio.dao.system.SyCodeDtlDaoTrx;
import com.vellavio.dao.system.SyCodeMstDaoTrx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each method packs its arguments into a new map and passes it to the master or detail DAO. The
 * key names are what the DAO receives, so renaming a key changes what reaches the query.
 */
@Service
public class CodeService {

	@Autowired
	private SyCodeMstDaoTrx syCodeMstDaoTrx;
	
	@Autowired
	private SyCodeDtlDaoTrx syCodeDtlDaoTrx;
	
	/**
	* 설명 : 코드마스터 코드로 조회
	* @param mstCd 마스터코드
	* @return 코드마스터
	*/
	public Map<String, Object> getSyCodeMst(String mstCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		return syCodeMstDaoTrx.getSyCodeMst(parameter);
	}
	
	/**
	* 설명 : 코드마스터 검색
	* @param mstCd 마스터코드
	* @param mstNm 마스터명
	* @return 코드마스터리스트
	*/
	public List<Map<String, Object>> searchSyCodeMstList(String mstCd, String mstNm) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("mstNm", mstNm);
		return syCodeMstDaoTrx.searchSyCodeMstList(parameter);
	}
	
	/**
	* 설명 : 코드마스터 검색
	* @param mstCd 마스터코드
	* @param mstNm 마스터명
	* @param useYn 사용여부
	* @return 코드마스터리스트
	*/
	public List<Map<String, Object>> searchSyCodeMstList(String mstCd, String mstNm, String useYn) {
		// Unlike the two-argument overload, this one adds a "useYn" key. In the other overload the
		// key is absent, not null.
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("mstNm", mstNm);
		parameter.put("useYn", useYn);
		return syCodeMstDaoTrx.searchSyCodeMstList(parameter);
	}
	
	/**
	* 설명 : 코드상세 조회
	* @param mstCd 마스터코드
	* @param dtlCd 상세코드
	* @return 코드상세
	*/
	public Map<String, Object> getSyCodeDtl(String mstCd, String dtlCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		return syCodeDtlDaoTrx.getSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 코드상세 조회
	* @param mstCd 마스터코드
	* @param dtlCd 상세코드
	* @param useYn 사용여부
	* @return 코드상세
	*/
	public Map<String, Object> getSyCodeDtl(String mstCd, String dtlCd, String useYn) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		parameter.put("useYn", useYn);
		return syCodeDtlDaoTrx.getSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 코드상세리스트 조회
	* @param mstCd 마스터코드
	* @param useYn 사용여부
	* @return 코드상세
	*/
	public List<Map<String, Object>> selectSyCodeDtl(String mstCd, String useYn) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("useYn", useYn);
		return syCodeDtlDaoTrx.selectSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 코드상세리스트 조회
	* @param mstCd 마스터코드
	* @return 코드상세메뉴
	*/
	public List<Map<String, Object>> selectSyCodeMenuDtl(String mstCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		
		// Only mstCd is passed, with no "useYn" key, so this reads the same DAO query as
		// selectSyCodeDtl without a use filter.
		return syCodeDtlDaoTrx.selectSyCodeDtl(parameter);
	}
	
	/**
	* 설명 : 과목분야 조회
	* @param mstCd 마스터코드
	* @return 과목분야
	*/
	public List<Map<String, Object>> selectLecCate(String mstCd) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		
		return syCodeDtlDaoTrx.selectLecCate(parameter);
	}

	/**
	* 설명 : 코드마스터 코드로 신규등록 및 사용변경
	* @param mstCd 마스터코드
	* @param mstNm 마스터명
	* @param adminIdx 관리자 idx
	*/
	public void registSyCodeMst(String mstCd, String mstNm, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("mstNm", mstNm);
		parameter.put("adminIdx", adminIdx);
		
		// The lookup reuses the full map, which also holds mstNm and adminIdx. An existing code is
		// updated instead of inserted again, so registering a code that already exists makes it
		// used again.
		Map<String, Object> syCodeMst = syCodeMstDaoTrx.getSyCodeMst(parameter);
		if(syCodeMst == null) {
			syCodeMstDaoTrx.registSyCodeMst(parameter);
		}
		else {
			// "useYn" is set only on the update path. The insert map never contains it.
			parameter.put("useYn", "Y");
			syCodeMstDaoTrx.updateSyCodeMst(parameter);
		}
	}

	/**
	* 설명 : 코드마스터 코드로 수정
	* @param mstCd 마스터코드
	* @param mstNm 마스터명
	* @param orimstCd 원래마스터코드
	* @param adminIdx 관리자 idx
	*/
	public void updateSyCodeMst(String mstCd, String mstNm, String orimstCd, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("mstNm", mstNm);
		parameter.put("orimstCd", orimstCd);
		parameter.put("adminIdx", adminIdx);
		// The same map, including orimstCd, goes first to the master update and then to the detail
		// update.
		syCodeMstDaoTrx.updateSyCodeMst(parameter);
		
		syCodeDtlDaoTrx.updateSySubCodeDtl(parameter);
	}

	/**
	* 설명 : 코드마스터 코드로 삭제
	* @param mstCd 마스터코드
	* @param adminIdx 관리자 idx
	*/
	public void deleteSyCodeMst(String mstCd, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("adminIdx", adminIdx);
		// The master and then its details are deleted by mstCd alone. Both calls receive adminIdx.
		syCodeMstDaoTrx.deleteSyCodeMst(parameter);

		syCodeDtlDaoTrx.deleteSyCodeMstDtl(parameter);
	}

	/**
	* 설명 : 코드상세 코드로 신규등록 및 사용변경
	* @param mstCd 마스터코드
	* @param dtlCd 상세코드
	* @param adminIdx 관리자 idx
	*/
	public void registSyCodeDtl(String mstCd, String dtlCd, String dtlNm1, String dtlNm2, String dtlNm3, String dtlNm4, String dtlNm5, String dtlNm6, String etc, Integer sort, String useYn, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		parameter.put("dtlNm1", dtlNm1);
		parameter.put("dtlNm2", dtlNm2);
		parameter.put("dtlNm3", dtlNm3);
		parameter.put("dtlNm4", dtlNm4);
		parameter.put("dtlNm5", dtlNm5);
		parameter.put("dtlNm6", dtlNm6);
		parameter.put("etc", etc);
		parameter.put("sort", sort);
		parameter.put("useYn", useYn);
		parameter.put("adminIdx", adminIdx);
		
		// The lookup map already carries every field, including the caller's useYn. When a row
		// exists, useYn is overwritten with "Y" before the update, so the caller's useYn only
		// takes effect on insert.
		Map<String, Object> syCodeDtl = syCodeDtlDaoTrx.getSyCodeDtl(parameter);
		if(syCodeDtl == null) {
			syCodeDtlDaoTrx.registSyCodeDtl(parameter);
		}
		else {
			parameter.put("useYn", "Y");
			syCodeDtlDaoTrx.updateSyCodeDtl(parameter);
		}
	}

	/**
	* 설명 : 코드상세 코드로 수정
	* @param mstCd 마스터코드
	* @param dtlCd 상세코드
	* @param dtlNm1 코드명1
	* @param dtlNm2 코드명2
	* @param dtlNm3 코드명3
	* @param dtlNm4 코드명4
	* @param dtlNm5 코드명5
	* @param etc 참고
	* @param sort 순서
	* @param useYn 사용여부
	* @param adminIdx 관리자 idx
	*/
	public void updateSyCodeDtl(String mstCd, String dtlCd, String dtlNm1, String dtlNm2, String dtlNm3, String dtlNm4, String dtlNm5, String dtlNm6, String etc, Integer sort, String useYn, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		parameter.put("dtlNm1", dtlNm1);
		parameter.put("dtlNm2", dtlNm2);
		parameter.put("dtlNm3", dtlNm3);
		parameter.put("dtlNm4", dtlNm4);
		parameter.put("dtlNm5", dtlNm5);
		parameter.put("dtlNm6", dtlNm6);
		parameter.put("etc", etc);
		parameter.put("sort", sort);
		parameter.put("useYn", useYn);
		parameter.put("adminIdx", adminIdx);
		syCodeDtlDaoTrx.updateSyCodeDtl(parameter);
	}

	/**
	* 설명 : 코드상세 코드로 삭제
	* @param mstCd 마스터코드
	* @param dtlCd 상세코드
	* @param adminIdx 관리자 idx
	*/
	public void deleteSyCodeDtl(String mstCd, String dtlCd, int adminIdx) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mstCd", mstCd);
		parameter.put("dtlCd", dtlCd);
		parameter.put("adminIdx", adminIdx);
		syCodeDtlDaoTrx.deleteSyCodeDtl(parameter);
	}
	
	
	
	
}
