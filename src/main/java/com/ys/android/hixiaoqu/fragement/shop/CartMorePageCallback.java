/*
 * Receives the next page of cart items and appends it to the fragment's cart list. It then hands
 * the whole list to the adapter, redraws, and ends the pull-to-refresh spinner.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class CartMorePageCallback implements ListCallback<ShoppingCartItem> {
    final ShoppingCartFragment fragment;

    CartMorePageCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShoppingCartItem> items) {
        // An empty page rolls pageNumber back by one so the next pull asks for the same page
        // again. For example, an empty reply for page 3 leaves pageNumber at 2 and shows a "no
        // more data" toast.
        if(items.size() == 0) {
            this.fragment.pageNumber = this.fragment.pageNumber - 1;
            this.fragment.showLongToast(ResourceUtils.getText(this.fragment.getActivity(), R.string.msg_no_more_data));
        }

        // pageItems holds only the latest page; cartItems holds the whole cart.
        this.fragment.pageItems = items;
        // Adding an empty page changes nothing, so the redraw and onRefreshComplete still run on
        // that path.
        this.fragment.cartItems.addAll(this.fragment.pageItems);
        this.fragment.cartAdapter.setItems(this.fragment.cartItems);
        this.fragment.cartAdapter.notifyDataSetChanged();
        this.fragment.pullListView.onRefreshComplete();
    }

    /**
     * A failure changes no fragment state.
     */
    @Override
    public void onFailure(Integer errorCode) {
    }
}
