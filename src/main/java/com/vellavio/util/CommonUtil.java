package com.vellavio.util;

import com.ileadon.decaplus.conf.Config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommonUtil {

	@Autowired
	private Config config;

	/**
	* 설명 : SHA-256 해시 (16진수)
	* @param text 원문
	* @return 해시값
	*/
	public String encryptSHA256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	* 설명 : AES-256 암호화. 같은 값은 같은 암호문이 되어 암호문으로 검색할 수 있다.
	* @param text 원문
	* @return Base64 암호문
	*/
	public String encryptRijndael256(String text) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	* 설명 : AES-256 복호화
	* @param text Base64 암호문
	* @return 원문
	*/
	public String decryptRijndael256(String text) {
		try {
			byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private Cipher cipher(int mode) throws GeneralSecurityException {
		byte[] key = config.getString("crypto.aes256.key").getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
		return cipher;
	}

	/**
	* 설명 : 개인정보 마스킹. type 2 는 전화번호로, 가운데 자리를 가린다 (010****5678).
	* @param data 원문
	* @param type 마스킹 종류
	* @return 마스킹된 값
	*/
	public String maskingData(String data, int type) {
		if (data == null || type != 2 || data.length() < 7) {
			return data;
		}
		int end = data.length() - 4;
		return data.substring(0, 3) + "*".repeat(end - 3) + data.substring(end);
	}

	/**
	* 설명 : 쉼표, 공백, 줄바꿈으로 나뉜 여러 검색어를 배열로
	* @param keywords 검색어
	* @return 검색어 배열
	*/
	public String[] setArrSearchKeywords(String keywords) {
		if (keywords == null || keywords.trim().isEmpty()) {
			return new String[0];
		}
		return keywords.trim().split("[,\\s]+");
	}
}
