/*
 * Result handler for cart count updates: on success it signals the adapter's listener, and on
 * failure it only logs the error text.
 */
package com.ys.android.hixiaoqu.adapter;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class CartNumUpdateCallback implements ResultCallback<OperateResult> {

    final ShoppingCartListAdapter adapter;

    CartNumUpdateCallback(ShoppingCartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(OperateResult result) {
        Log.d("hixiaoqu", "updating cart num successfull!");
        // The listener hears about the change only on success; a failed update leaves it
        // uninformed.
        adapter.listener.onAction();
    }

    @Override
    public void onFailure(Integer status, OperateResult result) {
        Log.d("hixiaoqu", "updating cart num failire!");
        Log.d("hixiaoqu", result.getExpText());
    }
}
