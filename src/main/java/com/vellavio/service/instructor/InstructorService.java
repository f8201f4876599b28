/*
 * Service layer for instructor data: read methods pass their parameter maps to InstructorDao and
 * write methods pass theirs to InstructorDaoTrx. The two salary searches wrap their filters in a
 * map and, when results exist, append a totals row as the last element. insertInstructor and
 * updateInstructor take one flat form map whose career, qualification and award fields carry the
 * suffixes _1 to _4, and turn each suffix into one upsert per kind inside a single transaction.
 */
package com.vellavio.service.instructor;

import com.vellavio.dao.instructor.InstructorDao;
import com.vellavio.dao.instructor.InstructorDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class InstructorService {
	/**
	 * Used for every query in this class.
	 */
	@Autowired
	private InstructorDao instructorDao;
	
	/**
	 * Used for every insert, update and delete in this class.
	 */
	@Autowired
	private InstructorDaoTrx instructorTrxDao;
	
	public DecaplusList<Map<String, Object>> searchInstructorList( Map<String, Object> param, int pageNo, int pageSize ) {
		return instructorDao.searchInstructorList(param, pageNo, pageSize);
	}
	
	public Map<String, Object> getInstructor( Map<String, Object> param ) {
		return instructorDao.getInstructor(param);
	}
	
	public List<Map<String, Object>> searchEmpCareerList( Map<String, Object> param ) {
		return instructorDao.searchEmpCareerList(param);
	}
	
	public List<Map<String, Object>> searchEmpAwardList( Map<String, Object> param ) {
		return instructorDao.searchEmpAwardList(param);
	}
	
	public List<Map<String, Object>> searchEmpQuaList( Map<String, Object> param ) {
		return instructorDao.searchEmpQuaList(param);
	}
	
	public List<Map<String, Object>> searchEmpList( Map<String, Object> param ) {
		return instructorDao.searchEmpList(param);
	}
	
	/**
	 * The filter map also carries pageNo and pageSize, and the same map is reused for the totals
	 * query so both see identical filters.
	 */
	public DecaplusList<Map<String, Object>> searchSalaryList( String branch, String cdnIdx, String lecCode, int pageNo, int pageSize ) {

		Map<String,Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx",cdnIdx);
		parameter.put("lecCode",lecCode);
		parameter.put("pageNo",pageNo);
		parameter.put("pageSize",pageSize);

		DecaplusList<Map<String, Object>> list = instructorDao.searchSalaryList(parameter, pageNo, pageSize);

		// A null or empty page is returned as is with no totals row; a page of 10 rows comes back
		// with 11 elements, the last being the sum, so callers must treat that row separately.
		if(list != null && list.size() >0){
			list.add(instructorDao.getSalaryListSum(parameter));
		}

		return list;
	}
	
	/**
	 * Same pattern as searchSalaryList, with the per-employee totals query.
	 */
	public List<Map<String, Object>> searchSalaryEmpList( String branch, String cdnIdx, String lecCode, int pageNo, int pageSize ) {
		Map<String,Object> parameter = new HashMap<>();
		parameter.put("branch", branch);
		parameter.put("cdnIdx",cdnIdx);
		parameter.put("lecCode",lecCode);
		parameter.put("pageNo",pageNo);
		parameter.put("pageSize",pageSize);

		List<Map<String, Object>> list = instructorDao.searchSalaryEmpList(parameter, pageNo, pageSize);

        if(list != null && list.size() >0){
            list.add(instructorDao.getSalaryListEmpSum(parameter));
        }

		return list;
	}
	
	public List<Map<String, Object>> searchSalaryExcelList( Map<String, Object> param ) {
		return instructorDao.searchSalaryExcelList(param);
	}

	public List<Map<String, Object>> searchEmpLectureHistory( Map<String, Object> param ) {
		return instructorDao.searchEmpLectureHistory(param);
	}

	public List<Map<String, Object>> selectMonthType( Map<String, Object> param ){
		return instructorDao.selectMonthType(param);
	}
	
	/**
	 * rollbackFor Exception makes checked exceptions roll back too, so the instructor row and all
	 * slot writes commit or fail together.
	 */
	@Transactional(rollbackFor = Exception.class)
	public int insertInstructor( Map<String, Object> param ) throws Exception {
		int result = instructorTrxDao.insertInstructor(param);
		// i runs 1 to 4, giving four slots; each slot issues all three upsert calls even when its
		// fields are absent.
		for (int i = 1; i < 5; i++) {
			Map<String, Object> temp = new HashMap<>();
			temp.put("empIdx", param.get("empIdx"));
			// An id is put only when present and non-empty, so an empty form id leaves the key
			// absent rather than mapped to "".
			if(param.get("careerIdx_"+i)!=null && !param.get("careerIdx_"+i).toString().equals("")) {
				temp.put("careerIdx",param.get("careerIdx_"+i));
			}
			temp.put("careerSdate",param.get("careerSdate_"+i));
			temp.put("careerEdate",param.get("careerEdate_"+i));
			temp.put("companyName",param.get("companyName_"+i));
			temp.put("contents",param.get("contents_"+i));
			
			// The same temp map is passed on, so the qualification and award calls below also
			// carry this slot's career keys.
			instructorTrxDao.InsUpdEmpCareer(temp);
			
			
			if(param.get("quaIdx_"+i)!=null && !param.get("quaIdx_"+i).toString().equals("")) {
				temp.put("quaIdx",param.get("quaIdx_"+i));
			}
			temp.put("quaType",param.get("quaType_"+i));
			temp.put("quaDate",param.get("quaDate_"+i));
			temp.put("quaCompany",param.get("quaCompany_"+i));
			
			// This map now holds career and qualification keys together.
			instructorTrxDao.InsUpdEmpQua(temp);
			
			if(param.get("awardIdx_"+i)!=null && !param.get("awardIdx_"+i).toString().equals("")) {
				temp.put("awardIdx",param.get("awardIdx_"+i));
			}
			temp.put("awardType",param.get("awardType_"+i));
			temp.put("awardDate",param.get("awardDate_"+i));
			temp.put("awardCompany",param.get("awardCompany_"+i));
			
			// Receives the accumulated career, qualification and award keys for this slot.
			instructorTrxDao.InsUpdEmpAward(temp);
		}
		return result;
	}
	
	public void insertEmpCareer( Map<String, Object> param ) {
		instructorTrxDao.insertEmpCareer(param);
	}
	
	public void insertEmpQua( Map<String, Object> param ) {
		instructorTrxDao.insertEmpQua(param);
	}
	
	public void insertEmpAward( Map<String, Object> param ) {
		instructorTrxDao.insertEmpAward(param);
	}
	
	/**
	 * Same slot handling as insertInstructor, but the main row is updated and nothing is returned.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateInstructor( Map<String, Object> param ) throws Exception {
		instructorTrxDao.updateInstructor(param);
		for (int i = 1; i < 5; i++) {
			Map<String, Object> temp = new HashMap<>();
			temp.put("empIdx", param.get("empIdx"));
			// Present ids are passed so each upsert can target an existing row; absent ones leave
			// the key out.
			if(param.get("careerIdx_"+i)!=null && !param.get("careerIdx_"+i).toString().equals("")) {
				temp.put("careerIdx",param.get("careerIdx_"+i));
			}
			temp.put("careerSdate",param.get("careerSdate_"+i));
			temp.put("careerEdate",param.get("careerEdate_"+i));
			temp.put("companyName",param.get("companyName_"+i));
			temp.put("contents",param.get("contents_"+i));
			
			instructorTrxDao.InsUpdEmpCareer(temp);
			
			
			if(param.get("quaIdx_"+i)!=null && !param.get("quaIdx_"+i).toString().equals("")) {
				temp.put("quaIdx",param.get("quaIdx_"+i));
			}
			temp.put("quaType",param.get("quaType_"+i));
			temp.put("quaDate",param.get("quaDate_"+i));
			temp.put("quaCompany",param.get("quaCompany_"+i));
			
			instructorTrxDao.InsUpdEmpQua(temp);
			
			if(param.get("awardIdx_"+i)!=null && !param.get("awardIdx_"+i).toString().equals("")) {
				temp.put("awardIdx",param.get("awardIdx_"+i));
			}
			temp.put("awardType",param.get("awardType_"+i));
			temp.put("awardDate",param.get("awardDate_"+i));
			temp.put("awardCompany",param.get("awardCompany_"+i));
			
			instructorTrxDao.InsUpdEmpAward(temp);
		}
	}
	
	/**
	 * These single-row writes pass straight through and carry no transaction annotation of their
	 * own.
	 */
	public void updateEmpCareer( Map<String, Object> param ) {
		instructorTrxDao.updateEmpCareer(param);
	}
	
	public void updateEmpQua( Map<String, Object> param ) {
		instructorTrxDao.updateEmpQua(param);
	}
	
	public void updateEmpAward( Map<String, Object> param ) {
		instructorTrxDao.updateEmpAward(param);
	}
	
	/**
	 * Deletion is passed through with the caller's map unchanged.
	 */
	public void deleteInstructor( Map<String, Object> param ) {
		instructorTrxDao.deleteInstructor(param);
	}
	
	public List<Map<String, Object>> selectAllInstructor() {
		return instructorDao.selectAllInstructor();
	}
	
	public Map<String, Object> getMaxSemnum( Map<String, Object> param ) {
		return instructorDao.getMaxSemnum(param);
	}
}
