/*
 * Turns report filter arguments into a keyed parameter map, passes it to one of four injected
 * data-access objects, and returns that call's rows or paged list unchanged. Each query method
 * builds a fresh HashMap, so calls share no state beyond the injected beans. The continuity
 * methods make two calls in a fixed order: the cardinal range is fetched first and stored in the
 * same map under cdnIdxAr, and only then does the continuity query run. periodExcel stands apart
 * from the queries: it takes rows the caller already fetched, lays them under a fixed two-row
 * header in an in-memory XLSX workbook and writes that workbook to the servlet response.
 */
package com.vellavio.service.report;

import com.vellavio.dao.lecture.LectureDao;
import com.vellavio.dao.lecture.SyCardinalDaoTrx;
import com.vellavio.dao.register.SyLecRegisterDaoTrx;
import com.vellavio.dao.register.SyUserDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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
public class ReportService {
    /**
     * Used only by periodExcel's failure path.
     */
    private static final Logger logger = LoggerFactory.getLogger(ReportService.class);

    /**
     * Backs the student age and area statistics.
     */
    @Autowired
    private SyUserDaoTrx syUserDaoTrx;

    /**
     * Backs period sales, both continuity queries and the cardinal range lookup.
     */
    @Autowired
    private SyCardinalDaoTrx syCardinalDaoTrx;

    /**
     * Backs the three discount queries, including the paged one.
     */
    @Autowired
    private SyLecRegisterDaoTrx syLecRegisterDaoTrx;

    /**
     * Used only by selectCourseRate.
     */
    @Autowired
    private LectureDao lectureDao;

    /**
     * 학생 현황 - 연령통계
     * @param branch
     * @param cdnIdx
     * @return
     */
    public List<Map<String, Object>> selectAgeList(String branch, String cdnIdx) {
        // Both values are put even when null or empty, so the map always holds both keys.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);

        return syUserDaoTrx.selectAgeList(parameter);
    }

    /**
     * 학생 현황 - 지역통계
     * @param branch
     * @param cdnIdx
     * @return
     */
    public List<Map<String, Object>> selectAreaList(String branch, String cdnIdx) {
        // Takes the same two keys as selectAgeList.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);

        return syUserDaoTrx.selectAreaList(parameter);
    }

    /**
     * 학생 현황 - 지역 총 합계
     * @param branch
     * @param cdnIdx
     * @return
     */
    public List<Map<String, Object>> selectAreaTotalList(String branch, String cdnIdx) {
        // Uses the same keys as selectAreaList, so a caller can pair the rows and their totals
        // under one filter.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);

        return syUserDaoTrx.selectAreaTotalList(parameter);
    }

    /**
     * 기간별 매출통계
     * @param startDate
     * @param endDate
     * @param startGi
     * @param endGi
     * @param startYearDate
     * @param endYearDate
     * @return
     */
    public List<Map<String, Object>> selectPeriodList(String branch, String startDate, String endDate, String startGi, String endGi, String startYearDate, String endYearDate) {
        Map<String, Object> parameter = new HashMap<>();
        // branch is left out entirely when null or empty, unlike every other key here. For
        // example, branch "" gives a map with no branch key, while a null startDate still gives a
        // startDate key holding null.
        if (!StringUtils.isEmpty(branch)) {
            parameter.put("branch", branch);
        }
        parameter.put("startDate", startDate);
        parameter.put("endDate", endDate);
        parameter.put("startGi", startGi);
        parameter.put("endGi", endGi);
        parameter.put("startYearDate", startYearDate);
        parameter.put("endYearDate", endYearDate);

        return syCardinalDaoTrx.selectPeriodList(parameter);
    }

    /**
     * 전기,전년 학생현황
     * @param branch
     * @param cdnIdx
     * @param statusYn
     * @return
     */
    public DecaplusList<Map<String, Object>> selectDiscount(String branch, String cdnIdx, String statusYn, String[] statusAr, String lecCode, String lecRate, String startDate, String endDate, int pageNo, int pageSize) {
        // statusAr goes in as the array itself. pageNo and pageSize stay out of the map and go to
        // the DAO as separate arguments.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);
        parameter.put("statusYn", statusYn);
        parameter.put("statusAr", statusAr);
        parameter.put("lecCode", lecCode);
        parameter.put("lecRate", lecRate);
        parameter.put("startDate", startDate);
        parameter.put("endDate", endDate);

        return syLecRegisterDaoTrx.selectDiscount(parameter, pageNo, pageSize);
    }

