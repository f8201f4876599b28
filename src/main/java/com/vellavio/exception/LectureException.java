/*
 * Checked exception whose only content is the message passed to its constructor.
 */
package com.vellavio.exception;

public class LectureException extends Exception {

	private static final long serialVersionUID = 1L;

	public LectureException(String message) {
		super(message);
	}
}
