/*
 * Pairs a code with its display text for one spinner choice. Both come through the only
 * constructor, and either may be null.
 */
package com.ys.android.hixiaoqu.modal;

public class SpinnerDto {

	private String code;
	private String text;

	public SpinnerDto(String code, String text) {
		this.code = code;
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
