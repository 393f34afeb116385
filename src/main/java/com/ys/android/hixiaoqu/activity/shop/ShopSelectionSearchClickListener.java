/*
 * Opens the search screen from shop selection, passing search_range 1 and search_tab_index 0. It
 * uses startActivity, so no result comes back.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class ShopSelectionSearchClickListener implements View.OnClickListener {

    final ShopSelectionActivity activity;

    ShopSelectionSearchClickListener(ShopSelectionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("search_range", 1);
        intent.putExtra("search_tab_index", 0);
        activity.startActivity(intent);
    }
}
