/*
 * Sends a SubmitCartDto to OrderService in the background to create orders, and reports them to an
 * OrderResultCallback on the UI thread. The caller sets the DTO with setCartDto before execute;
 * the ProductSpec argument only decides whether to submit. submit copies the orders and the
 * operation result out of the returned OrderResult into fields. handleResult then treats a null
 * result or a "false" success flag as a failure.
 */
package com.ys.android.hixiaoqu.task.impl.order;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.OrderResult;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.SubmitCartDto;
import com.ys.android.hixiaoqu.task.callback.OrderResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

import java.util.List;

public class SubmitCartTask extends AsyncTask<ProductSpec, Integer, Integer> {

	private List<ShoppingCartItem> cartItems;
	private SubmitCartDto cartDto;
	private List<Order> orders;
	private OperateResult operateResult;
	private OrderResult orderResult;
	private Context context;
	private OrderResultCallback<Order> callback;

	public SubmitCartDto getCartDto() {
		return cartDto;
	}

	public void setCartDto(SubmitCartDto cartDto) {
		this.cartDto = cartDto;
	}

	public List<ShoppingCartItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(List<ShoppingCartItem> cartItems) {
		this.cartItems = cartItems;
	}

	public SubmitCartTask(Context context, OrderResultCallback<Order> callback) {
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

	protected Integer submit(ProductSpec... params) {
		Integer result = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				// The DTO may be null if setCartDto was never called; the call is made with
				// whatever is set.
				orderResult = OrderService.getInstance(context).produceOrders(
						cartDto, operateResult);
				if (orderResult != null) {
					orders = orderResult.getOrders();
					operateResult = orderResult.getOperateResult();
					// Case-insensitive check, so "False", "false" and "FALSE" all mark the submit
					// as failed even though orders were already copied.
					if (isFailed()) {
						result = AppConstants.STATUS_FAILED;
					}
				} else {
					// A null OrderResult leaves operateResult unset, so the failure callback then
					// receives null.
					result = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			// Errors are reported only as a mapped code here; handleResult does not pass this code
			// on.
			result = ErrorCodeMapper.toErrorCode(e);
		}
		return result;
	}

	// The server reports a failed operation as the string "False".
	private boolean isFailed() {
		// A success string other than "false" in any case counts as success.
		return operateResult != null
				&& operateResult.getSuccess().toLowerCase()
						.equals("False".toLowerCase());
	}

	public boolean hasParams(ProductSpec... params) {
		return (params.length > 0 && params[0] != null);
	}

	protected void handleResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			// orders may be null when the request was skipped or the server sent none.
			callback.onSuccess(orders);
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				// The failure callback receives the server's operate result, not the status code
				// from submit.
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
