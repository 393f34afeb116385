package com.ys.android.hixiaoqu.data.constants;

import com.ys.android.hixiaoqu.modal.ExpMsg;

/**
 * Result of one HttpUtil request: the HTTP status code, the body text (read for codeOk) and the
 * error body parsed for codeServerError.
 */
public class HttpResult {

	public static final Integer codeOk = 200;

	public static final Integer codeUnauthorized = 401;

	public static final Integer codeServerError = 500;

	private Integer code;

	private String message;

	private ExpMsg expMsg;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ExpMsg getExpMsg() {
		return expMsg;
	}

	public void setExpMsg(ExpMsg expMsg) {
		this.expMsg = expMsg;
	}
}
