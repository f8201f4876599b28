/*
 * Wraps select calls in the Instructor namespace: paged instructor and salary searches, single-row
 * instructor and sum lookups, and unpaged lists of an employee's career, award, qualification and
 * lecture-history records. Every method is a one-line pass-through that builds the statement id
 * from MAPPER plus its own name and hands the caller's map straight to the mapper. The keys a map
 * must carry are therefore set by the mapped SQL, not by this class.
 */
package com.vellavio.dao.instructor;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class InstructorDao {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;
    private String MAPPER = "Instructor.";

    public DecaplusList<Map<String, Object>> searchInstructorList (Map<String, Object> parameter, int pageNo, int pageSize) {
        // pageNo and pageSize go straight to selectListWithTotalCount, which returns a
        // DecaplusList rather than a plain List.
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchInstructorList", parameter, pageNo, pageSize);
    }
    
    public Map<String, Object> getInstructor(Map<String, Object> param) {
        // Returns one row as a column-to-value map, whatever selectOne yields when nothing
        // matches.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getInstructor", param);
    }

    public List<Map<String, Object>> searchEmpCareerList(Map<String, Object> param) {
        // The emp list methods here take the same kind of param map and each return all matching
        // rows unpaged.
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchEmpCareerList", param);
    }

    public List<Map<String, Object>> searchEmpAwardList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchEmpAwardList", param);
    }

    public List<Map<String, Object>> searchEmpQuaList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchEmpQuaList", param);
    }

    public List<Map<String, Object>> searchEmpList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchEmpList", param);
    }
    
    public DecaplusList<Map<String, Object>> searchSalaryList (Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "searchSalaryList", parameter, pageNo, pageSize);
    }

    public List<Map<String, Object>> searchSalaryEmpList(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSalaryEmpList", parameter);
    }
    
    public Map<String, Object> getSalaryListSum(Map<String, Object> parameter) {
        // Single-row results: unlike the salary searches above, these return one map rather than a
        // list.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSalaryListSum", parameter);
    }
    
    public Map<String, Object> getSalaryListEmpSum(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getSalaryListEmpSum", parameter);
    }

    public List<Map<String, Object>> searchEmpLectureHistory(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchEmpLectureHistory", param);
    }

    public List<Map<String, Object>> searchSalaryExcelList(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "searchSalaryExcelList", param);
    }

    public List<Map<String, Object>> selectMonthType(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectMonthType", param);
    }

    public List<Map<String, Object>> selectAllInstructor() {
        // Takes no parameters, so the caller cannot filter what the statement returns.
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectAllInstructor");
    }

    public Map<String, Object> getMaxSemnum(Map<String, Object> param) {
        // Like getInstructor, hands back one row map from selectOne.
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "getMaxSemnum", param);
    }
}
