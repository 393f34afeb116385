/*
 * Handles the reply to an add-to-cart request for a ShopItemDetailFragment. On success it either
 * plays the cart animation (bottom button) or refreshes at once, then empties the fragment's
 * cartItems. On failure it re-enables the button and shows the server's message or a generic one.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.Button;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AddToCartCallback implements ResultCallback<OperateResult> {

    final ShopItemDetailFragment fragment;
    /**
     * Chooses the animated path in onSuccess; button is the view handed back to enableButton.
     */
    final boolean isBottom;
    final Button button;

    AddToCartCallback(final ShopItemDetailFragment fragment, final boolean isBottom,
                      final Button button) {
        this.fragment = fragment;
        this.isBottom = isBottom;
        this.button = button;
    }

    @Override
    public void onSuccess(final OperateResult successResult) {
        fragment.dismissLoading();
        // For the bottom button, only the animation is played here. The button is re-enabled and the
        // refresh sent directly only on the other path.
        if (isBottom) {
            fragment.playAddToCartAnimation(button);
        } else {
            fragment.notifyRefresh();
            fragment.enableButton(button);
        }
        // Cleared only on success, so a failed request leaves cartItems as they were.
        fragment.cartItems.clear();
    }

    @Override
    public void onFailure(final Integer errorCode, final OperateResult failResult) {
        // Every failure hides the loading view and re-enables the button before the toast.
        fragment.dismissLoading();
        fragment.enableButton(button);
        if (failResult != null && failResult.hasExpMsg()) {
            fragment.showLongToast(failResult.getExpText());
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                    R.string.msg_error_data_capture));
        }
    }
}
