/*
 * Runs a delete and then an insert through MigDaoTrx for each named table, and bulk-updates
 * instructor and user rows from lists of maps. registMig logs a marker before the delete, before
 * the insert and after completion, all at error level. The two update methods apply their list one
 * row at a time inside a single transaction that rolls back on any Exception, so a failure
 * part-way also undoes the earlier rows.
 */
package com.vellavio.service.mig;

import com.vellavio.dao.instructor.InstructorDaoTrx;
import com.vellavio.dao.mig.MigDaoTrx;
import com.vellavio.dao.register.SyUserDaoTrx;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MigService {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private MigDaoTrx migDaoTrx;

	@Autowired
	private SyUserDaoTrx syUserDaoTrx;

	@Autowired
	private InstructorDaoTrx instructorDaoTrx;

	/**
	 * Tables are handled strictly in array order. The method declares no transaction of its own,
	 * so an exception stops the loop and leaves the later tables untouched.
	 */
	public void registMig(String[] tableNameAr) {

		for (int i = 0; i < tableNameAr.length; i++) {

			logger.error(tableNameAr[i] + "::::::::::: DELETE ====================");
			migDaoTrx.deleteTb(tableNameAr[i]);
			logger.error(tableNameAr[i] + "::::::::::: INSERT ====================");
			migDaoTrx.insertTb(tableNameAr[i]);
			logger.error(tableNameAr[i] + "::::::::::: COMPLETE ====================");
		}
	}

	public void registMig(String tableName) {

		logger.error(tableName + "::::::::::: DELETE ====================");
		migDaoTrx.deleteTb(tableName);
		logger.error(tableName + "::::::::::: INSERT ====================");
		migDaoTrx.insertTb(tableName);
		logger.error(tableName + "::::::::::: COMPLETE ====================");
	}

	/**
	 * Rollback only applies when the call goes through the Spring proxy, not when the method is
	 * called from inside this class.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateInstructor(List<Map<String, Object>> list) throws Exception {

		list.forEach(m -> {
			instructorDaoTrx.updateTeacherEncry(m);
		});
	}

	@Transactional(rollbackFor = Exception.class)
	public void updateCucustomer(List<Map<String, Object>> list) throws Exception {

		list.forEach(m -> {
			syUserDaoTrx.updateSyUser(m);
		});
	}
}
