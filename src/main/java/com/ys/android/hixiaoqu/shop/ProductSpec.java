package com.ys.android.hixiaoqu.shop;

import java.util.List;

/**
 * Shopping cart request: ps and pn page the cart list, type and itemIds select the entries to delete.
 */
public class ProductSpec {

	private String ps;
	private String pn;
	private String type;
	private String itemIds;
	private String title;
	private List<String> options;

	public ProductSpec() {
	}

	public ProductSpec(String ps, String pn) {
		this.ps = ps;
		this.pn = pn;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemIds() {
		return itemIds;
	}

	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}
}
