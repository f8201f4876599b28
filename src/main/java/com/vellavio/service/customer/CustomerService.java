/*
 * Moves staged customer rows from the CU_CUSTOMER_ENK table into system user records through
 * RegisterService. registCuCustomerFront reads all staged rows and builds each user's fields. It
 * encrypts card number, email, address and phone values with enc, then updates the matching user
 * or inserts a new one, and last deletes the staged row by its pbp id. The mode variable picks
 * whether fields come from a remote API response or from the staged row merged with the stored
 * user; enc and rtNull are the shared helpers.
 */
package com.vellavio.service.customer;

import com.vellavio.dao.customer.CuCustomerEnkDaoTrx;
import com.vellavio.dao.register.SyUserDaoTrx;
import com.vellavio.service.register.RegisterService;
import com.vellavio.util.CommonUtil;
import com.vellavio.util.HttpCurl;
import com.vellavio.util.HttpCurlResponse;
import com.ileadon.decaplus.conf.Config;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerService {
	
    private static final Logger logger = LoggerFactory.getLogger(CustomerService.class);

    @Autowired
    private SyUserDaoTrx syUserDaoTrx;

    @Autowired
    private RegisterService registerService;

    @Autowired
	private CommonUtil commonUtil;
    
    @Autowired
    private CuCustomerEnkDaoTrx cuCustomerEnkDaoTrx;
    
    /**
     * Supplies the API URL and authorization key read in mode 1.
     */
    @Autowired
	private Config config;
    
    @Autowired 
    private HttpCurl httpCurl;
    
    /**
     * Each staged row is deleted only after its user update or insert returns, so a row whose
     * processing throws stays staged and the exception ends the run for the remaining rows.
     */
    public void registCuCustomerFront () throws InterruptedException, IOException, ParseException {
    	
    	// 1: API 조회 후 처리, 2: 로컬 목록 값으로 처리
    	int mode = 2;
    	
		// In mode 1 each staged pbp id is posted to the API and the first element of the returned
		// list supplies every user field, including a birthday-derived age.
		if( mode == 1 ) {
			
	    	// pbp_id 리스트 받아오기
	    	List<Map<String, Object>> custEnkList = cuCustomerEnkDaoTrx.selectCuCustomerEnk();
	    	
	    	String pbpId = null;
			String cardNum = null;
			String email = null;
			String phone = null;
			String mobile = null;
			
			//API 주소와 인증 키를 설정에서 가져온다.
			String url = config.getString("oneclick.apidomain.url");
			String key = config.getString("oneclick.authorization.value");
			
			// One header table serves all iterations; the same two entries are put again on each
			// pass.
			Hashtable<String, String> header = new Hashtable<String, String>();
			
			Map<String, Object> userInfo = null;
	    	//반복문으로 접근하면서 api 호출 여 DB에 처리한다.
	    	for (Map<String, Object> map : custEnkList) {
	    		
	    		// Pauses one second before each API call, so n staged rows take at least n
	    		// seconds.
	    		Thread.sleep(1000);
	    		
	    		///API를 호출한다.
				header.put("Authorization", key);
				header.put("Content-Type", "application/json");
				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("PBP_ID", map.get("pbp_id").toString());
				
				HttpCurlResponse res = httpCurl.httpConnectionV2(url, "POST", header, jsonObject.toJSONString());
				
				// A user is written only for HTTP 200 and a resultCode equal to the string "0";
				// any other response goes straight to the staged-row deletion.
				if(res.getResponseCode() == 200) {
					JSONParser parser = new JSONParser();
					JSONObject temp = (JSONObject) parser.parse(res.getResponseBody());
					JSONArray list = new JSONArray();
					
					if(temp.get("resultCode").equals("0")) {
						list = (JSONArray)temp.get("list");
						
						String name = "";
						String foreignerYn = "";
						String birthday = null;
						String weddingday = null;
						String address1 = "";
						String address2 = "";
						String address3 = "";
						String id = "";
						String level = "";
						String branch = "";
						String empChk = "";
						String memo = "";
						int age = 0;
						String status = "";
						
						// Only the first list element is used; an empty list throws
						// IndexOutOfBoundsException, and any missing key below throws
						// NullPointerException on toString.
						JSONObject user = (JSONObject) list.get(0);
						pbpId = user.get("PBP_ID").toString();
						userInfo = registerService.getSyUser(pbpId, null, null, null, null);
						
						cardNum = enc(user.get("CARDNUM").toString());
						name = user.get("CUSTNAME").toString();
						foreignerYn = user.get("FRCHK").toString();
						email = enc(user.get("EMAIL").toString());
						birthday = user.get("BIRTHDAY").toString();
						weddingday = user.get("WEDDINGDAY").toString();
						address1 = enc(user.get("ZIP").toString());
						address2 = enc(user.get("ADDR1").toString());
						address3 = enc(user.get("ADDR2").toString());
						id = user.get("WEBID").toString();
						branch = user.get("STOREID").toString();
						phone = enc(user.get("HOMEPHONE").toString());
						mobile = enc(user.get("HANDPHONE").toString());
						empChk = user.get("EMPCHK").toString();
						memo = user.get("MEMO").toString();
						status = user.get("USECHK").toString();
						
						// Empty dates are stored as null rather than as empty strings.
						if(birthday.equals("")) birthday = null;
						if(weddingday.equals("")) weddingday = null;
						
						// Expects yyyyMMdd: characters 0-4 are the year, 4-6 the month, 6-8 the
						// day; a shorter value throws StringIndexOutOfBoundsException.
						if(birthday != null && !birthday.equals("")) {
							int birthYear = Integer.parseInt(birthday.substring(0, 4));
							
							int birthMonth = Integer.parseInt(birthday.substring(4, 6));
							
							int birthDay = Integer.parseInt(birthday.substring(6, 8));
							
							//현재 시간의 연, 월, 일을 가져와 저장할 변수 
							Calendar cal = Calendar.getInstance();
							
							int currentYear = cal.get(Calendar.YEAR);
							int currentMonth = cal.get(Calendar.MONTH) + 1;	//월 - 0으로 반환되므로 1을 더해줘야 한다
							int currentDay = cal.get(Calendar.DAY_OF_MONTH);
							
							// Month and day are folded into one number to test whether this year's
							// birthday has passed: birth 05/17 gives 517, today 03/01 gives 301,
							// and 517 > 301 so one is subtracted from the year difference.
							age = currentYear - birthYear;
							if(birthMonth*100 + birthDay > currentMonth*100 + currentDay) {
								age = age - 1;
							}
						}
						
						// An existing user is updated by its userIdx; otherwise the index returned
						// by the insert is kept in userInfo.
						if( userInfo != null ) {
							registerService.updateSyUser(userInfo.get("userIdx").toString(), pbpId, cardNum, name, foreignerYn, email, birthday, weddingday, address1,
									address2, address3, id, level, branch, phone, mobile, empChk, memo, age, status, 0);
						}else{
							userInfo = new HashMap<String, Object> ();
							int userIdx = registerService.insertSyUser(pbpId, cardNum, name, foreignerYn, email, birthday, weddingday, address1,
									address2, address3, id, level, branch, phone, mobile, empChk, memo, age, status, 0);
							userInfo.put("userIdx", userIdx);
						}
					}
				}
				
				Map<String, Object> deleteMap = new HashMap<String, Object> ();
				deleteMap.put("pbpId", pbpId);
				//CU_CUSTOMER_ENK 정보 삭제
				cuCustomerEnkDaoTrx.deleteCuCustomerEnk(deleteMap);
			}
		} else if( mode == 2 ) {
			
			// pbp_id 리스트 받아오기
	    	List<Map<String, Object>> custEnkList = cuCustomerEnkDaoTrx.selectCuCustomerEnk();
	    	
	    	String pbpId = null;
			String cardNum = null;
			String email = null;
			String address1 = "";
			String address2 = "";
			String address3 = "";
			String phone = null;
			String mobile = null;
			
			Map<String, Object> userInfo = null;
	    	//반복문으로 접근하면서 DB에 처리한다.
	    	for (Map<String, Object> map : custEnkList) {
	    		// Per-row defaults: a pbp id with no stored user is inserted with these blank
	    		// values and age 0, and level stays empty in both branches.
	    		String name = "";
				String foreignerYn = "";
				String birthday = null;
				String weddingday = null;
				String id = "";
				String level = "";
				String branch = "";
				String empChk = "";
				String memo = "";
				int age = 0;
				String status = "";
	    		
	    		// Every staged row needs a pbp_id; a missing one throws NullPointerException.
	    		pbpId = map.get("pbp_id").toString();
	    		
				//목록에서 받은 값들을 암호화한다.
	    		cardNum = enc(rtNull(map.get("card_num")));
	    		email = enc(rtNull(map.get("email")));
	    		address1 = enc(rtNull(map.get("address1")));
	    		address2 = enc(rtNull(map.get("address2")));
	    		address3 = enc(rtNull(map.get("address3")));
	    		phone = enc(rtNull(map.get("phone")));
	    		mobile = enc(rtNull(map.get("mobile")));
	    		
				// The stored user, if any, supplies every field except the encrypted contact
				// values.
				userInfo = registerService.getSyUser(pbpId, null, null, null, null);
				if( userInfo != null) {
					// pbpId takes the stored user's value, which is also the key used for the
					// staged-row deletion below.
					pbpId = rtNull(userInfo.get("pbpId"));
					name = rtNull(userInfo.get("name"));
					foreignerYn = rtNull(userInfo.get("foreignerYn"));
					if(userInfo.get("birthDay") != null) {
						// Keeps the first ten characters and drops the dashes, so a value such as
						// "1990-05-17 00:00:00.0" becomes "19900517", the same yyyyMMdd form mode
						// 1 passes.
						birthday = userInfo.get("birthDay").toString().substring(0, 10).replaceAll("-", "");
					}
					if(userInfo.get("weddingDay") != null) {
						weddingday = userInfo.get("weddingDay").toString().substring(0, 10).replaceAll("-", "");
					}
					
					id = rtNull(userInfo.get("id"));
					
					branch = rtNull(userInfo.get("branch"));
					empChk = rtNull(userInfo.get("empChk"));
					
					memo = rtNull(userInfo.get("memo"));
					
					if(userInfo.get("age") != null) {
						// The stored age is carried over as is, not recomputed from the birthday.
						age = Integer.parseInt(userInfo.get("age").toString());
					}
					
					status = rtNull(userInfo.get("status"));
				}
				// Same update-or-insert step as in mode 1.
				if( userInfo != null ) {
					registerService.updateSyUser(userInfo.get("userIdx").toString(), pbpId, cardNum, name, foreignerYn, email, birthday, weddingday, address1,
							address2, address3, id, level, branch, phone, mobile, empChk, memo, age, status, 0);
				} else {
					userInfo = new HashMap<String, Object> ();
					int userIdx = registerService.insertSyUser(pbpId, cardNum, name, foreignerYn, email, birthday, weddingday, address1,
							address2, address3, id, level, branch, phone, mobile, empChk, memo, age, status, 0);
					userInfo.put("userIdx", userIdx);
				}
				
				Map<String, Object> deleteMap = new HashMap<String, Object> ();
				deleteMap.put("pbpId", pbpId);
				//CU_CUSTOMER_ENK 정보 삭제
				cuCustomerEnkDaoTrx.deleteCuCustomerEnk(deleteMap);
			}
		}
    	
    }
    
    /**
     * Encrypts only non-empty text; null and "" return unchanged so absent values stay absent.
     */
    private String enc(String data) {
    	if ( data != null && !data.equals("") ) {
			data = commonUtil.encryptRijndael256(data);
		}
    	return data;
    }
    
    /**
     * Null-safe toString: null stays null and any other object becomes its toString value.
     */
    private String rtNull(Object obj) {
    	String str = null;
    	if( obj != null ) {
            str = obj.toString();
        }
    	return str;
    }
}
