/*
 * Reads, deletes and registers the main display record through its DAO; each method builds or
 * forwards a parameter map, and the get and delete calls pass an empty one.
 */
package com.vellavio.service.system;

import com.vellavio.dao.system.SyMainDisplayDaoTrx;
import com.vellavio.dao.system.SyUploadFileLstDaoTrx;
import com.vellavio.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MainImageService {
   private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private ImageService imageService;

   @Autowired
   private CommonUtil commonUtil;
	
	@Autowired
	private SyUploadFileLstDaoTrx syUploadFileLstDaoTrx;
	
	@Autowired
	private SyMainDisplayDaoTrx syMainDisplayDaoTrx;


	public Map<String, Object> getSyMainDisplay() {
   		Map<String, Object> parameter = new HashMap<String, Object>();
   		return syMainDisplayDaoTrx.getSyMainDisplay(parameter);
    }
	
	/**
	 * No filter values are passed, so what is removed is decided by the DAO's delete alone.
	 */
	public void deleteSyMainDisplay() {
   		Map<String, Object> parameter = new HashMap<String, Object>();
   		syMainDisplayDaoTrx.deleteSyMainDisplay(parameter);
    }
	

	/**
	 * Passes the caller's map straight through and returns the DAO's int result; exceptions
	 * propagate to the caller.
	 */
	public int registSyMainDisplay(Map<String, Object> parameter) throws Exception {
   		return syMainDisplayDaoTrx.registSyMainDisplay(parameter);
    }
}
