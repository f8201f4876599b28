package com.vellavio.service.system;

import com.vellavio.dao.system.SyAdminLogDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogService {
	@Autowired
	private SyAdminLogDaoTrx syAdminLogDaoTrx;
	
	/**
	* 설명 : 관리자 로그 리스트 조회
	* @param branch 지사
	* @param logType 로그분류
	* @param startDate 시작일자
	* @param endDate 종료일자
	* @param searchType 검색분류
	* @param searchKeywords 검색키워드
	* @param pageNo 페이지번호
	* @param pageSize 페이지사이즈
	*/
	public DecaplusList<Map<String, Object>> searchSyAdminLogList(String branch, String logType, String startDate, String endDate, String searchType, String searchKeywords, int pageNo, int pageSize) {
   		// The filters go into the map even when null. pageNo and pageSize go to the DAO as
   		// separate arguments instead.
   		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("branch", branch);
		parameter.put("logType", logType);
		parameter.put("startDate", startDate);
		parameter.put("endDate", endDate);
		parameter.put("searchType", searchType);
		parameter.put("searchKeywords", searchKeywords);
   		return syAdminLogDaoTrx.searchSyAdminLogList(parameter, pageNo, pageSize);
    }
	
}
