/*
 * Turns the typed coupon code into the activity's CouponCodeItem, publishes its code and label on
 * the application instance and redraws the coupon area.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.CouponCodeItem;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * Keeps the entered code as the coupon code in use and shows it; an empty entry is refused.
 */
class UseCouponButtonListener implements View.OnClickListener {

	final SelectCouponCodeActivity activity;

	UseCouponButtonListener(SelectCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Surrounding spaces are dropped, so " AB12 " is kept as "AB12".
		String code = activity.couponCodeEdit.getText().toString().trim();
		if (StringUtils.isEmpty(code)) {
			activity.showToast(activity.getString(R.string.coupon_code_empty));
			return;
		}
		activity.couponCodeItem = new CouponCodeItem(code, activity.getString(R.string.coupon_code_in_use));
		// Kept on the application instance so other screens can read it; the text saved next is
		// the in-use label, not the code.
		HiXiaoQuApplication.getInstance().setCouponCode(activity.couponCodeItem.getCode());
		HiXiaoQuApplication.getInstance().setCouponCodeText(activity.couponCodeItem.getText());
		// Runs last so the view shows the item just set.
		activity.refreshCouponView();
	}
}
