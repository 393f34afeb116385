/*
 * Handles a further page of shops. Results are appended to the activity list, the adapter is
 * refreshed and the pull refresh is ended, then the list and empty view are updated. A failure
 * does only the last three steps.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopSelectionMoreCallback implements ListCallback<Shop> {

    final ShopSelectionActivity activity;

    ShopSelectionMoreCallback(ShopSelectionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Shop> result) {
        Log.d("hixiaoqu", "findBaiduMoreList size is:" + result.size());
        if (result.size() == 0) {
            // An empty page decrements nextCategoryPage, for example from 3 to 2, and shows a
            // no-more-data toast.
            --activity.nextCategoryPage;
            activity.showLongToast(ResourceUtils.getText(activity, R.string.msg_no_more_data));
        }
        activity.moreShops = result;
        // moreShops keeps only this page, while shops accumulates every page loaded so far.
        activity.shops.addAll(activity.moreShops);
        activity.shopAdapter.setItems(activity.shops);
        activity.shopAdapter.notifyDataSetChanged();
        activity.pullListView.onRefreshComplete();

        activity.showList();
        activity.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorNum) {
        activity.pullListView.onRefreshComplete();

        activity.showList();
        activity.showEmptyView();
    }
}
