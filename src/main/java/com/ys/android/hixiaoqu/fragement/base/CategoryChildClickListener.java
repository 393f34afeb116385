/*
 * Handles a tap on a subcategory in CategoryFragement's list by returning that subcategory's name,
 * id and photo URL to the calling activity as a RESULT_OK result, then finishing the activity.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ys.android.hixiaoqu.modal.Category;

import java.util.List;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

	final CategoryFragement fragment;

	CategoryChildClickListener(CategoryFragement f) {
		this.fragment = f;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Each early exit returns true, so the list treats the click as handled. A null group, a
		// null or empty sub-list, or a null child leaves no result set and the activity open.
		Category category = fragment.categories.get(groupPosition);
		if (category == null) {
			return true;
		}
		List<Category> subCategory=category.getSubCategorys();
		if(subCategory==null||subCategory.size()<=0){
			return true;
		}
		if (subCategory.get(childPosition) == null) {
			return true;
		}
		Intent intent = new Intent();
		// These are the same extra keys that CategoryGroupClickListener uses, so the receiver
		// reads a group pick and a child pick the same way.
		intent.putExtra("categoryName",
				fragment.categories.get(groupPosition).getSubCategorys()
						.get(childPosition).getCategoryName());
		intent.putExtra("categoryId",
				fragment.categories.get(groupPosition).getSubCategorys()
						.get(childPosition).getCategoryId());
		intent.putExtra("categoryPhotoUrl",
				fragment.categories.get(groupPosition).getSubCategorys()
						.get(childPosition).getCategoryPhotoUrl());
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
		return true;
	}

}
