/*
 * Passes consult search, lookup, insert and update requests straight to SyConsultDaoTrx with the
 * caller's map unchanged. The search forwards pageNo and pageSize for the DAO to apply, and the
 * write methods return the DAO's int result.
 */
package com.vellavio.service.notice;

import com.vellavio.dao.notice.SyConsultDaoTrx;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnswerService {
	
	@Autowired
	private SyConsultDaoTrx syConsultDaoTrx;
	
	/* CONSULT */
	public List<Map<String, Object>> searchSyConsult(final Map<String, Object> parameter, final int pageNo, final int pageSize) {
		return syConsultDaoTrx.searchSyConsult(parameter, pageNo, pageSize);
	}

	public Map<String, Object> getSyConsult(final Map<String, Object> parameter) {
		return syConsultDaoTrx.getSyConsult(parameter);
	}

	public int registSyConsult(final Map<String, Object> parameter) {
		return syConsultDaoTrx.insertSyConsult(parameter);
	}

	public int modifySyConsult(final Map<String, Object> parameter) {
		return syConsultDaoTrx.updateSyConsult(parameter);
	}
	
}
