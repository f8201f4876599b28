/*
 * Declares the authority codes for system-management items as public string constants; the values
 * are opaque codes compared as strings.
 */
package com.vellavio.common.constants;

public class AuthConstants {
	//시스템 관리
	public static final String AUTH_SYSTEMMNG_GRP = "114";
	public static final String AUTH_SYSTEMMNG_ADMINLIST = "115";
	public static final String AUTH_SYSTEMMNG_ADMINBLOCK = "116";
	public static final String AUTH_SYSTEMMNG_MENU = "117";
	public static final String AUTH_SYSTEMMNG_SETAUTH = "118";
}
