/*
 * Lists the shopping cart items held by the application instance, using the submit adapter, under
 * an action bar titled from a string resource.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.SubmitShoppingCartListAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitItemListActivity extends BaseFragmentActivity {

	private SubmitShoppingCartListAdapter submitAdapter;
	
	private ListView itemListView;
	private List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_items);
		
		setupActionBar(ResourceUtils.getText(this, R.string.activity_submit_items), true, false);
		
		// The application's cart list replaces the empty initial list, so the screen shows what
		// the cart holds when the activity is created.
		items = HiXiaoQuApplication.getInstance().getCartItems();
		
		initList();
	}

	private void initList() {
		// The adapter is created once and reused if initList runs again.
		if(submitAdapter == null) {
			submitAdapter = new SubmitShoppingCartListAdapter(this);
		}
		
		itemListView = (ListView)findViewById(R.id.lvSubmitItems);
		
		submitAdapter.setItems(items);
		itemListView.setAdapter(submitAdapter);
	}
	

}
