/*
 * Click handler for OldNearByFoodFragement that only opens the fragment's popup through showPopup.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;

class FoodButtonClickListener implements View.OnClickListener{

	final OldNearByFoodFragement fragment;
	
	FoodButtonClickListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.showPopup();
	}

}
