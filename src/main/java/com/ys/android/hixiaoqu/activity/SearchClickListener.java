/*
 * Opens the search screen when the search box is clicked, passing 1 as both the search range and
 * the tab index extras. The tab activity is the launching context.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

/**
 * 搜索框点击事件
 *
 */
class SearchClickListener implements View.OnClickListener {
	final MainActivityBottomTab tab;
	
	SearchClickListener(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(tab, SearchActivity.class);
		intent.putExtra("search_range", 1);
		intent.putExtra("search_tab_index",
				1);
		tab.startActivity(intent);
	}

}
