/*
 * Exception that carries an integer reason code, taken from the constants below, and an optional
 * message held in its own field; both can be changed after construction.
 */
package com.vellavio.exception;

import java.security.GeneralSecurityException;

public class RegistException extends GeneralSecurityException {

	private static final long serialVersionUID = 1710781862732513055L;

	public static final int OVER = 1;
	public static final int DROP = 2;
	public static final int MANUAL_OVER = 3;
	public static final int NOT_FOUND = 4;
	public static final int END_LEC = 5;
	public static final int OVER_WAIT_CNT = 6;
	public static final int ALREADY_EXISTS = 7;
	public static final int ALREADY_FINISH = 8;
	public static final int NOT_CANCEL_STAT = 9;
	public static final int NOT_WAIT_CANCEL_STAT = 10;
	public static final int REASON_ETC = 99;

	private int reason;
	private String message;

	public RegistException() {
		this.reason = REASON_ETC;
	}

	public RegistException(int reason) {
		this.reason = reason;
	}

	/**
	 * Only the message is set here, so reason keeps the int default 0.
	 */
	public RegistException(String message) {
		this.message = message;
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	/**
	 * Returns this class's own field, so it is null unless the String constructor or setMessage
	 * supplied one.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
