package com.vellavio.custom.decaplus.base;

public interface MenuChecker<T> {
	public boolean checkAuth(T params, String menuId, String url, String page, String logType,String retStr) ;
}

//T = 유저 세션 정보
//menu Id
//url
//page
//logType 로그 종류
//retStr 컨트롤러 파라미터 정보
