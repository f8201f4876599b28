/*
 * Stand-in for the decaplus framework's AuthorityException, which no registry serves: the signed-in
 * user may not do what was asked; the reason is a number.
 */
package com.ileadon.decaplus.exception;

public class AuthorityException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AuthorityException(int reason) {
		super("authority refused, reason " + reason);
	}
}
