/*
 * Accounting service: paged report queries through two DAOs, with summary rows appended after each
 * page's data rows, plus an unpaged period query and an Excel export. The export builds an XSSF
 * workbook with a fixed two-row, ten-column header, writes one row per data map using the given
 * column keys, and streams the workbook to the HTTP response as an attachment.
 */
package com.vellavio.service.accounting;

import com.vellavio.dao.lecture.SyCardinalDaoTrx;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountingService {
	private static final Logger logger = LoggerFactory.getLogger(AccountingService.class);
	
	@Autowired
	private SyLecRegisterDaoTrx syLecRegisterDaoTrx;
	
	@Autowired
	private SyCardinalDaoTrx syCardinalDaoTrx;
	
	/**
	 * Returns the requested page with one extra element appended at the end: the report sum for
	 * the same parameters. The last element is therefore the sum row, not a data row.
	 */
	public DecaplusList<Map<String, Object>> searchDailyReport (Map<String, Object> parameter, int pageNo, int pageSize) {
		
		DecaplusList<Map<String, Object>> list = syLecRegisterDaoTrx.searchDailyReport(parameter, pageNo, pageSize);
		
		list.add(syLecRegisterDaoTrx.searchSumDailyReport(parameter));
		
		return list;
	}
	
	public DecaplusList<Map<String, Object>> selectAccountsList (Map<String, Object> parameter, int pageNo, int pageSize) {
		
		DecaplusList<Map<String, Object>> list = syCardinalDaoTrx.selectAccountsList(parameter, pageNo, pageSize);
		// The page's total count is written into the caller's map before the two sum queries run,
		// so they receive it as a parameter; the caller's map is changed by this call.
		parameter.put("totalCount", list.getTotalCount());
		// Appended order is fixed: the row sum first, then the total sum, both after the page's
		// data rows.
		list.add(syCardinalDaoTrx.selectAccountRowSum(parameter));
		list.add(syCardinalDaoTrx.selectAccountTotalSum(parameter));
		return list;
	}
	
	
	/**
	 * Packs the branch and the start and end indexes into a fresh map for the unpaged query; null
	 * bounds are passed through as null entries.
	 */
	public List<Map<String, Object>> selectPeriodAccountsList(String branch, Integer startCdnIdx, Integer endCdnIdx){
	
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("startCdnIdx", startCdnIdx);
		parameter.put("endCdnIdx", endCdnIdx);
		parameter.put("branch", branch);
		
		return syCardinalDaoTrx.selectPeriodAccountsList(parameter);
	}

	/**
	 * Streams a two-row-header sheet to the response. Any exception is logged and rethrown to the
	 * caller.
	 */
	public void periodAccountsExcel (List<Map<String, Object>> data, String[] columns,HttpServletResponse response, String fileNm) throws IOException {
		
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet();
		XSSFRow row = null;
		XSSFCell cell = null;
		ServletOutputStream stream = null;
		
		
		try {
			stream = response.getOutputStream();
			
			CellStyle cellStyle_title = workbook.createCellStyle();
			cellStyle_title.setFillForegroundColor(IndexedColors.BLACK.getIndex());	
			cellStyle_title.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			Font white_font = workbook.createFont();
			white_font.setColor(IndexedColors.WHITE.getIndex());
			cellStyle_title.setFont(white_font);
			cellStyle_title.setWrapText(true);
			cellStyle_title.setAlignment(HorizontalAlignment.CENTER);
			
			CellStyle cellStyle_shadow = workbook.createCellStyle();
			cellStyle_shadow.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			cellStyle_shadow.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			
			// Counts the header rows so data rows start below them; with two header rows, the
			// first data map goes to row 2.
			int header = 0;
			
			sheet.createRow(0);
			sheet.createRow(1);
			header+=2;
			
			// Every header cell in columns 0 to 9 of both rows is created up front, so getCell
			// below never returns null and the merged areas have real cells.
			for (int i=0;i<10;i++) {
				row = sheet.getRow(0);
				cell = row.createCell(i);
				row = sheet.getRow(1);
				cell = row.createCell(i);
			}
			
			cell = sheet.getRow(0).getCell(0);
			cell.setCellValue("기수");
			cell.setCellStyle(cellStyle_title);
			// Columns 0, 1, 8 and 9 merge down across both header rows. Columns 2 to 4 and 5 to 7
			// merge across in row 0 only, and carry their sub-headings in row 1.
			sheet.addMergedRegion(new CellRangeAddress(0,1,0,0));
			
			cell = sheet.getRow(0).getCell(1);
			cell.setCellValue("기간");
			cell.setCellStyle(cellStyle_title);
			sheet.addMergedRegion(new CellRangeAddress(0,1,1,1));

			cell = sheet.getRow(0).getCell(2);
			cell.setCellValue("수입");
			cell.setCellStyle(cellStyle_title);
			sheet.addMergedRegion(new CellRangeAddress(0,0,2,4));
			
			cell = sheet.getRow(0).getCell(5);
			cell.setCellValue("지출");
			cell.setCellStyle(cellStyle_title);
			sheet.addMergedRegion(new CellRangeAddress(0,0,5,7));
			
			cell = sheet.getRow(0).getCell(8);
			cell.setCellValue("수익");
			cell.setCellStyle(cellStyle_title);
			sheet.addMergedRegion(new CellRangeAddress(0,1,8,8));
			
			cell = sheet.getRow(0).getCell(9);
			cell.setCellValue("수익률");
			cell.setCellStyle(cellStyle_title);
			sheet.addMergedRegion(new CellRangeAddress(0,1,9,9));
			
			
			cell = sheet.getRow(1).getCell(2);
			cell.setCellValue("현금");
			cell.setCellStyle(cellStyle_title);
			
			cell = sheet.getRow(1).getCell(3);
			cell.setCellValue("카드");
			cell.setCellStyle(cellStyle_title);
			
			cell = sheet.getRow(1).getCell(4);
			cell.setCellValue("수입계");	
			cell.setCellStyle(cellStyle_title);
			
			cell = sheet.getRow(1).getCell(5);
			cell.setCellValue("카드수수료");
			cell.setCellStyle(cellStyle_title);
			
			cell = sheet.getRow(1).getCell(6);
			cell.setCellValue("기별강사료");
			cell.setCellStyle(cellStyle_title);
			
			cell = sheet.getRow(1).getCell(7);
			cell.setCellValue("지출계");
			cell.setCellStyle(cellStyle_title);

			
			// Sizes the ten header columns to the header text before any data exists.
			for(int i=0;i<10;i++) {
				sheet.autoSizeColumn(i);
			}
			
			
			boolean style_flag = false;
			for (int i = 0; i < data.size(); i++) {
				row = sheet.createRow(i + header);
				for (int j = 0; j < columns.length; j++) {
					cell = row.createCell(j);
					
					// A key missing from the row map yields an empty string. Present values are
					// written as their toString text, so every data cell is a string cell.
					if (data.get(i).containsKey(columns[j])) {
						cell.setCellValue(data.get(i).get(columns[j]).toString());
					}
					else {
						cell.setCellValue("");
					}
					
					
					// Compares the column width before and after autosizing for the new cell. If
					// autosizing shrank it, the autosized width plus 100 units is kept, capped at
					// 255*256. Example: 3000 before and 2400 after gives 2500.
					int width1 = sheet.getColumnWidth(j);
					sheet.autoSizeColumn(j);
					int width2 = sheet.getColumnWidth(j);
					
					if (width1 > width2) {
						sheet.setColumnWidth(j, Math.min(255 * 256, sheet.getColumnWidth(j) + 100));
					}
					if (style_flag) {
						cell.setCellStyle(cellStyle_shadow);
					}
				}
			}
			
			// Headers are set before the body is written so they go out with the response; the
			// file name is placed in quotes exactly as given.
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", String.format("attachment; filename=\"%s\"", fileNm));
			workbook.write(stream);
			stream.close();
			workbook.close();
		
		}catch (Exception e) {
			// Logs every line of the root-cause trace, closes whatever was opened and rethrows.
			String[] strErr = ExceptionUtils.getRootCauseStackTrace(e);

			for (int i = 0; i < strErr.length; i++) {
				logger.error(strErr[i]);
			}
			logger.info(" >>>> -s- Excel down download Error -s- <<< ");
			logger.info(" >> " + this.getClass().getName() + " <<");
			logger.info(" >> " + e.getMessage() + " <<");
			logger.info(" >>>> -e- Excel down download Error -e- <<< ");

			// stream is still null only if getOutputStream itself failed; if the failure came
			// during the final writes, these closes run on resources that may already be closed.
			if (stream != null) {
				stream.close();
			}
			if (workbook!= null) {
				workbook.close();
			}
			throw e;
		}
	}
	
}
