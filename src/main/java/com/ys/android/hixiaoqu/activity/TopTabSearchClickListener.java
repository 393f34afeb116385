/*
 * Click listener on the top-tab screen that opens SearchActivity with search_range and
 * search_tab_index both set to 1.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class TopTabSearchClickListener implements View.OnClickListener {

    final MainActivityTopTab tab;

    TopTabSearchClickListener(MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        // Explicit intent, aimed at SearchActivity from the tab activity.
        Intent intent = new Intent();
        intent.setClass(tab, SearchActivity.class);
        intent.putExtra("search_range", 1);
        intent.putExtra("search_tab_index", 1);
        tab.startActivity(intent);
    }

}
