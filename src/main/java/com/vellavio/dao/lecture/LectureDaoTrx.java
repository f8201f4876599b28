/*
 * Writes lecture and pre-education records through LectureTrx. statements on the read-write
 * session. Methods declared int return the session's insert or update result unchanged.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.ObjectUtils;

@Repository
public class LectureDaoTrx {

    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "LectureTrx.";

    public int insertLecture(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertLecture", param);                          // 강좌 등록
    }

    /**
     * Guarantees lecIdxList is present before the update. When the key is missing, null or empty,
     * an empty ArrayList is stored in the caller's own map. For example, {lecIdx=7} becomes
     * {lecIdx=7, lecIdxList=[]}. The map is modified in place, so the caller sees the added key
     * afterwards.
     */
    public int updateLecture(Map<String, Object> param) {

        if(ObjectUtils.isEmpty(param.get("lecIdxList"))){
            List<String> list = new ArrayList<String>();
            param.put("lecIdxList", list);
        }

        return decaplusSqlSessionForReadWrite.update(MAPPER + "updateLecture", param);                          // 강좌 수정
    }

    public int insertLecturePre(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertLecturePre", param);                     // 사전 교육 신청정보 등록
    }

    public int updateLecturePre(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.update(MAPPER + "updateLecturePre", param);                     // 사전 교육 신청정보 수정
    }

    /**
     * Discards the session's result, so callers cannot tell how many rows changed.
     */
    public void updateSyLectureLecStatus(Map<String, Object> parameter) {
        decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyLectureLecStatus", parameter);                // 강좌 상태 수정

    }

    /**
     * Issued through update rather than delete, so the int returned is that update call's result.
     */
    public int deleteLecture(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.update(MAPPER + "deleteLecture", param);                       // 강좌 삭제
    }

    public int updateLcLecture(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.update(MAPPER + "updateLcLecture", param);                        // 강좌 업데이트
    }
}
