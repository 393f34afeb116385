/*
 * Stores the position of each group as it expands in CategoryFragement.expandedGroup, so the field
 * always holds the latest one.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final CategoryFragement fragment;

	CategoryGroupExpandListener(CategoryFragement f) {
		this.fragment = f;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		fragment.expandedGroup = groupPosition;
	}

}
