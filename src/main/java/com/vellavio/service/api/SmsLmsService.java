package com.vellavio.service.api;

import com.vellavio.dao.api.LmsTranDaoTrx;
import com.vellavio.dao.api.SmsTranDaoTrx;
import com.vellavio.dao.system.SySmsLmsHisDaoTrx;
import com.vellavio.dto.api.LmsTranDto;
import com.vellavio.dto.api.SmsTranDto;
import com.vellavio.dto.system.SySmsLmsHisDto;
import com.vellavio.util.CommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsLmsService {
	
	@Autowired
	SmsTranDaoTrx smsTranDaoTrx;
	
	@Autowired
	LmsTranDaoTrx lmsTranDaoTrx;
		
	@Autowired
	SySmsLmsHisDaoTrx sySmsLmsHisDaoTrx;
	
	@Autowired
	CommonUtil commonUtil;
	

	/**
	 * SMS를 등록하며 등록된 메시지 Key값 리턴
	 * @param smsTranDto
	 * @return 등록된 메시지 Key값
	 */
	public Integer registSmsForReturnTrNum(SmsTranDto smsTranDto) {
		return smsTranDaoTrx.insertSmsForReturnTrNum(smsTranDto);
	}
	
	/**
	 * LMS을 등록하며 등록된 메시지 Key값 리턴
	 * @param lmsTranDto
	 * @return 등록된 메시지 Key값
	 */
	public Integer registLmsForReturnMsgkey(LmsTranDto lmsTranDto) {
		return lmsTranDaoTrx.insertLmsForReturnMsgkey(lmsTranDto);
	}
	
	
	/**
	 * SMS_LMS 전송이력 등록
	 * @param sySmsLmsHisDto
	 */
	public void registSmsLmsHis(SySmsLmsHisDto sySmsLmsHisDto) {
		sySmsLmsHisDaoTrx.registSmsLmsHis(sySmsLmsHisDto);
	}
	
	
	/**
	 * SMS_LMS 전송이력 조회
	 * @param sDate		조회 시작일시
	 * @param eDate		조회 종료일시
	 * @param cellNo	휴대폰번호(복수)
	 */
	public List<SySmsLmsHisDto> searchSmsLmsHisList(String sDate, String eDate, String cellNo, int pageNo, int pageSize) {
		
		// 다건의 휴대폰번호
		String[] arrCellNo = commonUtil.setArrSearchKeywords(cellNo.replaceAll("-", ""));
		
		// 휴대폰 번호 암호화
		if (arrCellNo != null && arrCellNo.length > 0) {
			for (int i=0;i<arrCellNo.length;i++) {
				// The search terms are encrypted because the query is given ciphertexts to match
				// against stored cell_no values, not plain numbers.
				arrCellNo[i] = commonUtil.encryptRijndael256(arrCellNo[i]);
			}
		}
		
		List<SySmsLmsHisDto> list = sySmsLmsHisDaoTrx.searchSmsLmsHisList(sDate, eDate, arrCellNo, pageNo, pageSize);
		
		// 데이터 리턴시 휴대폰번호 복호화 후 마스킹 처리
		if (list != null && list.size() > 0) {
			for (SySmsLmsHisDto dto: list) {
				// Stored numbers come back encrypted. They are decrypted and then masked, so
				// callers never receive the full number.
				String cell_no = commonUtil.decryptRijndael256(dto.getCell_no());
				dto.setCell_no(commonUtil.maskingData(cell_no, 2));
			}
			return list;
		}
		else {
			return list;
		}
	}
	
	/**
	 * SMS_LMS 전송이력 상세 조회
	 * @param his_idx	전송이력 번호
	 */
	public SySmsLmsHisDto getSySmsLmsHis (int his_idx) {
		return sySmsLmsHisDaoTrx.getSySmsLmsHis(his_idx);
	}
}
