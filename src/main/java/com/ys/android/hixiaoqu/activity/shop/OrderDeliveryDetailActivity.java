/*
 * Full-screen activity with no title bar that shows the delivery detail layout; the back action
 * finishes it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

public class OrderDeliveryDetailActivity extends BaseFragmentActivity {

	private LayoutInflater layoutInflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(layoutInflater == null) {
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		// Window features have to be requested before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_submit_delivery_detail);
		// Stretches the window to the parent's width and height in both dimensions.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		initData();
		initViews();
		initListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initData() {
	}
	
	private void initViews() {
	}
	
	private void initListeners() {
	}

	/**
	 * Its public void (View) signature is the one a layout's android:onClick attribute needs; it
	 * simply closes this screen.
	 */
	public void onBackClick(View v) {
		finish();
	}
}
