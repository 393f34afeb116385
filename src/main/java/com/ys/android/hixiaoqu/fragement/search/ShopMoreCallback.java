/*
 * Appends a further page of shops. It keeps listPageCounter and pageIndex in step, with pageIndex
 * always set to listPageCounter - 1. An empty page or a failed request steps listPageCounter back
 * by one, but only an empty page shows the no-more-data toast.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopMoreCallback implements ListCallback<Shop> {

    final SearchByShopFragement shopFragment;

    ShopMoreCallback(SearchByShopFragement shopFragment) {
        this.shopFragment = shopFragment;
    }

    @Override
    public void onSuccess(List<Shop> data) {
        Log.d("hixiaoqu", "findMoreItfList size is:" + data.size());
        // 如果没有数据了。那么我们把请求的页数-1
        if (data.size() == 0) {
            shopFragment.listPageCounter--;
            shopFragment.showLongToast(ResourceUtils.getText(shopFragment.getActivity(),
                    R.string.msg_no_more_data));
        }
        // Example: a reply with rows for page 2 leaves listPageCounter 2 and pageIndex 1; an empty
        // reply gives 1 and 0.
        shopFragment.pageIndex = shopFragment.listPageCounter - 1;
        // shops must already be set by ShopListCallback. Appending an empty page leaves it
        // unchanged.
        shopFragment.shopBuffer = data;
        // 最终数据的绑定
        shopFragment.shops.addAll(shopFragment.shopBuffer);
        shopFragment.adapter.setShowPhoto(shopFragment.isLbsMode());
        shopFragment.adapter.setItems(shopFragment.shops);
        shopFragment.adapter.notifyDataSetChanged();
        // 控制listview状态
        shopFragment.pullListView.onRefreshComplete();
        shopFragment.showResultList();
        shopFragment.showEmptyState();
    }

    @Override
    public void onFailure(Integer msgCode) {
        // The counters move as for an empty page, but no rows are added and no toast appears.
        shopFragment.listPageCounter--;
        shopFragment.pageIndex = shopFragment.listPageCounter - 1;
        shopFragment.showResultList();
        shopFragment.pullListView.onRefreshComplete();
        shopFragment.showEmptyState();
    }


}
