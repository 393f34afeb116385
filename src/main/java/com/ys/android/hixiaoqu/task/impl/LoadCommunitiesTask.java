/*
 * Loads communities from CityDataService on a worker thread and hands them to a ListCallback on
 * the main thread. The sortType field, set through setSortType before execute, picks which service
 * query load runs. The result goes into the communities field, and the returned status code drives
 * deliverResult after onPostExecute.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.shop.CommunityParams;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.service.CityDataService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCommunitiesTask extends AsyncTask<CommunityParams, Integer, Integer> {

	private List<Community> communities;
	private Context context;
	private ListCallback<Community> callback;
	/**
	 * Must hold SORT_BY_DISTANCE or SORT_BY_SEARCH before execute; any other non-null value skips
	 * both queries and reports success with an empty list.
	 */
	private String sortType;
	public static final String SORT_BY_DISTANCE = "byDistance";
	public static final String SORT_BY_SEARCH = "bySearch";

	public LoadCommunitiesTask(Context context, ListCallback<Community> callback) {
		this.communities = new ArrayList<Community>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(CommunityParams... params) {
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
	
	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	protected Integer load(CommunityParams... params) {
		try {
			if (isValidParams(params)) {
				// A null sortType throws here when params are valid; the catch below turns that
				// into an ErrorCodeMapper code, so the callback path sees a failure code.
				if(sortType.equals(SORT_BY_DISTANCE)){
					communities = CityDataService.getInstance(context).nearbyCommunities(params[0]);
				}
				else if(sortType.equals(SORT_BY_SEARCH)){
					communities = CityDataService.getInstance(context).searchCommunities(params[0]);
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Also returned when params fail isValidParams or when sortType matches neither constant.
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(CommunityParams... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(communities);
		} else {
			// No network means no callback at all; only the dialog appears, and only when context
			// is non-null.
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
