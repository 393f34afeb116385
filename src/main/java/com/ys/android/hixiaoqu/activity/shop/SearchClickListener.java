/*
 * Opens the search screen from the food item list, passing search_range 1 and search_tab_index 1
 * as the starting values.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

/**
 * 搜索内容的点击监听。
 */
class SearchClickListener implements View.OnClickListener {

    /** 父容器 */
    final FoodItemStaggeredActivity activity;

    SearchClickListener(FoodItemStaggeredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new intent is built on each tap, so no extras carry over from one search to the next.
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("search_range", 1);
        intent.putExtra("search_tab_index", 1);
        activity.startActivity(intent);
    }
}
