package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * All three calls hand the caller's map to the statement unchanged.
 */
@Repository
public class SyMenuUserDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "SyMenuUserTrx.";

    /**
     * 시스템 - 메뉴별 사용자 건수 조회
     * @param param 사용자 + 메뉴 정보
     * @return 시스템 - 메뉴별 사용자 건수
     */
    public int getSyMenuUserCnt(Map<String, Object> param) {
        // The result is unboxed to int, so the count query must return a row; a null result throws
        // NullPointerException.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMenuUserCnt", param);
    }
    
    /**
     * 시스템 - 메뉴별 사용자 등록
     * @param inputParamMap	사용자 + 메뉴 정보
     */
    public void insertSyMenuUser(Map<String, Object> inputParamMap) {
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyMenuUser", inputParamMap);
    }
    
    /**
     * 시스템 - 메뉴별 사용자 삭제
     * @param inputParamMap	사용자 + 메뉴 정보
     */
    public void deleteSyMenuUser(Map<String, Object> inputParamMap) {
        decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteSyMenuUser", inputParamMap);
    }
}
