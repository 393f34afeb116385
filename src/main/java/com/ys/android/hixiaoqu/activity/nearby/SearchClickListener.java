/*
 * Opens SearchActivity from the nearby food screen with a search_range of 2 and a search_tab_index
 * of 0 as intent extras; it ignores which view was tapped.
 */
package com.ys.android.hixiaoqu.activity.nearby;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final NearByFoodActivity activity;

    SearchClickListener(NearByFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("search_range", 2);
        intent.putExtra("search_tab_index", 0);
        activity.startActivity(intent);
    }
}
