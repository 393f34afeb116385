package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * When the zoom ends, the cell gets its size back and the item's detail opens. The click was
 * already logged when the zoom started.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

	final TabHomeFragement fragment;
	final ShopItem item;
	final View view;

	AnimationEndListener(TabHomeFragement fragment, ShopItem item, View view) {
		this.fragment = fragment;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setScaleX(1.0f);
		view.setScaleY(1.0f);
		if (fragment.isAdded()) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), ShopItemDetailActivity.class);
			intent.putExtra("shopId", item.getShopId());
			intent.putExtra("shopItemId", item.getItemId());
			fragment.startActivity(intent);
		}
	}
}
