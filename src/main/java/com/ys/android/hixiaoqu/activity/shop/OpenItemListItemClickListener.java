/*
 * Row-click handler on SubmitShoppingCartActivity. Any row opens the item list, because position
 * and id are ignored, the same as OpenItemListClickListener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;
import android.widget.AdapterView;

class OpenItemListItemClickListener implements AdapterView.OnItemClickListener {

    final SubmitShoppingCartActivity activity;

    OpenItemListItemClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openItemList();
    }
}
