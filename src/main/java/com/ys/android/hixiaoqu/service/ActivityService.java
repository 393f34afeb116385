/*
 * Fetches the activity list for an address and turns each element of the returned JSON array into
 * an ActivityItem with Gson. One shared instance is rebound to the application context on every
 * getInstance call. fetchActivities uses that context both for the HTTP request and for its
 * localized error messages, so getInstance must run before it.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.ActivityUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.shop.AddressInfo;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.ActivityItem;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityService extends BaseService {
	private static ActivityService instance = null;
	private Context context;

	public static ActivityService getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityService();
		}
		// Storing the application context keeps the shared instance from holding the caller's
		// Activity; a null argument leaves the field null.
		instance.setContext(context == null ? null : context.getApplicationContext());
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<ActivityItem> fetchActivities(AddressInfo addressInfo) throws JSONException, IOException, AuthException,
			DataException {
		List<ActivityItem> resultList = new LinkedList<ActivityItem>();
		Gson gson = this.getGson();
		String url = ActivityUrls.activityList();
		Map<String, String> requestParam = new HashMap<String, String>();
		requestParam.put("cityId", addressInfo.getCity());
		// The address's street value is what the server receives as tabId.
		requestParam.put("tabId", addressInfo.getStreet());
		requestParam.put("channel", AppUtils.getUmengChannel(context));

		HttpResult response = HttpUtil.httpGet(context, url, requestParam, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			// The body must be a JSON array, or JSONException is thrown; an empty array yields an
			// empty list.
			JSONArray jsonArray = new JSONArray(response.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				ActivityItem item = gson.fromJson(jsonArray.get(i).toString(), ActivityItem.class);
				resultList.add(item);
			}
		} else {
			if (HttpResult.codeUnauthorized.equals(response.getCode())) {
				// Unauthorized is the one code mapped to AuthException; every other non-OK code is
				// logged and thrown as DataException.
				throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
			} else {
				Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
		}

		return resultList;
	}
}
