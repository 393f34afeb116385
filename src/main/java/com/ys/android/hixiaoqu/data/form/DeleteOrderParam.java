package com.ys.android.hixiaoqu.data.form;

/**
 * Order request used for the order statistics and for processing orders. errorMessage holds the role
 * ("Buyer", "Seller" or "Both"), helpText the user id and options the order numbers.
 */
public class DeleteOrderParam {

	private String errorMessage;
	private String tooltip;
	private String helpText;
	private String[] options;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String[] getOptions() {
		return options;
	}

	public void setOptions(String[] options) {
		this.options = options;
	}
}
