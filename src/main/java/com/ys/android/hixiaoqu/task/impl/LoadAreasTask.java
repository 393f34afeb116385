package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.service.CityDataService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * Loads one level of the province, city and district list.
 */
public class LoadAreasTask extends AsyncTask<AddressRequest, Integer, Integer> {

	private Context context;

	private ResultCallback<List<Address>> callback;

	private List<Address> areas;

	public LoadAreasTask(Context context, ResultCallback<List<Address>> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(AddressRequest... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				areas = CityDataService.getInstance(context).getAreas(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(areas);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(status, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
