/*
 * Puts the loaded coupons into the list adapter, reveals the empty view when there are none, and
 * hides the loading indicator whether the load succeeded or failed.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CouponListCallback implements ListCallback<CouponItem> {

	final CouponListActivity activity;
	
	CouponListCallback(CouponListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<CouponItem> results) {
		activity.coupons = results;
		activity.couponAdapter.setCoupons(activity.coupons);
		activity.couponAdapter.notifyDataSetChanged();
		refreshEmptyView();
        activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Integer errorCode) {
		// After a failure activity.coupons still holds its earlier value, and refreshEmptyView
		// reads that value.
		refreshEmptyView();
        activity.loadingView.setVisibility(View.GONE);
	}

	protected void refreshEmptyView() {
	    // This only turns the empty view on; a later non-empty load does not hide it here.
	    if (activity.coupons.size() == 0) {
	        View emptyView = activity.findViewById(R.id.view_empty);
	        emptyView.setVisibility(View.VISIBLE);
	        activity.couponListView.setEmptyView(emptyView);
	    }
	}
}
