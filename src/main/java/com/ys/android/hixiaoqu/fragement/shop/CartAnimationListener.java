/*
 * Listens to the add-to-cart animation and does its work only when it ends: hides the moving
 * image, re-enables the button, confirms with a toast and refreshes. AddToCartCallback plays this
 * animation on its bottom-button path.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CartAnimationListener implements Animation.AnimationListener {
    final ShopItemDetailFragment fragment;
    final Button button;

    CartAnimationListener(final ShopItemDetailFragment fragment, final Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden here so the animated image does not stay on screen after the animation.
        fragment.animItemImage.setVisibility(View.GONE);
        fragment.enableButton(button);
        fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                R.string.add_shopping_cart));
        fragment.notifyRefresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