    /**
     * 전기,전년 학생현황 합계
     * @param branch
     * @param cdnIdx
     * @param statusYn
     * @return
     */
    public List<Map<String, Object>> selectTotalDiscount(String branch, String cdnIdx, String statusYn, String[] statusAr, String lecCode, String lecRate, String startDate, String endDate) {
        // Uses the same eight keys as selectDiscount, but no page arguments are passed.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);
        parameter.put("statusYn", statusYn);
        parameter.put("statusAr", statusAr);
        parameter.put("lecCode", lecCode);
        parameter.put("lecRate", lecRate);
        parameter.put("startDate", startDate);
        parameter.put("endDate", endDate);

        return syLecRegisterDaoTrx.selectTotalDiscount(parameter);
    }

    /**
     * 전기,전년 원액 합계
     * @param branch
     * @param cdnIdx
     * @param statusYn
     * @param lecCode
     * @param startDate
     * @param endDate
     * @return
     */
    public List<Map<String, Object>> selectCommonDiscount(String branch, String cdnIdx, String statusYn, String[] statusAr, String lecCode, String lecRate, String startDate, String endDate) {
        // The same eight keys appear in all three discount methods, so the list, its total and the
        // original-amount total are queried with one filter set. A new filter has to be added to
        // all three maps.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);
        parameter.put("statusYn", statusYn);
        parameter.put("statusAr", statusAr);
        parameter.put("lecCode", lecCode);
        parameter.put("lecRate", lecRate);
        parameter.put("startDate", startDate);
        parameter.put("endDate", endDate);

        return syLecRegisterDaoTrx.selectCommonDiscount(parameter);
    }

    /**
     * 기간 매출통계 excel export
     * @param data
     * @param columns
     * @param response
     * @param fileNm
     */
    public void periodExcel(List<Map<String, Object>> data, String[] columns, HttpServletResponse response, String fileNm) throws IOException {
        // The whole sheet is built in memory. Nothing goes to the client until workbook.write near
        // the end.
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet();
        XSSFRow row = null;
        XSSFCell cell = null;
        // stream stays null until getOutputStream succeeds, which is why the catch block checks it
        // before closing.
        ServletOutputStream stream = null;

        try {
            // stream open.
            stream = response.getOutputStream();

            // Applied to every header cell: black solid fill, white font, wrapped and centred
            // text.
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

            // header counts the header rows as they are created. It ends at 2, so data row i goes
            // to sheet row i + 2.
            int header = 0;
            row = sheet.createRow(header);
            header ++;
            row = sheet.createRow(header);
            header ++;

            // Cells 0 to 10 are created in both header rows before any value is set, because the
            // value step fetches them with getCell, which returns null for a cell that was never
            // created.
            for(int i=0; i<11; i++) {
                row = sheet.getRow(0);
                cell = row.createCell(i);

                row = sheet.getRow(1);
                cell = row.createCell(i);
            }

            // Set Cell Value.
            cell = sheet.getRow(0).getCell(0);
            cell.setCellValue("지점");
            cell.setCellStyle(cellStyle_title);
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 0));

