package com.ys.android.hixiaoqu.data.product;

/**
 * Search result the user opened: color is the search key, material the id of the opened entry.
 */
public class SearchClickLog {

	private String color;
	private String material;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}
}
