/*
 * Unchecked exception that callers need not declare; it takes a message, a cause, or both.
 */
package com.belderia.toolkit.utils;

public class ReflectException extends RuntimeException {

	private static final long serialVersionUID = 858774075258496016L;

	public ReflectException(String message) {
		super(message);
	}

	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectException(Throwable cause) {
		super(cause);
	}
}
