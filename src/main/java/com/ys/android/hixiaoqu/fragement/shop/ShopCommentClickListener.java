/*
 * Click handler that opens the comment screen for the current item, passing type "Item", the shop
 * id and the item id.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.CommentActivity;

class ShopCommentClickListener implements View.OnClickListener {

	final ShopItemDetailFragment fragment;

	ShopCommentClickListener(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isAdded()) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), CommentActivity.class);
			intent.putExtra("comment_type", "Item");
			intent.putExtra("shopId", fragment.shopId);
			intent.putExtra("shopItemId", fragment.shopItemId);

			// Started for a result with request code 1019, the code a result handler must match.
			fragment.startActivityForResult(intent, 1019);
		}
	}
}
