/*
 * One recipe as listed: id, name, icon and cover urls, title, ingredients text, page url and two
 * counters.
 */
package com.ys.android.hixiaoqu.modal;

public class RecipeItem {

	private String id;
	private String name;
	private String iconUrl;
	/**
	 * title has a getter but no setter in this class.
	 */
	private String title;
	private String coverUrl;
	private String ingredients;
	private String pageUrl;
	/**
	 * praiseNum and viewNum are boxed Integers with getters only, so both read null until given a
	 * value, and unboxing them without a check would throw.
	 */
	private Integer praiseNum;
	private Integer viewNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getIngredients() {
		return ingredients;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}

	public Integer getViewNum() {
		return viewNum;
	}
}
