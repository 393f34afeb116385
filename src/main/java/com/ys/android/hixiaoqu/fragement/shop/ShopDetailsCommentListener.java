/*
 * Opens CommentActivity for the current shop when the comment control of a ShopDetailsFragment is
 * clicked, passing the id under the "shopId" extra.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.CommentActivity;

class ShopDetailsCommentListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsCommentListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

        // Clicks while the fragment is detached do nothing.
        if (fragment.isAdded()) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), CommentActivity.class);
            intent.putExtra("shopId", fragment.shopId);
            fragment.startActivity(intent);
        }
	}

}
