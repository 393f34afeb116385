/*
 * Toggles OldNearByFoodFragement's sub-category grid on click. It clears showAllowed when it hides
 * the grid and clears hideAllowed when it shows it.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodToggleClickListener implements View.OnClickListener{

	final OldNearByFoodFragement fragment;
	
	FoodToggleClickListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		if (fragment.subCategoryGrid.getVisibility() == View.VISIBLE) {
			fragment.hideSubCategoryFilter();
			fragment.showAllowed = false;
		} else {
			fragment.showSubCategoryFilter();
			fragment.hideAllowed = false;
		}
	}

}
