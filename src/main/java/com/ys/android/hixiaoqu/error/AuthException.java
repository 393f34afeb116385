package com.ys.android.hixiaoqu.error;

/**
 * Thrown by the services when the server refuses the session (HTTP 401) or a reply reports
 * failure; the message is the text to show.
 */
public class AuthException extends Exception {

	public AuthException(String message) {
		super(message);
	}
}
