/*
 * Reads lecture data for search screens, single-record lookups, statistics and exports. Each
 * method forwards to a statement named by the Lecture. prefix plus the method name on the
 * read-write session. Paged searches pass pageNo and pageSize with the filter map to
 * selectListWithTotalCount and return a DecaplusList. Unpaged lookups use selectList or selectOne.
 * No method keeps state between calls, so they can be called in any order.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LectureDao{

	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;
		
	/**
	 * Prefix joined to every statement id below; changing it points every query in this class at a
	 * different statement namespace.
	 */
	private String MAPPER = "Lecture.";
	
    public DecaplusList<Map<String, Object>> searchLectureListMain(Map<String, Object> param, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchLectureListMain", param, pageNo, pageSize);
    }
    /**
     * Returns the count wrapped in a single row map from selectOne rather than as a number, so
     * callers read it from the column key the statement defines.
     */
    public Map<String, Object> searchLectureTotalCount (Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "searchLectureTotalCount", param);     // 강좌검색 갯수
    }
    public DecaplusList<Map<String, Object>> searchLectureList(Map<String, Object> param, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchLectureList", param, pageNo, pageSize);
    }
    /**
     * Unpaged variant for export: selectList returns every matching row, so the row count is
     * bounded only by the filter in the map.
     */
    public List<Map<String, Object>> searchLectureExcelList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLectureExcelList", param);
    }
    public Map<String, Object> getLecture (Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getLecture", param);                  // 강좌 단건 검색
    }
    public List<Map<String, Object>> searchLecturePreList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLecturePreList", param);
    }
    public Map<String, Object> getLecturePre (Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getLecturePre", param);                // 사전교육신청 단건 검색
    }

    public DecaplusList<Map<String, Object>> searchRegisterLectureList(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchRegisterLectureList", parameter, pageNo, pageSize);
    }

    public List<Map<String, Object>> selectSyLectureNmList(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectSyLectureNmList", parameter);
    }

    public DecaplusList<Map<String, Object>> searchLectureMoveList(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchLectureMoveList", parameter, pageNo, pageSize);
    }
    
    public List<Map<String, Object>> searchLectureAllChangeList(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLectureAllChangeList", parameter);
    }

	/**
	 * Builds a fresh map holding only lecIdx, so the getLectureStat statement sees no other
	 * parameters; a null lecIdx is still stored under the key.
	 */
	public Map<String, Object> getLectureStat(String lecIdx){
		Map<String, Object> parameter = new HashMap<String,Object>();
		parameter.put("lecIdx", lecIdx);
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getLectureStat", parameter);
	}

	/**
	 * Same single-key map as getLectureStat, with lecIdx as the only parameter passed to
	 * getLecResult.
	 */
	public Map<String, Object> getLecResult(String lecIdx) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("lecIdx", lecIdx);
		return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getLecResult", parameter);
	}

	public List<Map<String, Object>> selectCourseRate(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectCourseRate", parameter);
	}

    /**
     * Paged online listing; searchLectureListOnlineSum below takes no paging values and returns
     * all of its rows through selectList.
     */
    public DecaplusList<Map<String, Object>> searchLectureListOnline(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchLectureListOnline", parameter, pageNo, pageSize);
    }

    public List<Map<String, Object>> searchLectureListOnlineSum(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLectureListOnlineSum", parameter);
    }
}
