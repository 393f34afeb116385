package com.ys.android.hixiaoqu.order;

/**
 * Action holder of the recipe detail screen: hint is the user id, label the recipe id and tip the
 * like action ("Give" or "Cancel").
 */
public class ActionOption {

	private String hint;
	private String label;
	private String tip;

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
