/*
 * Shows or hides OldNearByFoodFragement's sub-category filter as its list scrolls, measured
 * against selectedPosition, and records the top visible row in tempPosition.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.AbsListView;

class FoodScrollListener implements AbsListView.OnScrollListener{

	final OldNearByFoodFragement fragment;
	
	FoodScrollListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		fragment.tempPosition = firstVisibleItem;

		// Hides the filter once the top row is three or more past selectedPosition, for example
		// selected 2 and first visible 5. Being back at row 0 shows it again, and that check runs
		// second, so it wins.
		if (firstVisibleItem - fragment.selectedPosition >= 3) {
			fragment.hideSubCategoryFilter();
		}

		if (firstVisibleItem == 0) {
			fragment.showSubCategoryFilter();
		}

		fragment.scrollFlag = false;

	}

}
