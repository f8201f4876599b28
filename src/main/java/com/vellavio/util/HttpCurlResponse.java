/*
 * Immutable pair of HTTP status code and body text returned by HttpCurl; for codes 400 and up the
 * body is read from the error stream.
 */
package com.vellavio.util;

public class HttpCurlResponse {

	private final int responseCode;
	private final String responseBody;

	public HttpCurlResponse(int responseCode, String responseBody) {
		this.responseCode = responseCode;
		this.responseBody = responseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
