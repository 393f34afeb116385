/*
 * Dialog confirm action that opens the comment screen for one item of the shown order, passing the
 * shop, order and item ids as extras.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class CommentItemTask implements DialogCallback {
    final OrderDetailActivity activity;
    final ShopItem shopItem;
    CommentItemTask(OrderDetailActivity activity, ShopItem item) {
        this.activity = activity;
        shopItem = item;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(activity.getThisActivity(), CommentActivity.class);
        intent.putExtra("comment_type", "Item");
        intent.putExtra("shopId", activity.order.getShopId());
        intent.putExtra("the_order_id", activity.order.getOrderNo());
        // If reading the item id throws, the exception is only printed, and the comment screen
        // still opens without a "shopItemId" extra.
        try {
            intent.putExtra("shopItemId", shopItem.getItemId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started for a result, so the detail activity gets the outcome under request code 1019.
        activity.startActivityForResult(intent, 1019);
    }
}
