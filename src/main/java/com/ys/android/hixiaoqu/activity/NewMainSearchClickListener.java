/*
 * Click listener that opens the search screen from the new main activity and passes a search range
 * and a tab index of 1 each.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class NewMainSearchClickListener implements View.OnClickListener {

    final NewMainActivity activity;

    NewMainSearchClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Explicit intent, aimed at SearchActivity from this activity.
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("search_range", 1);
        intent.putExtra("search_tab_index", 1);
        activity.startActivity(intent);
    }

}
