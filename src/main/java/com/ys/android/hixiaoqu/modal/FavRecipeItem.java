package com.ys.android.hixiaoqu.modal;

import java.util.List;

/**
 * A favourite recipe: the item fields of a favourite, plus the recipe's page and its category
 * names.
 */
public class FavRecipeItem extends FavouriteItem {

	private String pageUrl;
	private List<String> categoryNames;

	public String getPageUrl() {
		return pageUrl;
	}

	/**
	 * The first names, at most max of them, separated by spaces; empty when there are none.
	 */
	public String getCategoryNames(int max) {
		StringBuilder names = new StringBuilder();
		if (categoryNames != null) {
			for (int i = 0; i < categoryNames.size() && i < max; i++) {
				if (i > 0) {
					names.append(' ');
				}
				names.append(categoryNames.get(i));
			}
		}
		return names.toString();
	}
}
