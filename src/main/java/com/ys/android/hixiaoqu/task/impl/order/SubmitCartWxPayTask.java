/*
 * Creates orders from a cart, or uses orders set beforehand, and then requests a WeChat pay
 * package for them from WechatPayManager on a background thread. The result goes to a
 * WxPayResultCallback on the UI thread. Setup calls must come before execute: setCartDto for
 * online submission, or setOrders plus setSubmitOnline(false) to pay existing orders. submit
 * stores orders, operateResult and wxPayPackage in fields. handleResult reads those fields after
 * the background step and chooses success, failure or an offline toast. getOrders exposes the
 * order list as it stands.
 */
package com.ys.android.hixiaoqu.task.impl.order;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.OrderResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.task.callback.WxPayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class SubmitCartWxPayTask extends
		AsyncTask<ProductSpec, Integer, Integer> {

	private List<ShoppingCartItem> cartItems;
	private SubmitCartDto cartDto;
	private List<Order> orders;
	private OperateResult operateResult;
	private OrderResult orderResult;
	/**
	 * Remains null unless a pay package was fetched, and onSuccess can receive that null.
	 */
	private WxPayPackage wxPayPackage;
	private boolean submitOnline = true;
	private Context context;
	private WxPayResultCallback<Order> callback;

	public SubmitCartWxPayTask(Context context, WxPayResultCallback<Order> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ProductSpec... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public void setSubmitOnline(boolean submitOnline) {
		this.submitOnline = submitOnline;
	}

	public void setCartDto(SubmitCartDto cartDto) {
		this.cartDto = cartDto;
	}

	protected Integer submit(ProductSpec... params) {
		Integer result = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				if (submitOnline) {
					// Until this call returns, operateResult has no value set by this class.
					orderResult = OrderService.getInstance(context)
							.produceOrders(cartDto, operateResult);
					if (orderResult != null) {
						orders = orderResult.getOrders();
						operateResult = orderResult.getOperateResult();
						// A lowercase comparison means any casing of "false" makes the run fail
						// before any pay package is requested.
						if (isFailed()) {
							result = AppConstants.STATUS_FAILED;
						} else if (orders != null) {
							// The pay package is requested only for accepted, non-null orders;
							// null orders end in success without a package.
							fetchWxPayPackage();
						}
					} else {
						// With no OrderResult the run fails and operateResult stays null.
						result = AppConstants.STATUS_FAILED;
					}
				} else if (orders != null) {
					// Orders set beforehand are paid without submitting the cart again.
					fetchWxPayPackage();
				}
			}
		} catch (Exception e) {
			// Also catches failures of the pay package request, so a run can end with orders
			// filled but no package.
			result = ErrorCodeMapper.toErrorCode(e);
		}
		return result;
	}

	/**
	 * Propagates its checked exceptions to submit, which maps them to a code.
	 */
	private void fetchWxPayPackage() throws JSONException, IOException,
			AuthException, DataException {
		wxPayPackage = WechatPayManager.getInstance(context).requestPayPackage(
				orders);
	}

	// The server reports a failed operation as the string "False".
	private boolean isFailed() {
		return operateResult != null
				&& operateResult.getSuccess().toLowerCase()
						.equals("False".toLowerCase());
	}

	public boolean hasParams(ProductSpec... params) {
		return (params.length > 0 && params[0] != null);
	}

	protected void handleResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			// Orders and package go to the callback together; either may be null on this path.
			callback.onSuccess(orders, wxPayPackage);
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				// operateResult may be null here, for example after a thrown exception or a null
				// OrderResult.
				callback.onFailure(operateResult);
			} else {
				if (context != null) {
					DialogUtil.showToast(context, ResourceUtils.getText(context,
							R.string.net_closed));
				}
			}
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}
}
