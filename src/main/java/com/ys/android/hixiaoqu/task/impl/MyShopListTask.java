package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.param.UserParam;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the shops of the user whose id the UserParam carries in avatarUrl.
 */
public class MyShopListTask extends AsyncTask<UserParam, Integer, Integer> {

	private Context context;

	private ListCallback<Shop> callback;

	private List<Shop> shops = new ArrayList<Shop>();

	public MyShopListTask(Context context, ListCallback<Shop> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(UserParam... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				ShopDetailRequest request = new ShopDetailRequest();
				request.setAvatarUrl(params[0].getAvatarUrl());
				shops = ShopService.getInstance(context).getUserShops(request);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(shops);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(result);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
