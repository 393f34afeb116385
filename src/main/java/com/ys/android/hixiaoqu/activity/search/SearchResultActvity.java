/*
 * Shows a search result screen with a back-enabled action bar and a container fragment in the
 * placeholder frame. Intents that arrive at creation or later through onNewIntent are checked for
 * the system search action. The query string of a matching intent is written to the debug log.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.search.SearchContainerFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 搜索结果
 *
 */
public class SearchResultActvity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frame_layout);
		setupActionBar(ResourceUtils.getText(this, R.string.search_result), true, false);

		showSearchContainer();
		handleSearchIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		 handleSearchIntent(intent);
	}
	
	private void showSearchContainer() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		final SearchContainerFragement fragment = new SearchContainerFragement();
		transaction.replace(R.id.flPlaceHolder, fragment);
		transaction.commitAllowingStateLoss();
	}
	
	private void handleSearchIntent(Intent intent) {
		// A null intent, or one without ACTION_SEARCH, is ignored.
		if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
		    String query = intent.getStringExtra(SearchManager.QUERY);
		    Log.d("hixiaoqu", "queryString:" + query);
		}
	}

}
