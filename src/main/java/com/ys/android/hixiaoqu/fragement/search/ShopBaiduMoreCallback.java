/*
 * Appends a further batch of shops, counted by lbsPageCounter, and redraws the list. An empty
 * batch steps lbsPageCounter back by one and shows a no-more-data toast. pageIndex is not touched.
 * A failure only stops the refresh indicator.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopBaiduMoreCallback implements ListCallback<Shop> {
    final SearchByShopFragement shopFragment;

    ShopBaiduMoreCallback(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void onSuccess(List<Shop> data) {
        Log.d("hixiaoqu", "findBaiduMoreList size is:" + data.size());
        if (data.size() == 0) {
            shopFragment.lbsPageCounter--;
            shopFragment.showLongToast(ResourceUtils.getText(shopFragment.getActivity(),
                    R.string.msg_no_more_data));
        }
        // Example: an empty reply after lbsPageCounter reached 3 lowers it to 2 and adds no rows.
        shopFragment.shopBuffer = data;
        // 最终数据的绑定
        shopFragment.shops.addAll(shopFragment.shopBuffer);
        // Photo display is reapplied from isLbsMode on every batch, before the adapter receives
        // the merged list.
        shopFragment.adapter.setShowPhoto(shopFragment.isLbsMode());
        shopFragment.adapter.setItems(shopFragment.shops);
        shopFragment.adapter.notifyDataSetChanged();
        // 控制listview状态
        shopFragment.pullListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer msgCode) {
        shopFragment.pullListView.onRefreshComplete();
    }
}
