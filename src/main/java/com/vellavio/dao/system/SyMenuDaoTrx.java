package com.vellavio.dao.system;

import com.vellavio.dto.system.SyMenuDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Several methods here share one mapped statement and differ only in which keys they put in the
 * parameter map.
 */
@Repository
public class SyMenuDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "SyMenuTrx.";
    
    /**
     * 시스템 - 메뉴관리 리스트 조회
     * @return 시스템 - 메뉴관리 리스트
     */
    public List<SyMenuDto> searchSyMenuList() {
        // Runs searchSyMenuList with no parameter object, unlike the overloads below that reuse
        // the same statement.
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyMenuList");
    }
    
    /**
     * 시스템 - 메뉴 리스트 조회
     * @param useYn               사용여부
     * @param adminIdx            관리자번호
     * @return 메뉴 리스트
     */
    public List<SyMenuDto> searchSyMenuListByUseYn(String useYn, Integer adminIdx) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("useYn", useYn);
        // adminIdx is an Integer, so a null is stored under the key as is.
        param.put("adminIdx", adminIdx);
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyMenuList", param);
    }
    
    /**
     * 시스템 - 메뉴 리스트 조회
     * @param useYn               사용여부
     * @return 메뉴 리스트
     */
    public List<SyMenuDto> searchSyMenuListByUseYn(String useYn) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("useYn", useYn);
        // Runs the same statement as the two-argument overload, but the adminIdx key is left out
        // of the map entirely.
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyMenuList", param);
    }
    
    /**
     * 시스템 - 메뉴 리스트 조회
     * @param depth               메뉴 depth
     * @param adminIdx            관리자번호
     * @return 메뉴 리스트
     */
    public List<SyMenuDto> searchSyMenuAdmin(int depth, int adminIdx) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("depth", depth);
        param.put("adminIdx", adminIdx);
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyMenuAdmin", param);
    }

    /**
     * 시스템 - 메뉴관리 조회
     * @param menuIdx 메뉴 일련번호
     * @return 시스템 - 메뉴관리
     */
    public SyMenuDto getSyMenu(String menuIdx) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("menuIdx", menuIdx);
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMenu", param);
    }
    
    /**
     * 시스템 - 메뉴관리 조회
     * @param newMenuIdx 새로 만들 메뉴 일련번호
     * @param url url
     * @return 시스템 - 메뉴관리
     */
    public SyMenuDto getSyMenu(String newMenuIdx, String url) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The new index goes under the same "menuIdx" key the one-argument lookup uses, with url
        // added, so both overloads run one statement.
        param.put("menuIdx", newMenuIdx);
        param.put("url", url);
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMenu", param);
    }
    
    /**
     * 시스템 - 메뉴 등록가능여부 Check(중복된 menuIdx가 존재하는지 Check)
     * @param menuIdx      메뉴 일련번호
     * @return 0: 중복된 값이 없음(등록가능), 0보다 클경우 : 중복된 값이 있음
     */
    public int getSyMenuCount(String menuIdx) {
        Map<String, Object> inputParamMap = new HashMap<String, Object>();
        inputParamMap.put("menuIdx", menuIdx);
        // The count is unboxed to int, so a null result from the statement throws
        // NullPointerException. A result of 0 means the menuIdx is free to register.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMenuCount", inputParamMap);
    }
    
    /**
     * 시스템 - 메뉴관리 lnb 리스트 조회
     * @param depth 메뉴 depth
     * @param grpIdx 그룹 관리자 번호
     * @return 시스템 - 메뉴관리 lnb 리스트
     */
    public List<SyMenuDto> searchSyMenuListForLnbDepth(int depth, int grpIdx) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("depth", depth);
        param.put("grpIdx", grpIdx);
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSyMenuListForLnbDepth", param);
    }


    /**
     * snb 정보 조회
     * @param menuIdx 메뉴 일련번호
     * @return 시스템 - 메뉴관리
     */
    public SyMenuDto getSyMenuForSnb(String menuIdx) {
        // menuIdx is passed as the bare parameter, not wrapped in a map.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSyMenuForSnb", menuIdx);
    }

    /**
     * 메뉴 관리 등록
     * @param syMenuDto
     * @param regNo
     */
    public void insertSyMenu(SyMenuDto syMenuDto, int regNo) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The DTO is nested under "syMenuDto", so the statement reads its fields through that key.
        // regNo is stored as "adminIdx".
        param.put("syMenuDto", syMenuDto);
        param.put("adminIdx", regNo);

        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyMenu", param);
    }

    /**
     * 메뉴 정보 수정(사용여부 포함)
     * @param syMenuDto 입력파라미터 정보
     * @param menuIdx   메뉴 일련번호
     * @param uptNo     수정자 번호
     */
    public void updateSyMenu(SyMenuDto syMenuDto, String menuIdx, int uptNo) {
        Map<String, Object> param = new HashMap<String, Object>();
        // uptNo is stored under "adminIdx", the same key insertSyMenu uses for regNo.
        param.put("syMenuDto", syMenuDto);
        param.put("menuIdx", menuIdx);
        param.put("adminIdx", uptNo);

        decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyMenu", param);
    }
    
}
