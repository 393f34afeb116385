/*
 * Fetches order count statistics in the background and delivers them to a ListCallback, using the
 * error message field of a DeleteOrderParam as the role selector. queryStatistics fills the
 * statistics field and returns a status code, which onPostExecute passes to onQueryResult on the
 * main thread. With the value Both it makes two service calls and also stores each list on the
 * HiXiaoQuApplication singleton. Offline failures give a toast only; other failures pass the code
 * to onFailure.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderStatisticTask extends AsyncTask{

	private Context context;
	private ListCallback<OrderNumStatistic> callback;
	private List<OrderNumStatistic> statistics = new ArrayList<OrderNumStatistic>();

	public OrderStatisticTask(Context context, ListCallback<OrderNumStatistic> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs DeleteOrderParam arguments from the caller. It sits outside the try block, so a
		// mismatch is not mapped to an error code.
		return queryStatistics(java.util.Arrays.copyOf(params, params.length, DeleteOrderParam[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryStatistics(DeleteOrderParam... params) {
		try {
			if (hasParams(params)) {//是否有传参

			    // getErrorMessage is read before any branch, so a null value throws inside the try
			    // and the task returns a mapped error code.
			    if (params[0].getErrorMessage().equals("Both")) {
			        // 分别查询买家和卖家的统计，缓存后合并
			        params[0].setErrorMessage("Buyer");
					// One param object serves both calls by rewriting its field, so after a Both
					// query the caller's param holds Seller, not Both.
					List<OrderNumStatistic> buyerStatistics = OrderService.getInstance(context).queryOrderStatistics(params[0]);
			        HiXiaoQuApplication.getInstance().setOrderNumStatistics(buyerStatistics);

					params[0].setErrorMessage("Seller");
                    statistics = OrderService.getInstance(context).queryOrderStatistics(params[0]);
			        HiXiaoQuApplication.getInstance().setPendingOrderNumStatistics(statistics);
                    // Buyer entries are appended after seller entries, so the delivered list is
                    // sellers first; two seller rows and three buyer rows give five rows, with the
                    // buyer rows at indexes 2 to 4. This runs after the seller list has been
                    // passed to setPendingOrderNumStatistics.
                    statistics.addAll(buyerStatistics);
                } else {
                    // Any other value goes to the service unchanged, so it sees whatever role
                    // string the caller set.
                    statistics = OrderService.getInstance(context).queryOrderStatistics(params[0]);
                }
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(DeleteOrderParam... params) {
		return params.length > 0 && params[0] != null;
	}

	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(statistics);
		} else if (NetworkUtil.isNetworkAvailable(context) == false) {
			if (context != null) {
				DialogUtil.showToast(context, ResourceUtils.getText(context,
						R.string.net_closed));
			}
		} else {
			callback.onFailure(resultObj);
		}
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	
}
