/*
 * Submits a cart as orders and then asks UnionPayManager for a pay string for those orders, all in
 * the background, and reports to an AlipayResultCallback on the UI thread. The caller configures
 * the task through setCartDto, or setOrders with setSubmitOnline(false), before execute. The
 * ProductSpec argument only gates the work. submit fills orders, operateResult and payString, and
 * handleResult reads them once the background step ends. In online mode the pay string is
 * requested only after the server accepts the orders. In offline mode the preset orders go
 * straight to the pay request.
 */
package com.ys.android.hixiaoqu.task.impl.order;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.pay.UnionPayManager;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.OrderResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.task.callback.AlipayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class SubmitCartPayStringTask extends
		AsyncTask<ProductSpec, Integer, Integer> {

	private List<ShoppingCartItem> cartItems;
	private SubmitCartDto cartDto;
	private List<Order> orders;
	private OperateResult operateResult;
	private OrderResult orderResult;
	/**
	 * Stays empty when no pay string was fetched, for example when orders came back null, and the
	 * empty string then reaches onSuccess.
	 */
	private String payString = "";
	private boolean submitOnline = true;
	private Context context;
	private AlipayResultCallback<Order> callback;

	public SubmitCartPayStringTask(Context context, AlipayResultCallback<Order> callback) {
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
					// operateResult is passed in as it stands; nothing in this class sets it
					// before this call.
					orderResult = OrderService.getInstance(context)
							.produceOrders(cartDto, operateResult);
					if (orderResult != null) {
						orders = orderResult.getOrders();
						operateResult = orderResult.getOperateResult();
						// Example: a success value of "FALSE" lowercases to "false", so the result
						// becomes STATUS_FAILED and no pay string is requested.
						if (isFailed()) {
							result = AppConstants.STATUS_FAILED;
						} else if (orders != null) {
							// Accepted orders that arrive as null still yield STATUS_SUCCESS, with
							// null orders and an empty pay string.
							fetchPayString();
						}
					} else {
						result = AppConstants.STATUS_FAILED;
					}
				} else if (orders != null) {
					// Orders set beforehand are paid without submitting the cart again.
					fetchPayString();
				}
			}
		} catch (Exception e) {
			// An exception from produceOrders or from the pay request lands here, so orders may
			// already hold the server's list while the result is an error code.
			result = ErrorCodeMapper.toErrorCode(e);
		}
		return result;
	}

	private void fetchPayString() throws JSONException, IOException, AuthException, DataException {
		payString = UnionPayManager.getInstance(context).requestTn(orders);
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
			// The pay string is passed along with the orders it was issued for.
			callback.onSuccess(orders, payString);
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				// onFailure gets operateResult rather than the numeric code; after an exception
				// thrown before the server answered, it is still null.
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
