/*
 * Stand-in for the decaplus framework's FileFilterException, which no registry serves: an upload
 * was refused before it was stored.
 */
package com.ileadon.decaplus.exception;

public class FileFilterException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileFilterException(String message) {
		super(message);
	}
}
