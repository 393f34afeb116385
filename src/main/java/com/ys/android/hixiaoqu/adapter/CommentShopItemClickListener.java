/*
 * Opens the detail web page for the shop item a comment refers to. The shop id comes from the
 * adapter's currentText, and the item id and name come from the comment.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.CommentItem;

class CommentShopItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentItem comment;

    CommentShopItemClickListener(CommentAdapter adapter, CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A missing context, shop id or item id drops the click, so no intent is built with a null
        // shop or item id.
        if (adapter.context == null) {
            return;
        }

        if (adapter.currentText == null) {
            return;
        }

        if (comment.getShopItemId() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewShopItemDetailActivity.class);
        intent.putExtra("shopId", adapter.currentText);
        intent.putExtra("shopItemId", comment.getShopItemId());
        intent.putExtra("shopItemName", comment.getShopItemName());
        // Sent as a boolean extra, while shopDataSrc goes as the string "2".
        intent.putExtra("isBaiduData", false); // 不为百度数据
        intent.putExtra("shopDataSrc", "2");
        adapter.context.startActivity(intent);
    }
}
