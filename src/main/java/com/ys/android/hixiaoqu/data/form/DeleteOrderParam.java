package com.ys.android.hixiaoqu.data.form;

/**
 * Order statistics request: errorMessage holds the role ("Buyer", "Seller" or "Both").
 */
public class DeleteOrderParam {

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
