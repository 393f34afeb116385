/*
 * Appends a further page of products to the item results. It keeps pageNumber and pageIndex in
 * step, with pageIndex always set to pageNumber - 1. An empty page or a failed request steps
 * pageNumber back by one.
 */
package com.ys.android.hixiaoqu.fragement.search;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ItemMoreCallback implements ListCallback<ShopItem> {
    final SearchByItemFragement itemFragment;

    ItemMoreCallback(SearchByItemFragement itemFragment) {
        this.itemFragment = itemFragment;
    }

    @Override
    public void onSuccess(List<ShopItem> data) {
        // 如果没有数据了。那么我们把请求的页数-1
        if (data.size() == 0) {
            itemFragment.pageNumber--;
            itemFragment.showLongToast(ResourceUtils.getText(
                    itemFragment.getActivity(), R.string.msg_no_more_data
            ));
        }
        // Example: a request for page 4 that returns rows leaves pageNumber 4 and pageIndex 3; an
        // empty reply gives 3 and 2.
        itemFragment.pageIndex = itemFragment.pageNumber - 1;
        // Appending an empty page leaves items unchanged. items must already hold a list from
        // ItemListCallback.
        itemFragment.itemBuffer = data;
        // 最终数据的绑定
        itemFragment.items.addAll(itemFragment.itemBuffer);
        itemFragment.adapter.setItems(itemFragment.items);
        itemFragment.adapter.notifyDataSetChanged();
        // 控制listview状态
        itemFragment.pullListView.onRefreshComplete();
        itemFragment.showResultList();
        itemFragment.showEmptyState();
    }

    @Override
    public void onFailure(Integer msgCode) {
        // A failure moves the counters exactly as an empty page does, without the no-more-data
        // toast.
        itemFragment.pageNumber--;
        itemFragment.pageIndex = itemFragment.pageNumber - 1;
        itemFragment.showResultList();
        itemFragment.pullListView.onRefreshComplete();
        itemFragment.showEmptyState();
    }

}
