/*
 * Receives the shop list for MyShopActivity, shows it in the adapter and hides the loading view.
 * Both outcomes clear the requested flag and show the empty view when there are no shops. When the
 * request succeeds with an empty list, it also opens ManageShopActivity in add mode straight away.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class MyShopListCallback implements ListCallback<Shop> {
    final MyShopActivity activity;

    MyShopListCallback(MyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Shop> result) {
        // The list is kept on the activity as well as in the adapter, because updateEmptyView
        // reads activity.shops.
        activity.shops = result;
        activity.adapter.setShops(result);
        activity.adapter.notifyDataSetChanged();

        activity.loadingView.setVisibility(View.GONE);
        updateEmptyView();

        // A null result opens nothing; only a non-null empty list opens the add page, with request
        // code 1000 as in AddShopClickListener.
        if (activity.shops != null && activity.shops.size() == 0) {
            //自动打开添加商铺窗口
            Intent intent = new Intent();
            intent.setClass(activity.getActivity(), ManageShopActivity.class);
            intent.putExtra("isAddShopAction", true);
            activity.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onFailure(Integer msg) {
        activity.loadingView.setVisibility(View.GONE);
        updateEmptyView();
    }

    protected void updateEmptyView() {
        // Clearing this lets AddShopClickListener act on taps again.
        activity.requested = false;
        // This runs on failure too, so shops may still be null here.
        if (activity.shops == null || activity.shops.size() == 0) {
            View emptyView = activity.findViewById(R.id.view_empty);
            emptyView.setVisibility(View.VISIBLE);
            activity.listView.setEmptyView(emptyView);
        }
    }
}
