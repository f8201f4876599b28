/*
 * Stand-in for the decaplus framework's FileUploadException, which no registry serves: a file
 * could not be stored.
 */
package com.ileadon.decaplus.exception;

public class FileUploadException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileUploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
