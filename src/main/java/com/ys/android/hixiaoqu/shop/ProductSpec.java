package com.ys.android.hixiaoqu.shop;

import java.util.List;

/**
 * Shopping cart request: ps and pn page the cart list, title (the delete type) and options (the item
 * ids) select the entries to delete.
 */
public class ProductSpec {

	private String ps;
	private String pn;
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
