/*
 * Totals item quantities from a cart list, stores the sum in the application instance and
 * refreshes the tab's cart badge. A null list changes nothing, and failures are ignored.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShoppingCartCallback implements ListCallback<ShoppingCartItem> {

	final MainActivityBottomTab tab;
	
	ShoppingCartCallback(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(List<ShoppingCartItem> list) {

		if (list != null) {
			
			int count = 0;
			// 统计当前购物车内的商品件数
			if (list != null) {
				for (ShoppingCartItem cartItem : list) {
					// A null quantity counts as 0, e.g. quantities 2, null and 3 give a count of
					// 5.
					int num = cartItem.getNum() == null ? 0 : cartItem.getNum().intValue();
					count = count + num;
				}
			}
			HiXiaoQuApplication.getInstance().setCount(count);
			// 刷新小标
			tab.updateCartBadge();
			
		}

	}

	@Override
	public void onFailure(Integer messageId) {

	}


	
}
