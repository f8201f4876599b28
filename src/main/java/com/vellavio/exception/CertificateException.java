/*
 * Checked security exception carrying either a numeric reason or a message; getMessage returns
 * only the text given to the String constructor, so it is null when built from a reason.
 */
package com.vellavio.exception;

import java.security.GeneralSecurityException;

public class CertificateException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	private int reason;
	private String message;

	public CertificateException(int reason) {
		this.reason = reason;
	}

	public CertificateException(String message) {
		this.message = message;
	}

	public int getReason() {
		return reason;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
