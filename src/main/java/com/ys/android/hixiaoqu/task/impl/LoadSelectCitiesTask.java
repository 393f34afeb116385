/*
 * Gets the city list object from CityDataService on a worker thread and delivers it on the main
 * thread, wrapped in a one-item list. load adds to the cities field and returns a status code.
 * deliverResult, called from onPostExecute, reads the field on success.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.SelectCity;
import com.ys.android.hixiaoqu.service.CityDataService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadSelectCitiesTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {

	private List<SelectCity> cities;
	private Context context;
	private ListCallback<SelectCity> callback;

	public LoadSelectCitiesTask(Context context, ListCallback<SelectCity> callback) {
		this.cities = new ArrayList<SelectCity>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(Integer code) {
		deliverResult(code);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		reportProgress(progress);
	}

	protected Integer load(ShopDetailRequest... params) {
		try {
			// The request is only checked for presence, not passed on; getCityList takes no
			// argument.
			if (isValidParams(params)) {
				SelectCity city = CityDataService.getInstance(context).getCityList();
				
				// Whatever getCityList returns becomes the single element, so a valid run gives a
				// list of size 1.
				cities.add(city);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		// With no valid request nothing is added, and success is still reported with an empty
		// list.
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean isValidParams(ShopDetailRequest... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(cities);
		} else {
			// Offline failures never reach the callback; a net_closed dialog is shown instead if
			// context is non-null.
			if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(code);
			} else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
