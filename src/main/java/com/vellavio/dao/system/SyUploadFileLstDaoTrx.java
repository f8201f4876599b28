package com.vellavio.dao.system;

import com.vellavio.dto.system.SyUploadFileLstDto;
import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;
import com.ileadon.decaplus.mulipart.UploadedFileInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyUploadFileLstDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "SyUploadFileLstTrx.";

    /**
     * 파일업로드 테이블에 파일정보 등록 후 시퀀스(파일일련번호)반환
     * @param uploadedFileInfo
     * @param regNo
     * @param useYn
     */
    public Integer registUploadFile(UploadedFileInfo uploadedFileInfo, int regNo, String useYn) {
        
        Map<String, Object> inputParams = new HashMap<String, Object>();
        inputParams.put("oriFileName", uploadedFileInfo.getOriginFileName());
        inputParams.put("saveFileName", uploadedFileInfo.getSaveFileName());
        inputParams.put("saveFilePath", uploadedFileInfo.getSaveFilePath());
        inputParams.put("saveFileUrl", uploadedFileInfo.getFileUrl());
        inputParams.put("useYn", useYn);
        // The registering user is recorded as both inserter and last updater.
        inputParams.put("insNo", regNo);
        inputParams.put("uptNo", regNo);
        
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertUploadFile", inputParams);
        
        // The insert must write the generated key back into inputParams under "FILE_IDX"; if it is
        // absent, toString() on null throws NullPointerException. Parsing the string form accepts
        // any numeric type, so a Long 42 becomes Integer 42, while a value beyond int range throws
        // NumberFormatException.
        return Integer.parseInt(inputParams.get("FILE_IDX").toString());
    }
    
    /**
     * 파일업로드 테이블에 파일일련번호로 조회후 사용여부 변경
     * @param fileIdx
     * @param useYn
     * @param uptNo
     */
    public void updateUploadFileUseYn(Integer fileIdx, String useYn, int uptNo) {
        Map<String, Object> inputParams = new HashMap<String, Object>();
        
        // The null check must come first, because || stops before fileIdx is unboxed for the
        // comparison. A null, 0 or negative index leaves the table untouched.
        if(Objects.isNull(fileIdx) || fileIdx <= 0) return;

        inputParams.put("fileIdx", fileIdx);
        inputParams.put("useYn", useYn);
        inputParams.put("uptNo", uptNo);
        
        decaplusSqlSessionForReadWrite.update(MAPPER + "updateUploadFileUseYn", inputParams);
    }
    
    /**
     * 파일 일련번호로 파일정보 조회
     * @param fileIdx 파일 일련번호
     * @return 파일 다운로드 정보
     */
    public SyUploadFileLstDto getUploadFileInfo(String fileIdx) {
        Map<String, Object> param = new HashMap<String, Object>();
        // fileIdx is passed as a String here, while searchSyUploadFileDetail takes an int.
        param.put("fileIdx", fileIdx);
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getUploadFileInfo", param);
    }
    
    /**
     * 시스템 - 파일관리 리스트
     * @param sDate			조회시작기간
     * @param eDate			조회완료기간
     * @param file_cate		파일구분
     * @param searchType	검색조건
     * @param searchKeyword	검색조건별출력어
     * @return 시스템 - 파일관리 리스트 및 총 출력 건수
     */
    public DecaplusList<SyUploadFileLstDto> searchSyUploadFileLstMngList(String sDate, String eDate, String file_cate, 
                                                String searchType, String searchKeyword, int pageNo, int pageSize) {
        Map<String,Object> inputParamMap = new HashMap<String,Object>();
        inputParamMap.put("sDate", sDate);
        inputParamMap.put("eDate", eDate);
        inputParamMap.put("file_cate", file_cate);
        inputParamMap.put("searchType", searchType);
        inputParamMap.put("searchKeyword", searchKeyword);
        
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSyUploadFileLstMngList", inputParamMap, pageNo, pageSize);
    }
        
    /**
     * 시스템 - 파일 등록
     * @param syUploadFileLstDto	파일 정보
     */
    public void insertSyUploadFileLst(SyUploadFileLstDto syUploadFileLstDto) {
        decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyUploadFileLst", syUploadFileLstDto);
    }

    /**
     * 시스템 - 파일관리 상세 조회
     * @param fileIdx 파일 일련번호
     * @return 시스템 - 파일관리 상세
     */
    public SyUploadFileLstDto searchSyUploadFileDetail(int fileIdx) {
        // The int is passed as the bare parameter, not wrapped in a map.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "searchSyUploadFileDetail", fileIdx);
    }
}
