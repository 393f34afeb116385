/*
 * Loads the shopping cart in the background, records the total item count on the application
 * object, and hands the cart to a ListCallback. doInBackground casts its arguments to ProductSpec
 * and calls loadCart. loadCart replaces cartItems with the result of
 * OrderService.queryShoppingCarts, then calls updateCartCount before returning a status code.
 * onPostExecute passes the code to deliverResult, which reads cartItems. The count is set on the
 * worker thread, before any callback runs.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载购物车并更新商品总数
 * 
 **/
public class ShoppingCartLoadTask extends
        AsyncTask {

    private Context context;

    /**
     * 购物车列表
     */
    private List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();

    /**
     * Invoked on the main thread with cartItems on success or the code on failure.
     */
    private ListCallback<ShoppingCartItem> callback;

    public ShoppingCartLoadTask(final Context context,
            ListCallback<ShoppingCartItem> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * The count is only updated after a successful query; if the query throws or the first spec is
     * missing, the application's count is left unchanged.
     */
    protected Integer loadCart(final ProductSpec... specs) {
        try {
            if (hasValidArgs(specs)) {
                cartItems = OrderService.getInstance(context).queryShoppingCarts(
                        specs[0]);
                updateCartCount();
            }
        } catch (Exception e) {
            return ErrorCodeMapper.toErrorCode(e);
        }
        return AppConstants.STATUS_SUCCESS;
    }
    
    private void updateCartCount() {
        // Sums getNum over every cart item, counting a null quantity as 0; for quantities 2, null
        // and 3 the total is 5. A null list gives 0.
        int total = 0;
        if (cartItems != null) {
            for (ShoppingCartItem cartItem : cartItems) {
                Integer count = cartItem.getNum() == null ? 0 : cartItem
                        .getNum();
                total += count;
            }
        }
        // Writes the total to the application singleton from the worker thread.
        HiXiaoQuApplication.getInstance().setCount(total);
    }

    public boolean hasValidArgs(final ProductSpec... specs) {
        return specs.length > 0 && specs[0] != null;
    }

    /**
     * On failure, onFailure is called only while the network is available. Offline, only a toast is
     * shown, and only when context is non-null.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(cartItems);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(result);
            } else {
                // 提示网络不可用
                if (context != null) {
                    DialogUtil.showToast(context,
                            ResourceUtils.getText(context, R.string.net_closed));
                }
            }
        }
    }

    protected void reportProgress(final Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ProductSpec arguments, or this copy throws.
        return loadCart(java.util.Arrays.copyOf(params, params.length, ProductSpec[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }
}
