/*
 * Lists the user's available coupons in a ListView and offers a Next button plus a link to the
 * coupon rules page. onCreate builds the action bar, finds the views and attaches the adapter,
 * binds the listeners, and then starts LoadCouponsTask. The task reports back through
 * CouponLoadCallback, and the couponItems list and loadingLayout are package-visible, presumably
 * so same-package code can reach them.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.AvailableCouponAdapter;
import com.ys.android.hixiaoqu.common.config.AppConfig;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.data.form.CouponParams;
import com.ys.android.hixiaoqu.task.impl.LoadCouponsTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponsActivity extends BaseFragmentActivity {
	
	AvailableCouponAdapter couponAdapter;
	List<CouponItem> couponItems = new ArrayList<CouponItem>();
	private ListView couponListView;
	LinearLayout loadingLayout;
	private Button nextButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBarWithLayout("我的咖券", R.layout.action_bar_with_info, false);
		setContentView(R.layout.activity_select_coupons);
		// initViews has to run first, because bindListeners uses couponListView and nextButton,
		// which are only assigned there.
		initViews();
		bindListeners();
		loadCoupons();
	}
	
	private void bindListeners() {
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
		nextButton.setOnClickListener(new CouponNextButtonListener(this));
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.view_loading);
		couponListView = (ListView) findViewById(R.id.lvCouponList);
		couponAdapter = new AvailableCouponAdapter(
				getContextActivity());
		couponListView.setAdapter(couponAdapter);
		// The adapter is given couponItems while that list is still empty; the coupons only arrive
		// later from the task started in loadCoupons.
		couponAdapter.setCoupons(couponItems);
		nextButton = (Button) findViewById(R.id.btnNext);
	}
	
	/**
	 * Opens CommonWebviewActivity with the coupon-rule title and AppConfig.COUPON_RULE_URL, and
	 * passes isHideActionBar as false so the web view keeps its action bar.
	 */
	final void openCouponRuleWeb() {
		Intent it = new Intent();
		it.setClass(getContextActivity(),
				CommonWebviewActivity.class);
		it.putExtra("mvTitle",
				ResourceUtils.getText(getContextActivity(), R.string.coupon_rule));
		it.putExtra("mvUrl",
				AppConfig.COUPON_RULE_URL);
		it.putExtra(
				"isHideActionBar", false);
		startActivity(it);
	}
	
	private void loadCoupons() {
		LoadCouponsTask task = new LoadCouponsTask(
				this, new CouponLoadCallback(this));
		CouponParams request = new CouponParams();
		// The request sends the fixed pair label "Avai", value "All" to the coupon task.
		request.setLabel("Avai");
		request.setValue("All");
		task.execute(request);
	}

	
	/**
	 * Acts only when couponItems is empty: it makes view_empty visible and registers it as the
	 * list's empty view, so the list swaps to it whenever the adapter has no rows.
	 */
	protected void showEmptyView() {
		if (couponItems.size() == 0) {
			View emptyView = findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			couponListView.setEmptyView(emptyView);
		}
	}

	/**
	 * Returns this activity, for use where an Activity context is needed.
	 */
	final Activity getContextActivity() {
		return this;
	}

}
