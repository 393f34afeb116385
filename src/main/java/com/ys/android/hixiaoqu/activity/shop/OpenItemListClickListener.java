/*
 * Click handler on SubmitShoppingCartActivity that opens the item list, whatever view was clicked.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class OpenItemListClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    OpenItemListClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openItemList();
    }
}
