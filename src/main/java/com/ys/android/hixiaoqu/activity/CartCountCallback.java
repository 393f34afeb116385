/*
 * Adds up the item quantities of a fetched shopping cart list, stores the total as the
 * application-wide count and asks the main activity to redraw its cart badge.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * 统计购物车商品数量
 */
class CartCountCallback implements ListCallback<ShoppingCartItem> {

	final MainActivity activity;

	CartCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ShoppingCartItem> data) {
		if (data != null) {
			int count = 0;
			if (data != null) {
				for (ShoppingCartItem item : data) {
					// A null quantity counts as zero. An empty list stores 0, while a null list
					// leaves the stored count and the badge unchanged.
					count += (item.getNum() == null ? 0 : item.getNum());
				}
			}
			HiXiaoQuApplication.getInstance().setCount(Integer.valueOf(count));
			activity.updateCartBadge();
		}
	}

	@Override
	public void onFailure(Integer reason) {

	}

}
