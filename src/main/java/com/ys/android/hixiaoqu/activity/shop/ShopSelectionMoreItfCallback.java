/*
 * Handles a further page from the itf source. A full page is appended and displayed with next-page
 * mode on. Anything shorter, including an empty page, is not appended here, and the activity is
 * asked for the next shop list instead.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopSelectionMoreItfCallback implements ListCallback<Shop> {

    final ShopSelectionActivity activity;

    ShopSelectionMoreItfCallback(ShopSelectionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Shop> shops) {
        Log.d("hixiaoqu", "findMoreItfList size is:" + shops.size());
        if (shops.size() == 0) {
            // An empty result decrements nextPage and shows a toast, then still falls through to
            // requestNextShopList below.
            --activity.nextPage;
            activity.showLongToast(ResourceUtils.getText(activity, R.string.msg_no_more_data));
        }
        activity.moreShops = shops;
        // 返回整页数据时直接追加显示
        if (activity.moreShops.size() == activity.pageSize) {
            activity.nextPageMode = true;
            activity.shops.addAll(activity.moreShops);
            activity.shopAdapter.setItems(activity.shops);
            activity.shopAdapter.notifyDataSetChanged();
            activity.pullListView.onRefreshComplete();
            // 显示列表
            activity.showList();
            activity.showEmptyView();
            return;
        }
        // On this path nextPageMode is left unchanged and the pull refresh is not ended.
        activity.requestNextShopList();
    }

    @Override
    public void onFailure(Integer errorNum) {
        activity.pullListView.onRefreshComplete();
        // 显示列表
        activity.showList();
        activity.showEmptyView();
    }
}
