/*
 * Runs one shopping-cart action on a background thread, chosen by the action field: it either
 * submits the cartItems list or deletes the cart entry for the first ProductSpec. The server's
 * OperateResult is kept in the result field, and its item count is written to the application-wide
 * cart counter. handleResult later passes the same result to the callback or reports the error
 * code. setAction must be called before execute, and for adding so must setCartItems, because
 * runCartAction reads both on the worker thread.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

public class CartTask extends AsyncTask<ProductSpec, Integer, Integer> {
	public static final String ACTION_ADD_CART = "ADD_CART";
	public static final String ACTION_DELETE_CART = "DELETE_CART";
	private List<ShoppingCartItem> cartItems;
	private SubmitCartDto submitDto;
	/**
	 * Starts as an empty OperateResult, so a valid request with an unknown action still reaches
	 * onSuccess with this object and resets the counter to its count or 0.
	 */
	private OperateResult result = new OperateResult();
	/**
	 * Defaults to empty, which matches neither action constant, so a task run without setAction
	 * makes no server call.
	 */
	private String action = "";
	
	private Context context;
    private ResultCallback<OperateResult> callback;
    
    @Override
    protected Integer doInBackground(ProductSpec... productIds) {
        return runCartAction(productIds);
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
    
    public CartTask(Context context, ResultCallback<OperateResult> callback) {
        this.context = context;
        this.callback = callback;
    }
    
    public SubmitCartDto getSubmitDto() {
		return submitDto;
	}
    
    public void setSubmitDto(SubmitCartDto submitDto) {
		this.submitDto = submitDto;
	}
    
    public List<ShoppingCartItem> getCartItems() {
		return cartItems;
	}
    
    public void setCartItems(List<ShoppingCartItem> cartItems) {
		this.cartItems = cartItems;
	}
    
    public String getAction() {
		return action;
	}
    
    public void setAction(String action) {
		this.action = action;
	}

    protected Integer runCartAction(ProductSpec ...productSpec) {
    	Integer responseCode = AppConstants.STATUS_SUCCESS;
    	try {
			if (isValidRequest(productSpec)) {
				// The add path ignores the ProductSpec contents and sends cartItems. The
				// ProductSpec only has to pass isValidRequest.
				if (this.action.equals(ACTION_ADD_CART)) {
					this.result =OrderService.getInstance(context).submitShoppingCart(cartItems);
				} else if (this.action.equals(ACTION_DELETE_CART)) {
					this.result = OrderService.getInstance(context).deleteShopCarts(productSpec[0]);
				}
				if (this.result != null) {
					// A null count becomes 0, so the global counter is reset rather than left
					// stale. A null result leaves the counter unchanged, and onSuccess then
					// receives null.
					updateCartCount(this.result.getNum() != null ? this.result.getNum() : 0);
				}
			}
		} catch (Exception e) {
			// An exception skips the counter update, and result keeps whatever value it held
			// before the failed call.
			responseCode = ErrorCodeMapper.toErrorCode(e);
		}
        return responseCode;
    }
    
    private void updateCartCount(int num) {
    	HiXiaoQuApplication.getInstance().setCount(num);
	}
    
    public boolean isValidRequest(ProductSpec... requests){
        return requests.length > 0 && requests[0] != null;
    }
    
    protected void handleResult(Integer responseCode) {
    	if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
    		callback.onSuccess(this.result);
    	} else {
            if (NetworkUtil.isNetworkAvailable(context)) {
               // Offline failures show a toast instead of calling onFailure, so callers cannot
               // rely on onFailure firing for every error.
               callback.onFailure(responseCode,null);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
}
