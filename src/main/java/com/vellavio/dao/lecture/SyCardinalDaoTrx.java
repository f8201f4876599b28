/*
 * Issues only select calls, covering cardinal codes, term dates, account listings with row and
 * total sums, period lists and continuity reports. Every method forwards its map to a
 * SyCardinalTrx. statement. Paged methods hand pageNo and pageSize to selectListWithTotalCount;
 * the rest use selectList or selectOne.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyCardinalDaoTrx {

    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "SyCardinalTrx.";

    public List<Map<String, Object>> selectSyCardinalCodeList(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectSyCardinalCodeList", parameter);
    }
    public Map<String, Object> selectSyCardinalTermDate (Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "selectSyCardinalTermDate", parameter);
    }
    /**
     * Paged account list; the row-sum and total-sum lookups below each take only a map and return
     * a single row map from selectOne.
     */
    public DecaplusList<Map<String, Object>> selectAccountsList(Map<String, Object> parameter, int pageNo, int pageSize) {
        return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectAccountsList", parameter, pageNo, pageSize);
    }
    /**
     * The statement id is selectAccountsRowSum, with a plural Accounts unlike the method name, so
     * a rename must change the two separately.
     */
    public Map<String, Object> selectAccountRowSum(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "selectAccountsRowSum", parameter);
    }
    /**
     * Same naming split: the method selectAccountTotalSum calls the selectAccountsTotalSum
     * statement.
     */
    public Map<String, Object> selectAccountTotalSum(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectOne(MAPPER + "selectAccountsTotalSum", parameter);
    }
    public List<Map<String, Object>> selectPeriodAccountsList(Map<String, Object> parameter) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectPeriodAccountsList", parameter);
    }

	public List<Map<String, Object>> selectPeriodList(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectPeriodList", parameter);
	}

	public List<Map<String, Object>> selectContinuityKind1(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectContinuityKind1", parameter);
	}

	public List<Map<String, Object>> selectContinuityKind2(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectContinuityKind2", parameter);
	}

	public List<Map<String, Object>> selectCardinalListBtw(Map<String, Object> parameter) {
		return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectCardinalListBtw", parameter);
	}

	/**
	 * Only paged member of the continuity queries; selectContinuityKind1 and selectContinuityKind2
	 * return every row through selectList.
	 */
	public DecaplusList<Map<String, Object>> selectContinuityKind2User(Map<String, Object> parameter, int pageNo, int pageSize) {
		return decaplusSqlSessionForReadWrite.selectListWithTotalCount(MAPPER + "selectContinuityKind2User", parameter, pageNo, pageSize);
	}

    
}
