/*
 * Fetches the current user's coupon list and claims coupons from the app's coupon server. Both
 * calls read the user id from AppUtils using the stored context. obtainCoupon also signs each
 * claim with a fresh UUID nonce and an MD5 signature built from the user id, the nonce and
 * SIGN_SALT. Replies are handled as in the other services: OK is parsed, unauthorized throws
 * AuthException, and any other code throws DataException.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.CouponUrls;
import com.ys.android.hixiaoqu.data.form.CouponParams;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.modal.ObtainCouponResult;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponService extends BaseService {

	private static CouponService instance;

	/**
	 * Salt mixed into each claim signature by buildSignature.
	 */
	public static final String SIGN_SALT = "YOUR_COUPON_SIGN_SALT";

	/**
	 * Application context set by getInstance; it supplies the user id and the error strings.
	 */
	private Context context;

	/**
	 * 单例模式
	 */
	public static CouponService getInstance(Context context) {
		if (instance == null) {
			instance = new CouponService();
		}

		instance.setContext(context == null ? null : context.getApplicationContext());

		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The label of CouponParams is sent as status and its value as usedRange. The body must be a
	 * bare JSON array whose elements each parse as a CouponItem, so an empty array gives an empty
	 * list.
	 */
	public List<CouponItem> listCoupons(CouponParams couponParams)
			throws JSONException, IOException, AuthException, DataException {
		List<CouponItem> couponItems = new ArrayList<CouponItem>();
		Gson gson = this.getGson();

		String userId = AppUtils.getUserId(context);
		String webUrl = CouponUrls.couponList(userId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", couponParams.getLabel());
		params.put("usedRange", couponParams.getValue());

		// request via http and wait server response
		HttpResult response = HttpUtil.httpGet(this.getContext(), webUrl,
				params, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray array = new JSONArray(response.getMessage());
			for (int i = 0; i < array.length(); i++) {
				couponItems
						.add(gson.fromJson(array.get(i).toString(), CouponItem.class));
			}
			return couponItems;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Posts userId, the nonce r, the signature v and channelGroupId. The parsed result is returned
	 * whether or not its success flag is true, so callers must check that flag themselves.
	 */
	public ObtainCouponResult obtainCoupon(String channelGroupId)
			throws JSONException, IOException, AuthException, DataException {

		ObtainCouponResult obtainCouponResult = null;

		Gson gson = this.getGson();

		String userId = AppUtils.getUserId(context);
		// A new nonce on each call gives every claim a different r and v.
		String r = generateNonce();
		String v = buildSignature(r, userId);
		JSONObject requestObj = this.newJsonObject();
		requestObj.put("userId", userId);
		requestObj.put("r", r);
		requestObj.put("v", v);
		requestObj.put("channelGroupId", channelGroupId);

		Log.d("hixiaoqu", "obtainCoupon json:" + requestObj.toString());

		String webUrl = CouponUrls.coupon();
		// request via http and wait server response
		HttpResult response = HttpUtil.httpPost(this.getContext(), webUrl,
				requestObj, true);

		if (HttpResult.codeOk.equals(response.getCode())) {
			Log.d("hixiaoqu",
					"coupon json result:" + response.getMessage());
			obtainCouponResult = gson.fromJson(response.getMessage(),
					ObtainCouponResult.class);
			if (obtainCouponResult != null
					&& this.isTrueString(obtainCouponResult.getSuccess())) {

			}
			return obtainCouponResult;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "Response code: " + response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	private String generateNonce() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Joins the last three characters of userId, the first two of the nonce and SIGN_SALT, then
	 * hashes the string with MD5. For example, userId "1000123" and a nonce starting "9f" hash
	 * "1239f" plus the salt. A userId shorter than three characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String buildSignature(String nonce, String userId) {
		Log.d("hixiaoqu", "r=" + nonce + ",userId=" + userId);
		String temp = userId.substring(userId.length() - 3, userId.length())
				+ nonce.substring(0, 2) + SIGN_SALT;
		String v = Md5Util.md5(temp);
		Log.d("hixiaoqu", "v=" + v);
		return v;
	}
}
