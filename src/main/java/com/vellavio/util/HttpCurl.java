package com.vellavio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.JSONObject;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;

@Component
public class HttpCurl {

	/**
	* 설명 : targetUrl 을 호출 (body 가 있으면 POST 로 전송) 하고 응답 XML 을 파싱
	* @param paramMap targetUrl, contentType, body
	* @return 응답 XML 문서
	*/
	public Document httpXmlConnection(Map<String, String> paramMap) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(paramMap.get("targetUrl")).openConnection();
			con.setRequestProperty("Content-Type", paramMap.get("contentType"));
			if (paramMap.get("body") != null) {
				con.setDoOutput(true);
				try (OutputStream out = con.getOutputStream()) {
					out.write(paramMap.get("body").getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = con.getInputStream()) {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	* 설명 : targetUrl 에 JSON 을 POST 하고 응답 본문을 반환
	* @param paramMap targetUrl, charset
	* @param jsonParam 요청 JSON
	* @return 응답 본문
	*/
	public String httpConnection(Map<String, String> paramMap, JSONObject jsonParam) {
		try {
			Map<String, String> header = Map.of("Content-Type", "application/json; charset=" + paramMap.get("charset"));
			return httpConnectionV2(paramMap.get("targetUrl"), "POST", header, jsonParam.toJSONString(),
					Charset.forName(paramMap.get("charset"))).getResponseBody();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	* 설명 : url 을 method 로 호출
	* @param url 주소
	* @param method GET, POST ...
	* @param header 요청 헤더
	* @param body 요청 본문 (없으면 null)
	* @return 응답 코드와 본문
	*/
	public HttpCurlResponse httpConnectionV2(String url, String method, Map<String, String> header, String body) throws IOException {
		return httpConnectionV2(url, method, header, body, StandardCharsets.UTF_8);
	}

	private HttpCurlResponse httpConnectionV2(String url, String method, Map<String, String> header, String body, Charset charset) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod(method);
		header.forEach(con::setRequestProperty);
		if (body != null) {
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(body.getBytes(charset));
			}
		}
		int code = con.getResponseCode();
		try (InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream()) {
			return new HttpCurlResponse(code, in == null ? "" : new String(in.readAllBytes(), charset));
		}
	}
}
