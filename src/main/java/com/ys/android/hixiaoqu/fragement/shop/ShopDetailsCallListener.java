/*
 * Calls the shop from the shop details screen once shopDetail is set; while it is null, a long
 * toast with the shop_not_init_finish text appears instead.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopDetailsCallListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsCallListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        if (fragment.shopDetail != null) {
            fragment.callShop();
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.shop_not_init_finish));
        }
	}

}
