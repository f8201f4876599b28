package com.vellavio.dao.system;

import com.vellavio.dto.system.SySmsLmsHisDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Statement ids are written out in full here with the "SySmsLmsHisTrx." namespace instead of a
 * prefix field.
 */
@Repository
public class SySmsLmsHisDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    /**
     * 시스템 - 문자 발송 이력 등록
     * @param sySmsLmsHisDto
     */
    public void registSmsLmsHis(SySmsLmsHisDto sySmsLmsHisDto) {
        decaplusSqlSessionForReadWrite.insert("SySmsLmsHisTrx.insertSySmsLmsHis", sySmsLmsHisDto);
    }
    
    /**
     * 시스템 - 문자 발송 이력 조회
     * @param sDate	검색 시작일
     * @param eDate	검색 종료일
     * @param cellNo	휴대전화 번호
     * @param pageNo	현재 페이지 번호
     * @param pageSize	페이지 사이즈
     * @return 시스템 - 문자 발송 이력 리스트
     */
    public List<SySmsLmsHisDto> searchSmsLmsHisList(String sDate, String eDate, String[] cellNo, int pageNo, int pageSize) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sDate", sDate);
        param.put("eDate", eDate);
        // The phone-number array is stored under "arrCellNo", not under the parameter name.
        param.put("arrCellNo", cellNo);
        
        // pageNo and pageSize are not put in the map; they are passed to the paging call alongside
        // it.
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount("SySmsLmsHisTrx.searchSySmsLmsHisList", param, pageNo, pageSize);
    }
    
    /**
     * 시스템 - 문자 발송 이력 상세 조회
     * @param his_idx	발송 이력 일련번호
     * @return 시스템 - 문자 발송 이력 상세
     */
    public SySmsLmsHisDto getSySmsLmsHis(int his_idx) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The key is snake_case "his_idx", unlike the camelCase keys used elsewhere.
        param.put("his_idx", his_idx);
        
        return decaplusSqlSessionForReadWrite.selectOne("SySmsLmsHisTrx.getSySmsLmsHis", param);
    }
}
