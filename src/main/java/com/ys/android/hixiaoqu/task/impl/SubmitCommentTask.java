package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.comment.CommentRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Posts a buyer's comment on an order item through ShopService.addOrderComment, the same call as
 * CommentActivity's, and hands the reply to the callback on the main thread.
 */
public class SubmitCommentTask extends AsyncTask<CommentRequest, Integer, Integer> {

	private ResultCallback<OperateResult> callback;

	private OperateResult result = new OperateResult();

	private Context context;

	public SubmitCommentTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(CommentRequest... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if (params.length > 0 && params[0] != null) {
				result = ShopService.getInstance(context).addOrderComment(toEntry(params[0]));
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	}

	/**
	 * The comment in the form addOrderComment reads: shop and item in the URL, then user, text,
	 * stars and order number.
	 */
	static ProductEntry toEntry(CommentRequest request) {
		ProductEntry entry = new ProductEntry();
		entry.setProductId(request.getShopId());
		entry.setSku(request.getShopItemId());
		entry.setTitle(request.getUserId());
		entry.setSubtitle(request.getContent());
		entry.setCount(request.getScore());
		entry.setMaterial(request.getOrderId());
		return entry;
	}

	/**
	 * Offline, the callback is not called and a toast says the network is closed.
	 */
	@Override
	protected void onPostExecute(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(code, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
