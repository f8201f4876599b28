/*
 * Serves cardinal records by passing each caller's parameter map straight through. Reads and the
 * paged search go to numberDao, while the insert and update go to numberTrxDao. No method adds,
 * checks or changes keys, so the map must already hold whatever the DAO expects.
 */
package com.vellavio.service.lecture;

import com.vellavio.dao.lecture.NumberDao;
import com.vellavio.dao.lecture.NumberDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NumberService {
	@Autowired
	private NumberDao numberDao;

	@Autowired
	private NumberDaoTrx numberTrxDao;

	/* 일련번호 */
	public Map<String, Object> getCardinal(Map<String, Object> param) {
		return numberDao.getCardinal(param);
	}

	/**
	 * pageNo and pageSize are forwarded unchanged, so any paging is done inside numberDao.
	 */
	public DecaplusList<Map<String, Object>> searchCardinalList(Map<String, Object> param, int pageNo, int pageSize) {
		return numberDao.searchCardinalList(param, pageNo, pageSize);
	}

	public Map<String, Object> getCardinalCode(Map<String, Object> param) {
		return numberDao.getCardinalCode(param);
	}

	public int registCardinal(Map<String, Object> param) {
		return numberTrxDao.insertSyCardinal(param);
	}

	public int updateCardinal(Map<String, Object> param) {
		return numberTrxDao.updateSyCardinal(param);
	}
}
