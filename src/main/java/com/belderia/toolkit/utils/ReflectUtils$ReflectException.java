package com.belderia.toolkit.utils;

public class ReflectUtils$ReflectException extends RuntimeException {

	/**
	 * A fixed serialVersionUID keeps the serialized form compatible when the class changes.
	 */
	private static final long serialVersionUID = 858774075258496016L;

	public ReflectUtils$ReflectException(String message) {
		super(message);
	}

	public ReflectUtils$ReflectException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectUtils$ReflectException(Throwable cause) {
		super(cause);
	}
}
