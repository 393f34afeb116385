/*
 * Toggles a category's expand flag when its header is tapped, or shows a toast if the category has
 * no favourites. It then refreshes the adapter.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.view.View;
import android.widget.ExpandableListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FavByCategoryFragement fragment;

	CategoryGroupClickListener(FavByCategoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// A null category, a null item list and an empty list all count as empty, and the expand
		// flag is left unchanged in those cases.
		if (fragment.categories.get(groupPosition) == null || fragment.categories.get(groupPosition).getFavouriteItems() == null
				|| fragment.categories.get(groupPosition).getFavouriteItems().size() == 0) {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.favitem_is_empty));
		} else {
			Category category = fragment.categories.get(groupPosition);
			if (category.isExpand()) {
				category.setExpand(false);
			} else {
				category.setExpand(true);
			}
		}
		// Runs in both branches, so the adapter redraws from the current expand flags.
		fragment.categoryAdapter.notifyDataSetChanged();
		return false;//如果为true，点击事件会被拦截，不会执行已下操作
	}
}
