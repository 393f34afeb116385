/*
 * Treats a tap on a top-level category as the final choice: it puts that group's name, id and
 * photo URL into an intent, sets it as the activity's RESULT_OK result and finishes the activity.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CategoryFragement fragment;

	CategoryGroupClickListener(CategoryFragement f) {
		this.fragment = f;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Intent intent = new Intent();
		intent.putExtra("categoryName",
				fragment.categories.get(groupPosition).getCategoryName());
		intent.putExtra("categoryId",
				fragment.categories.get(groupPosition).getCategoryId());
		intent.putExtra("categoryPhotoUrl",
				fragment.categories.get(groupPosition).getCategoryPhotoUrl());
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
		// Returning true marks the click as handled, so tapping a group does not expand it.
		return true;

	}
}
