/*
 * Displays the activity_edit_myshop layout under the base activity and does nothing else.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

public class AddShopSuccessActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_myshop);
	}

}