            cell = sheet.getRow(0).getCell(1);
            cell.setCellValue("기간매출");
            cell.setCellStyle(cellStyle_title);
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 6));

            cell = sheet.getRow(0).getCell(7);
            cell.setCellValue("전기매출");
            cell.setCellStyle(cellStyle_title);
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 7, 8));

            cell = sheet.getRow(0).getCell(9);
            cell.setCellValue("전년매출");
            cell.setCellStyle(cellStyle_title);
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 9, 10));

            // Row 1 holds the sub-headings for columns 1 to 10. The caller's columns array must
            // list its keys in this same order for values to sit under the right heading.
            cell = sheet.getRow(1).getCell(1);
            cell.setCellValue("인원");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(2);
            cell.setCellValue("전기비");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(3);
            cell.setCellValue("전년비");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(4);
            cell.setCellValue("매출액");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(5);
            cell.setCellValue("전기비");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(6);
            cell.setCellValue("전년비");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(7);
            cell.setCellValue("인원");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(8);
            cell.setCellValue("매출액");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(9);
            cell.setCellValue("인원");
            cell.setCellStyle(cellStyle_title);

            cell = sheet.getRow(1).getCell(10);
            cell.setCellValue("매출액");
            cell.setCellStyle(cellStyle_title);

            // Sizes columns to the header text first. These widths are the starting point for the
            // per-cell width check below.
            for(int i=0; i<11; i++) {
                sheet.autoSizeColumn(i);
            }

            boolean style_flag = false;

            // Set Cell Value.
            for (int i = 0; i < data.size(); i++) {
                row = sheet.createRow(i + header);

                for (int j = 0; j < columns.length; j++) {
                    cell = row.createCell(j);

                    // A key missing from the row map yields an empty string. A present value is
                    // written as its toString() text, so numbers become text cells.
                    if (data.get(i).containsKey(columns[j])) {
                        cell.setCellValue(data.get(i).get(columns[j]).toString());
                    } else {
                        cell.setCellValue("");
                    }

                    // Widths are in 1/256 of a character. The column is auto-sized again after
                    // every cell. If that made it narrower, it is set to the new width plus 100,
                    // capped at 255*256, the largest width a sheet accepts. Example: 3000 before
                    // and 2500 after auto-size gives 2600.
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

            // Stream Down..
            response.setContentType("application/vnd.ms-excel");
            // fileNm is placed between double quotes exactly as given.
            response.setHeader("Content-Disposition", String.format("attachment; filename=\"%s\"", fileNm));
            workbook.write(stream);
            // The success path closes the stream first and then the workbook; the catch path
            // closes them in the same order.
            stream.close();
            workbook.close();

        } catch(Exception e) {
            // Failures are logged with each root-cause stack line as its own entry and are
            // rethrown to the caller.
            String[] strErr = ExceptionUtils.getRootCauseStackTrace(e);
            for (int i = 0; i <strErr.length; i++) {
                logger.error(strErr[i]);
            }

            logger.info(" >>>> -s- Excel down download Error -s- <<< ");
            logger.info(" >> " + this.getClass().getName() + " <<");
            logger.info(" >> " + e.getMessage() + " <<");
            logger.info(" >>>> -e- Excel down download Error -e- <<< ");

            // The failure may come from getOutputStream itself, which would leave stream null.
            // workbook is created before the try, so it is never null here.
            if(stream != null) {
                stream.close();
            }

            if(workbook != null) {
                workbook.close();
            }
            // Java's precise rethrow lets a catch of Exception rethrow under a throws IOException
            // clause, since e is effectively final and the only checked exception the try can
            // raise is IOException.
            throw e;
        }
    }

    /**
     * 수강연속성
     * @param branch
     * @param startCdnIdx
     * @param endCdnIdx
     * @param lecCode
     * @return
     */
    public List<Map<String, Object>> selectContinuityKind1(String branch, String startCdnIdx, String endCdnIdx, String lecCode) {
        // One query covers the cardinal range and lecCode.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("startCdnIdx", startCdnIdx);
        parameter.put("endCdnIdx", endCdnIdx);
        parameter.put("lecCode", lecCode);

        return syCardinalDaoTrx.selectContinuityKind1(parameter);
    }

    /**
     * 수강연속성 지속자 제외
     * @param branch
     * @param startCdnIdx
     * @param endCdnIdx
     * @param lecCode
     * @return
     */
    public List<Map<String, Object>> selectContinuityKind2(String branch, String startCdnIdx, String endCdnIdx, String lecCode) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("startCdnIdx", startCdnIdx);
        parameter.put("endCdnIdx", endCdnIdx);
        parameter.put("lecCode", lecCode);
        // The map built so far, lecCode included, is passed to selectCardinalListBtw, and its
        // result is stored under cdnIdxAr in the same map. This must happen before
        // selectContinuityKind2, so that query receives every cardinal between startCdnIdx and
        // endCdnIdx, not only the two ends.
        parameter.put("cdnIdxAr", syCardinalDaoTrx.selectCardinalListBtw(parameter));

        return syCardinalDaoTrx.selectContinuityKind2(parameter);
    }

    /**
     * 수강연속성 지속자 제외
     * @param branch
     * @param startCdnIdx
     * @param endCdnIdx
     * @param lecCode
     * @return
     */
    public DecaplusList<Map<String, Object>> selectContinuityKind2User(String branch, String startCdnIdx, String endCdnIdx, String lecCode, int pageNo, int pageSize) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("startCdnIdx", startCdnIdx);
        parameter.put("endCdnIdx", endCdnIdx);
        parameter.put("lecCode", lecCode);
        // Same two-step order as selectContinuityKind2, but the result is a paged user list.
        // Paging goes outside the map.
        parameter.put("cdnIdxAr", syCardinalDaoTrx.selectCardinalListBtw(parameter));

        return syCardinalDaoTrx.selectContinuityKind2User(parameter, pageNo, pageSize);
    }

    /**
     * 기수 리스트 조회
     * @param branch
     * @param startCdnIdx
     * @param endCdnIdx
     * @return
     */
    public List<Map<String, Object>> selectCardinalListBtw(String branch, String startCdnIdx, String endCdnIdx) {
        // Unlike the continuity methods, no lecCode key is put here.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("startCdnIdx", startCdnIdx);
        parameter.put("endCdnIdx", endCdnIdx);

        return syCardinalDaoTrx.selectCardinalListBtw(parameter);
    }

    /**
     * 강좌 수료률 조회
     * @param branch
     * @param cdnIdx
     * @param lecCode
     * @return
     */
    public List<Map<String, Object>> selectCourseRate(String branch, String cdnIdx, String lecCode) {
        // The only call that reads cdnIdx together with lecCode.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("branch", branch);
        parameter.put("cdnIdx", cdnIdx);
        parameter.put("lecCode", lecCode);

        return lectureDao.selectCourseRate(parameter);
    }
}
