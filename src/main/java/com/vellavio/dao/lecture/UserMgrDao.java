/*
 * Reads lecture, employee and attendance data through UserMgr. statements on the read-write
 * session. The employee, by-user attendance and attendance-lecture searches are paged via
 * selectListWithTotalCount and return a DecaplusList. The lecture, attendance, attendance-user,
 * attendance-book and online lists return every matching row through selectList. Methods hold no
 * state, so call order does not matter.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UserMgrDao {

    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "UserMgr.";

    /**
     * Resolves to UserMgr.searchLectureList, a different statement from LectureDao's
     * Lecture.searchLectureList despite the shared method name, and this one is unpaged.
     */
    public List<Map<String, Object>> searchLectureList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchLectureList", param);
    }

    public DecaplusList<Map<String, Object>> searchUserEmpList(Map<String, Object> param, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchUserEmpList", param, pageNo, pageSize);
    }

    /**
     * Paged counterpart to searchAttendanceList; both take a filter map, but only this one limits
     * rows by pageNo and pageSize.
     */
    public DecaplusList<Map<String, Object>> searchAttendanceListByUser(Map<String, Object> param, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchAttendanceListByUser", param, pageNo, pageSize);
    }

    public List<Map<String, Object>> searchAttendanceList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchAttendanceList", param);
    }
    public DecaplusList<Map<String, Object>> searchAttendanceLecList(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchAttendanceLecList", parameter, pageNo, pageSize);
    }
    public List<Map<String, Object>> searchAttendanceUserList(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchAttendanceUserList", parameter);
    }

    public List<Map<String, Object>> searchAttendanceBookList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchAttendanceBookList", param);
    }

    public List<Map<String, Object>> searchOnlineList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchOnlineList", param);
    }
}
