package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for the map/store admin screen. Every call, including the lookups, goes through the
 * read-write session.
 */
@Repository
public class SyMapStoreDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    /**
     * The trailing dot joins the namespace to the statement id, giving for example
     * "SyMapStoreTrx.getSyMapStore".
     */
    private String MAPPER = "SyMapStoreTrx.";

    /**
     * 시스템 - 지도/매장 관리 리스트 조회
     * @param searchMap 검색 조건
     * @return 시스템 - 지도/매장 관리 리스트 및 전체 카운트
     */
    public DecaplusList<Map<String, Object>> searchSyMapStoreList(Map<String, Object> searchMap, int currentPage, int pageSize) {
        // Paging values are passed separately from searchMap. The result holds the page rows and
        // the total count together.
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyMapStoreList", searchMap, currentPage, pageSize);
    }

    /**
     * 시스템 - 지도/매장 관리 조회
     * @param param 검색 조건
     * @return 시스템 - 지도/매장 관리
     */
    public Map<String, Object> getSyMapStore(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMapStore", param);
    }

    /**
     * 시스템 - 지도/매장 관리 등록
     * @param inputParamMap 매장 정보
     */
    public void registSyMapStore(Map<String, Object> inputParamMap) {
        decaplusSqlSessionForReadWrite.insert(MAPPER + "registSyMapStore", inputParamMap);
    }

    /**
     * 시스템 - 지도/매장 관리 수정
     * @param inputParamMap 매장 정보
     */
    public void updateSyMapStore(Map<String, Object> inputParamMap) {
        decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyMapStore", inputParamMap);
    }

    /**
     * 시스템 - 지도/매장 관리 삭제
     * @param inputParamMap 매장 정보
     */
    public void deleteSyMapStore(Map<String, Object> inputParamMap) {
        decaplusSqlSessionForReadWrite.update(MAPPER + "deleteSyMapStore", inputParamMap);
    }
}
