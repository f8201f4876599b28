/*
 * Writes one admin login-log row through the SyAdminLoginLogTrx mapper, wrapping the DTO under
 * "syAdminLoginLogDto" beside a separate "login_fl" value.
 */
package com.vellavio.dao.system;

import com.vellavio.dto.system.SyAdminLoginLogDto;
import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyAdminLoginLogDaoTrx {


	@Autowired
	private DecaplusSqlSession decaplusSqlSessionForReadWrite;



	public void insertSyAdminloginLog(SyAdminLoginLogDto adminLoginLog,String login_fl) {
		
		Map<String, Object> parameter = new HashMap<String, Object>();
		
		parameter.put("syAdminLoginLogDto", adminLoginLog);
		parameter.put("login_fl", login_fl);
		// The statement id is spelled out in full, as this class keeps no namespace field.
		decaplusSqlSessionForReadWrite.insert("SyAdminLoginLogTrx.insertSyAdminloginLog", parameter);
	}

}
