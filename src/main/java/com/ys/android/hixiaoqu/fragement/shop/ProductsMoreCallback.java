/*
 * Appends a further page of products to the fragment's list and updates the adapter, the spinner
 * and the views. pageNumber is rolled back by one on an empty page and on a failure, so the next
 * pull asks for the same page again.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ProductsMoreCallback implements ListCallback<ShopItem> {
    final ShopProductsFragment fragment;

    ProductsMoreCallback(ShopProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShopItem> items) {
        // For example, a pageNumber of 4 with no items becomes 3, and a toast says there is no
        // more data.
        if(items.size() == 0) {
            this.fragment.pageNumber = this.fragment.pageNumber - 1;
            this.fragment.showLongToast(ResourceUtils.getText(this.fragment.getActivity(), R.string.msg_no_more_data));
        }

        // cachedItems keeps only this page, while shopItems keeps every page loaded so far.
        this.fragment.cachedItems = items;
        this.fragment.shopItems.addAll(this.fragment.cachedItems);
        this.fragment.shopItemAdapter.setItems(this.fragment.shopItems);
        this.fragment.shopItemAdapter.notifyDataSetChanged();
        this.fragment.pullListView.onRefreshComplete();
        this.fragment.showList();
        this.fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // Unlike an empty page, a failure shows no toast and leaves the lists untouched.
        this.fragment.pageNumber = this.fragment.pageNumber - 1;
        this.fragment.pullListView.onRefreshComplete();
        this.fragment.showList();
        this.fragment.showEmptyView();
    }
}
