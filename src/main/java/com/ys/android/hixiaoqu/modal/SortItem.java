/*
 * Describes one sort option: a type code, a display name and a direction flag. The constructor
 * sets all three, and the setters can change them later.
 */
package com.ys.android.hixiaoqu.modal;

public class SortItem {

	private String sortType;
	private String sortName;
	private boolean orderByAsc;

	/**
	 * This is the only constructor, so each SortItem starts with all three values set.
	 */
	public SortItem(String sortType, String sortName, boolean orderByAsc) {
		this.sortType = sortType;
		this.sortName = sortName;
		this.orderByAsc = orderByAsc;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public boolean isOrderByAsc() {
		return orderByAsc;
	}

	public void setOrderByAsc(boolean orderByAsc) {
		this.orderByAsc = orderByAsc;
	}
}
