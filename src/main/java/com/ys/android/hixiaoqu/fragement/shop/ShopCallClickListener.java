/*
 * Starts a call to the shop from the item detail screen, or shows a long toast while shopItem is
 * still null.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopCallClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    ShopCallClickListener(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shopItem != null) {
            fragment.callShop();
        } else {
            // The toast text is read from the shop_not_init_finish string resource.
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                    R.string.shop_not_init_finish));
        }
    }
}
