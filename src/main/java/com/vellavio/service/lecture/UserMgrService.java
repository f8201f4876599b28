/*
 * Builds query parameters for attendance, enrolment, user and online-lecture searches and hands
 * them to UserMgrDao, LectureDao or LectureDaoTrx. Most methods that take a map first run it
 * through daysList, which turns a comma-separated "days" value into a "daysList" list. Methods
 * taking separate strings build a fresh HashMap with fixed keys instead. searchLectureListOnline
 * is the one method that joins two DAO calls, appending sum rows after the page.
 */
package com.vellavio.service.lecture;

import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.lecture.LectureDaoTrx;
import com.vellavio.dao.lecture.UserMgrDao;
import com.ileadon.decaplus.database.DecaplusList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class UserMgrService {
	@Autowired
	private UserMgrDao userMgrDao;

	@Autowired
	private LectureDaoTrx lectureTrxDao;

	@Autowired
	private LectureDao lectureDao;

	/* 수강 현황 */
	public List<Map<String, Object>> searchLectureList(Map<String, Object> param) {
		// daysList writes into the caller's map and returns that same map, so the caller's map
		// gains a "daysList" key and must be mutable.
		param = daysList(param);
		return userMgrDao.searchLectureList(param);
	}

	/* USER 조회 현황 */
	public DecaplusList<Map<String, Object>> searchUserEmpList(Map<String, Object> param, int pageNo, int pageSize) {
		param = daysList(param);
		return userMgrDao.searchUserEmpList(param, pageNo, pageSize);
	}

	public DecaplusList<Map<String, Object>> searchAttendanceListByUser(Map<String, Object> param, int pageNo,
			int pageSize) {
		param = daysList(param);
		return userMgrDao.searchAttendanceListByUser(param, pageNo, pageSize);
	}

	public List<Map<String, Object>> searchAttendanceList(Map<String, Object> param) {
		param = daysList(param);
		return userMgrDao.searchAttendanceList(param);
	}

	/**
	 * d1 to d7 go in as separate keys and daysList is never called here, so no "daysList" key is
	 * set on this path.
	 */
	public DecaplusList<Map<String, Object>> searchAttendanceLecList(String branch, String cdnIdx, String lecIdx,
			String lecCode, String d1, String d2, String d3, String d4, String d5, String d6, String d7, String stuName,
			String empName, int pageNo, int pageSize) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecIdx", lecIdx);
		parameter.put("lecCode", lecCode);
		parameter.put("d1", d1);
		parameter.put("d2", d2);
		parameter.put("d3", d3);
		parameter.put("d4", d4);
		parameter.put("d5", d5);
		parameter.put("d6", d6);
		parameter.put("d7", d7);
		parameter.put("stuName", stuName);
		parameter.put("empName", empName);

		return userMgrDao.searchAttendanceLecList(parameter, pageNo, pageSize);
	}

	public List<Map<String, Object>> searchAttendanceUserList(String branch, String cdnIdx, String lecIdx,
			String lecCode, String d1, String d2, String d3, String d4, String d5, String d6, String d7, String stuName,
			String empName, String all, List<Map<String, Object>> attendance) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecIdx", lecIdx);
		parameter.put("lecCode", lecCode);
		parameter.put("d1", d1);
		parameter.put("d2", d2);
		parameter.put("d3", d3);
		parameter.put("d4", d4);
		parameter.put("d5", d5);
		parameter.put("d6", d6);
		parameter.put("d7", d7);
		parameter.put("stuName", stuName);
		parameter.put("empName", empName);
		// The caller's attendance list is stored by reference in the map handed to the DAO, next
		// to the all value.
		parameter.put("all", all);
		parameter.put("attendance", attendance);

		return userMgrDao.searchAttendanceUserList(parameter);
	}

	/**
	 * Unlike the other map-taking searches, this one skips daysList, so "days" is passed on
	 * unsplit and no "daysList" key is added.
	 */
	public List<Map<String, Object>> searchAttendanceBookList(Map<String, Object> param) {
		return userMgrDao.searchAttendanceBookList(param);
	}

	public List<Map<String, Object>> searchOnlineList(Map<String, Object> param) {
		param = daysList(param);
		return userMgrDao.searchOnlineList(param);
	}

	public DecaplusList<Map<String, Object>> searchLectureListOnline(String branch, String cdnIdx, String lecStatus,
			String lecCode, String termSdate, String d1, String d2, String d3, String d4, String d5, String d6,
			String d7, String lecName, String empName, int pageNo, int pageSize) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx", cdnIdx);
		parameter.put("lecStatus", lecStatus);
		parameter.put("lecCode", lecCode);
		parameter.put("termSdate", termSdate);
		parameter.put("d1", d1);
		parameter.put("d2", d2);
		parameter.put("d3", d3);
		parameter.put("d4", d4);
		parameter.put("d5", d5);
		parameter.put("d6", d6);
		parameter.put("d7", d7);
		parameter.put("lecName", lecName);
		parameter.put("empName", empName);

		// 기존 값
		DecaplusList<Map<String, Object>> list = lectureDao.searchLectureListOnline(parameter, pageNo, pageSize);
		// Sum rows are fetched only when the page has rows, so an empty page comes back empty and
		// without totals. Otherwise the sums are appended after the page rows, so callers see them
		// as the last entries.
		if (list.size() > 0) {
			// 합계
			list.addAll(lectureDao.searchLectureListOnlineSum(parameter));
		}
		return list;
	}

	public void updateOnline(Map<String, Object> param) {
		lectureTrxDao.updateLecture(param);
	}

	/**
	 * Example: days "1,3,5" gives daysList ["1","3","5"], and "1,,3" gives ["1","","3"]. Parts are
	 * not trimmed, so "1, 3" yields " 3", and String.split drops trailing empty parts, so "1,3,"
	 * gives ["1","3"]. Both branches put the list and return the same map.
	 */
	public Map<String, Object> daysList(Map<String, Object> param) {
		List<String> list = new ArrayList<>();
		// ObjectUtils.isEmpty is true for null and "", so these get an empty daysList. A non-empty
		// value that is not a String fails the cast with ClassCastException.
		if (!ObjectUtils.isEmpty(param.get("days"))) {
			String days = (String) param.get("days");
			String[] splDays = days.split(",");
			for (int i = 0; i < splDays.length; i++) {
				list.add(splDays[i]);
			}
			param.put("daysList", list);
			return param;
		} else {
			param.put("daysList", list);
			return param;
		}
	}

}
