/*
 * Reads and writes lecture registrations through the read-write SQL session: paged lists with
 * totals, sum rows, single-record lookups, discount lists, counts and status updates, each method
 * mapped to one statement under the SyLecRegisterTrx namespace. Several update methods return void
 * and drop the affected-row count, so their callers get no feedback on whether a row matched. The
 * class keeps no state beyond the session and the namespace.
 */
package com.vellavio.dao.register;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyLecRegisterDaoTrx {
	
	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
	
	/**
	 * Every statement id is this prefix plus the statement name, for example
	 * "SyLecRegisterTrx.searchDailyReport".
	 */
	private String MAPPER = "SyLecRegisterTrx.";
	
	//일정보고 목록 조회 	
	public DecaplusList<Map<String, Object>> searchDailyReport(Map<String, Object> param, int pageNo, int pageSize) {
		// Returned typed as DecaplusList, unlike searchSyLecRegister, which returns the same kind
		// of paged call as a plain List.
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchDailyReport", param, pageNo, pageSize);
	}	
		
	//일정보고 합계 조회
	public Map<String, Object> searchSumDailyReport(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "searchSumDailyReport", param);
	}	

	// 강의 접수
    public int insertSyLecRegister(Map<String, Object> param) {
    	// Returns whatever count the session's insert call reports.
    	return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyLecRegister", param);
    }
    
    // 강의 접수 목록 조회
    public List<Map<String, Object>> searchSyLecRegister(Map<String, Object> param, int pageNo, int pageSize) {
    	return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyLecRegister", param, pageNo, pageSize);
    }

    // 강의 접수 목록 조회 sum
    public Map<String, Object> searchSyLecRegisterSum(Map<String, Object> param) {
    	// A separate single-row query from the paged list above, so the totals come from this call
    	// and not from the page.
    	return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "searchSyLecRegisterSum", param);
    }
    
   //강의문의 내역
    public DecaplusList<Map<String, Object>> selectSyLecRegisterInquiry(Map<String,Object> param, int pageNo, int pageSize){
    	return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectSyLecRegisterInquiry", param, pageNo, pageSize);
    }
    
    /**
     * Unpaged, so every row the statement matches comes back in one list.
     */
    public List<Map<String, Object>> searchSyLecRegisterCdnIdx(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyLecRegisterCdnIdx", param);
    }
    //강의 접수 상세 조회
     public Map<String, Object> getSyLecRegister(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyLecRegister", param);
    }
 
    
    public Map<String, Object> getSyLecRegisterMap(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyLecRegisterMap", param);
    }
    
    	public int getSyLecRegisterCntByLecIdx(Map<String, Object> param) {
		// The result unboxes to int, so the statement must yield an Integer. A null result throws
		// NullPointerException, and any other numeric type throws ClassCastException.
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyLecRegisterCntByLecIdx", param);
	}
   	 //강의신청 상세
    public Map<String, Object> getSyLecRegisterLatLec(Map<String, Object> param) {
        // Returns one row as a map; getSyLecRegisterLatLecList below runs its list form through
        // selectList instead.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyLecRegisterLatLec", param);
    }
    
    //강의신청 목록 조회
    public List<Map<String, Object>> getSyLecRegisterLatLecList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "getSyLecRegisterLatLecList", param);
    }
    
	//강의 접수 수정
	public int updateLecRegister(Map<String, Object> param) {
		return decaplusSqlSessionForReadWrite.update(MAPPER + "updateLecRegister", param);
	}
	
	public Map<String, Object> getLcRegisterStatusByLecIdx(Map<String, Object> param){
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getLcRegisterStatusByLecIdx", param);
	}
	/**
	 * The update count is discarded here, so the caller cannot tell whether any waiting
	 * registration changed.
	 */
	public void updateWaitingLecRegister(Map<String, Object> param) {
		 decaplusSqlSessionForReadWrite.update(MAPPER + "updateWaitingLecRegister", param);
	}
	
	public void updateLcRegisterInfo(Map<String, Object> param) {
		 decaplusSqlSessionForReadWrite.update(MAPPER + "updateLcRegisterInfo", param);
	}
	
	public void updateLcRegisterStatus(Map<String, Object> param) {
		 decaplusSqlSessionForReadWrite.update(MAPPER + "updateLcRegisterStatus", param);
	}
	
	public void updateLcRegisterPayCancel(Map<String, Object> param) {
		 decaplusSqlSessionForReadWrite.update(MAPPER + "updateLcRegisterPayCancel", param);
	}
	
	public void updateLcRegisterPartPay(Map<String, Object> param) {
		 decaplusSqlSessionForReadWrite.update(MAPPER + "updateLcRegisterPartPay", param);
	}
	
	/**
	 * Paged variant; selectTotalDiscount and selectCommonDiscount below take the same kind of map
	 * but run unpaged.
	 */
	public DecaplusList<Map<String,Object>> selectDiscount(Map<String,Object> param, int pageNo, int pageSize){
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectDiscount", param, pageNo, pageSize);
	}
	public List<Map<String,Object>> selectTotalDiscount(Map<String,Object> param){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectTotalDiscount", param);
	}
	public List<Map<String,Object>> selectCommonDiscount(Map<String,Object> param){
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectCommonDiscount", param);
	}
	
	//lcresisterpbpid update 해당 조건을 탐색	
	public List<Map<String, Object>> searchLcRegisterPbpid() {
		// Runs with no parameter object, so which rows come back cannot vary with caller input.
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLcRegisterPbpid");
    }

  //강의 접수수 조회
    public int searchLecRegisterCount(Map<String, Object> params) {
      	// Unboxes to int the same way as getSyLecRegisterCntByLecIdx, so the statement must return
      	// a non-null Integer.
      	return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "searchLecRegisterCount", params);
    }


}
