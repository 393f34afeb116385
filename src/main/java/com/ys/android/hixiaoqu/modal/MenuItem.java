/*
 * One menu entry: a code, display text, an icon resource id and a priority number.
 */
package com.ys.android.hixiaoqu.modal;

public class MenuItem {

	private String menuCode;
	private String text;
	private int iconId;
	private int priority;

	/**
	 * Leaves the two Strings null and iconId and priority at 0 until the setters run.
	 */
	public MenuItem() {
	}

	public MenuItem(String menuCode, String text, int iconId, int priority) {
		this.menuCode = menuCode;
		this.text = text;
		this.iconId = iconId;
		this.priority = priority;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
