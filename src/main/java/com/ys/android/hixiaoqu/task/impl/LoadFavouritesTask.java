/*
 * Loads the favourites for one FavouriteRequest from ShopService on AsyncTask's background thread,
 * then reports the outcome on the UI thread. load stores the fetched list in a field and returns a
 * status code. handleResult checks that code and either passes the stored list to
 * ListCallback.onSuccess, passes the code to onFailure while the network is up, or shows a toast
 * when it is down. The framework overrides only forward to load, handleResult and updateProgress,
 * so a subclass can replace those steps.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads favourites for one FavouriteRequest in the background and reports through a ListCallback on the
 * UI thread.
 */
public class LoadFavouritesTask extends AsyncTask<FavouriteRequest, Integer, Integer> {

	/**
	 * Starts as an empty list, so a run that skips the fetch still reports success with zero items
	 * instead of null.
	 */
	private List<FavouriteItem> favourites = new ArrayList<FavouriteItem>();
	private Context context;
	private ListCallback<FavouriteItem> callback;

	public LoadFavouritesTask(Context context,
			ListCallback<FavouriteItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(FavouriteRequest... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected Integer load(FavouriteRequest... params) {
		try {
			if (hasParams(params)) {
				favourites = ShopService.getInstance(context).getFavourites(
						params[0]);
			}
		} catch (Exception e) {
			// Any failure becomes a numeric code through ErrorCodeMapper, and the list keeps its
			// earlier value.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(FavouriteRequest... params) {
		// Only the first argument counts: an empty array or a null first element skips the fetch,
		// and load still returns STATUS_SUCCESS.
		return (params.length > 0 && params[0] != null);
	}

	protected void handleResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(favourites);
		} else {
			// With the network down the callback is never called; the user gets a toast instead,
			// and nothing at all happens if context is null.
			if (NetworkUtil.isNetworkAvailable(context)) {
				callback.onFailure(result);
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
