/*
 * Describes one entry of a discover list: a type, a title and an icon resource id, with an
 * optional url, description and color.
 */
package com.ys.android.hixiaoqu.modal;

public class DiscoverItem {

	private String type;
	private String title;
	private String desc;
	private String url;
	private String color;
	private int iconId;

	public DiscoverItem(String type, String title, int iconId) {
		this.type = type;
		this.title = title;
		this.iconId = iconId;
	}

	public DiscoverItem(String type, String title, int iconId, String url) {
		this(type, title, iconId);
		this.url = url;
	}

	/**
	 * Chains to the four-argument constructor, which chains to the three-argument one, so all six
	 * fields are set here. The shorter forms leave url, desc and color null.
	 */
	public DiscoverItem(String type, String title, String desc, String url, String color, int iconId) {
		this(type, title, iconId, url);
		this.desc = desc;
		this.color = color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
