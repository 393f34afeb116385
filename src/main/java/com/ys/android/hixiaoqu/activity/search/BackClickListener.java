/*
 * Closes the search screen when the home icon in its custom action bar is tapped.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	BackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
	
}
