/*
 * Wraps calls to an external member service through HttpCurl, with every endpoint URL read from
 * Config. getLoginResult posts form-encoded credentials and reads codes from an XML reply.
 * getMemberInfo and employmentConfirmation post a JSON body and read the MemberData array from a
 * JSON reply. The class holds no state beyond its two injected collaborators.
 */
package com.vellavio.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.ileadon.decaplus.conf.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Component
public class SsoUtil {
	
	@Autowired
	private Config config;
	
	@Autowired
	private HttpCurl httpCurl;
	
	public HashMap<String, String> getLoginResult(String id , String pwd) throws UnsupportedEncodingException {
		HashMap<String, String> paramMap = new HashMap<String,String>();
		HashMap<String, String> returnMap = new HashMap<String,String>();
		
		String resultCode = "";
		String resultCheck = "";
		
		String memberAuthUrl = config.getString("api.user.auth.url");
		String siteName = config.getString("api.sitename");
		
		paramMap.put("contentType", "application/x-www-form-urlencoded");
		paramMap.put("targetUrl", 	memberAuthUrl);
		// Credentials are URL-encoded as UTF-8, while siteName is sent exactly as configured.
		paramMap.put("body", 		"SiteName=" + siteName 
							+ "&ID=" 	   + URLEncoder.encode(id , "utf-8") 
							+ "&PassWord=" + URLEncoder.encode(pwd  , "utf-8")
			);
		
		Document xmlResult = httpCurl.httpXmlConnection(paramMap);
		
		// Children of each Result element are scanned; with several Result elements later values
		// overwrite earlier ones, and codes never found stay empty strings.
		NodeList descNodes = xmlResult.getElementsByTagName("Result");
		
		for(int i = 0 ; i < descNodes.getLength() ; i++) {
			for(Node node = descNodes.item(i).getFirstChild(); node != null; node = node.getNextSibling()) {
				if(node.getNodeName().equals("ResultCheck")) {
					resultCheck = node.getTextContent();
				} else if(node.getNodeName().equals("ResultCode")) {
					resultCode = node.getTextContent();
				}
			}
		}
		
		returnMap.put("resultCode", resultCode);
		returnMap.put("resultCheck", resultCheck);
		
		return returnMap;
	}
	
	/**
	 * Posts the name as UserName and returns the MemberData array, which is null when the reply
	 * has no such key.
	 */
	public JSONArray getMemberInfo(String name) throws JsonMappingException, JsonProcessingException, ParseException, UnsupportedEncodingException {
		
		HashMap<String, String> paramMap = new HashMap<String,String>();
		
		String memberDetailUrl = config.getString("api.user.detailByName.url");
		
		paramMap.put("charset", "UTF-8");
		paramMap.put("targetUrl", memberDetailUrl);
		
		JSONObject jsonParam = new JSONObject();
		
		jsonParam.put("UserName", name);
		
		String responseBody = httpCurl.httpConnection(paramMap , jsonParam);
		
		JSONParser parser = new JSONParser();
		JSONObject resultJson = (JSONObject) parser.parse(responseBody);
		
		JSONArray resultArray = (JSONArray) resultJson.get("MemberData");
		
		return resultArray;
	}
	
	public boolean employmentConfirmation(String id) throws UnsupportedEncodingException, ParseException {
		boolean result = false;
		HashMap<String, String> paramMap = new HashMap<String,String>();
		String exPersg = "";
		
		String memberDetailUrl = config.getString("api.user.detail.url");
		
		paramMap.put("charset", "UTF-8");
		paramMap.put("targetUrl", memberDetailUrl);
		
		JSONObject jsonParam = new JSONObject();
		
		// The login id is URL-encoded before being placed in the JSON body.
		jsonParam.put("LoginId", URLEncoder.encode(id , "utf-8"));
		
		String responseBody = httpCurl.httpConnection(paramMap , jsonParam);
		
		JSONParser parser = new JSONParser();
		JSONObject resultJson = (JSONObject) parser.parse(responseBody);
		
		JSONArray resultArray = (JSONArray) resultJson.get("MemberData");
		
		// An absent or empty MemberData array yields false.
		if(resultArray == null || resultArray.isEmpty()) return result;
		
		// Only the first member is examined, and the result is true only when its Ex_persg reads
		// exactly "1".
		exPersg = ((JSONObject)resultArray.get(0)).get("Ex_persg").toString();
		
		if("1".equals(exPersg)) result = true;
		
		return result;
	}

}
