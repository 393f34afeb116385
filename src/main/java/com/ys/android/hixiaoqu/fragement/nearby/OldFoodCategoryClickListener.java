/*
 * Applies a tapped sub-category as the old nearby food list's filter and highlights the tapped
 * cell, doing nothing when that position's entry is null.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类过滤的条件点击事件处理
 */
class OldFoodCategoryClickListener implements AdapterView.OnItemClickListener{

	final OldNearByFoodFragement fragment;
	
	OldFoodCategoryClickListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}
	
	/**
	 * 处理分类过滤的条件点击事件
	 * @param parent 过滤条件所在的view
	 * @param view 过滤条件的表格
	 * @param position 具体的过滤条件
	 * @param id id
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// The list is built again for each lookup, so the null check and the applied entry come
		// from separate calls to buildSubCategories.
		if (fragment.buildSubCategories().get(position) != null) {

			fragment.applyCategory(fragment.buildSubCategories().get(position));
			fragment.highlightSubCategory(view);
		}
	}

}
