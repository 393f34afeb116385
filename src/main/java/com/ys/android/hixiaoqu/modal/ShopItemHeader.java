package com.ys.android.hixiaoqu.modal;

/**
 * Heading of a group in the recommended list: an icon, a name and a label line.
 */
public class ShopItemHeader {

	private String iconUrl;

	private String name;

	private String label;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
