package com.ys.android.hixiaoqu.error;

/**
 * Thrown by the services when the server answers with a status they do not handle; the message is
 * the text to show.
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}
}
