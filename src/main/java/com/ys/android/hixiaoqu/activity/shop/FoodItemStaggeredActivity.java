/*
 * Shows the items of one shop item category: the category name and id come from the launching
 * intent, the name becomes the title of a search-style action bar, and a staggered item fragment
 * that receives the category id fills the frame layout.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.food.HomeFoodItemStaggeredFragement;

public class FoodItemStaggeredActivity extends BaseFragmentActivity {
	private String shopItemCategoryId;
	private String shopItemCategoryName;
	private int categoryPosition;
	private View searchBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_frame_layout);
		shopItemCategoryName = getIntent().getStringExtra("shopItemCategoryName");
		shopItemCategoryId = getIntent().getStringExtra("shopItemCategoryId");
		categoryPosition = getIntent().getIntExtra("categoryPosition", 0);
		
		// The returned action-bar view is kept so initSearch can find the search field inside it;
		// initSearch must therefore run after this call.
		searchBar = setupActionBarWithLayout(shopItemCategoryName, R.layout.action_bar_search, false);
		
		initSearch();
		addFragment();
	}
	
	private void addFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new HomeFoodItemStaggeredFragement(); 
		Bundle arguments = new Bundle();
		
		// Only the category id is passed on; the name and position stay in this activity.
		arguments.putString("shopItemCategoryId", shopItemCategoryId);
		
		fragment.setArguments(arguments);
	    transaction.replace(R.id.flPlaceHolder, fragment);
	    // commitAllowingStateLoss lets the replace go through even after the state has been saved,
	    // at the cost of the transaction possibly not being restored.
	    transaction.commitAllowingStateLoss();
	}
	
	private void initSearch() {
		// Tapping the search field is handled by SearchClickListener.
		searchBar.findViewById(R.id.etHomeSearch).setOnClickListener(new SearchClickListener(this));
	}

}
