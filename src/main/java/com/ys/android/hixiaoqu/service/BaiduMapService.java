/*
 * Calls Baidu map web APIs for place search, place detail, geocoding and reverse geocoding, and
 * turns the JSON replies into app models. Each public search method rewrites fields of the
 * caller's BaiduShopRequest (query text, filter seed, sort type) and then calls queryPlaces.
 * toShops or toCommunities then wraps the BaiduPlace list with the Baidu flag set. Every request
 * goes through HttpUtil.httpGet with the shared access key, and every reply is handled the same
 * way: OK is parsed, unauthorized throws AuthException, and any other code is logged and throws
 * DataException. One shared instance per process holds the context that getInstance refreshes.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.MapUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.baidu.BaiduGeocodeResult;
import com.ys.android.hixiaoqu.modal.baidu.BaiduPlace;
import com.ys.android.hixiaoqu.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduMapService extends BaseService {

	private static BaiduMapService instance;
	private static final String accessKey = "YOUR_BAIDU_MAP_AK";
	/**
	 * Sent as the scope parameter on both place search and place detail requests.
	 */
	private static final String scope = "2";
	/**
	 * Community searches query this keyword; searchNearbyCommunities puts it before the caller's
	 * text, joined by a colon.
	 */
	private static final String communityKeyword = "小区";
	private static final String foodKeyword = "美食";// "美食"
	
	/**
	 * Application context, replaced on every getInstance call; HttpUtil uses it, and it loads the
	 * error strings.
	 */
	private Context context;
	
	/**
	 * 单例模式
	 */
	public static BaiduMapService getInstance(Context context) {
		// The instance is created lazily on first use. Later calls reuse it but overwrite its
		// context with the application context, so the static instance never keeps an activity.
		if (instance == null) {
			instance = new BaiduMapService();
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
	 * getPlaceDetail starts from an empty BaiduPlace, so a reply without a result field gives a
	 * ShopDetail wrapping an empty place, not null.
	 */
	public ShopDetail getShopDetail(BaiduShopRequest request) throws JSONException, IOException, AuthException, DataException {
		BaiduPlace place = this.getPlaceDetail(request);
		return (place == null) ? null : toShopDetail(place);		
	}
	
	public List<Shop> searchNearbyShopsByDistance(BaiduShopRequest request) 
			throws JSONException, IOException, AuthException, DataException {		
		request.setSubtitle(request.getSubtitle());
		// The query text is copied into updatedAt so that buildFilter returns non-null and a
		// distance filter is sent. createdAt is the sort selector that queryPlaces reads.
		request.setUpdatedAt(request.getSubtitle());
		request.setCreatedAt("SORT_TYPE_DISTANCE");
		return toShops(this.queryPlaces(request));
	}
	
	public List<Shop> searchNearbyShops(BaiduShopRequest request) 
		throws JSONException, IOException, AuthException, DataException 
	{		
		request.setSubtitle(request.getSubtitle());
		return toShops(this.queryPlaces(request));
	}
	
	public List<Shop> searchFoodShops(BaiduShopRequest request) 
			throws JSONException, IOException, AuthException, DataException {		
		// Any caller query is replaced by the food keyword. No sort type is set here, so the
		// filter depends on whatever createdAt already holds.
		request.setSubtitle(foodKeyword);
		return toShops(this.queryPlaces(request));
	}

	public List<Community> searchNearbyCommunities(BaiduShopRequest request) 
		throws JSONException, IOException, AuthException, DataException 
	{		
		// This must run before the next line, which changes subtitle. For subtitle "abc", both
		// fields become "小区:abc". In the other order, updatedAt would get the keyword twice.
		request.setUpdatedAt(communityKeyword + ":" + request.getSubtitle());
		request.setSubtitle(communityKeyword + ":" + request.getSubtitle());
		request.setCreatedAt("SORT_TYPE_DISTANCE");
		return toCommunities(this.queryPlaces(request));
	}
	
	public List<Community> searchCommunities(BaiduShopRequest request) 
		throws JSONException, IOException, AuthException, DataException 
	{		
		// The caller's query is ignored; only the community keyword is searched, sorted by
		// distance.
		request.setSubtitle(communityKeyword);
		request.setUpdatedAt(communityKeyword);
		request.setCreatedAt("SORT_TYPE_DISTANCE");
		return toCommunities(this.queryPlaces(request));
	}
	
	public List<BaiduPlace> queryPlaces(BaiduShopRequest request) 
			throws JSONException, IOException, AuthException, DataException {
		List<BaiduPlace> shops = new ArrayList<BaiduPlace>();
		
		Gson gson = this.getGson();
		
		String webUrl = MapUrls.placeSearch();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("ak", accessKey);
		params.put("scope", scope);
		params.put("output", "json");
		// message holds a 1-based page number and the API takes a 0-based one. "3" becomes "2",
		// while "0" or a negative value is passed unchanged. A non-numeric message throws
		// NumberFormatException.
		params.put("page_num", "" + ((Integer.valueOf(request.getMessage()) > 0) ? (Integer.valueOf(request.getMessage()) - 1) : Integer.valueOf(request.getMessage())));// page
		// code carries the page size and count carries the search radius.
		params.put("page_size", request.getCode());// limit
		params.put("radius", "" + request.getCount());// distance
		params.put("q", request.getSubtitle());// query
		// createdAt picks the sort: distance gives filter type 1 and rating gives type 3. Any
		// other value, or null, adds no filter entry.
		if (request.getCreatedAt() != null) {// sortType
			if (request.getCreatedAt().equals("SORT_TYPE_DISTANCE")) {
				params.put("filter", buildFilter(request.getUpdatedAt(), 1));
			} else if (request.getCreatedAt().equals("SORT_TYPE_RATING")) {
				params.put("filter", buildFilter(request.getUpdatedAt(), 3));
			}
		}
		// When enabled is true, the search is a circle around the location in summary; otherwise
		// it is a region search named by tags.
		if (request.isEnabled()) {//off_or_on
			params.put("location", request.getSummary());
		} else {//Query range
			params.put("region", request.getTags());
		}

		// request via http and wait server response
		HttpResult response = HttpUtil.httpGet(this.getContext(), webUrl, params, true);

		// Only the results array is read, and each element is parsed into a BaiduPlace by Gson. A
		// body without that array gives an empty list.
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONObject jsObj = new JSONObject(response.getMessage());
			if (jsObj.has("results")) {
				JSONArray array = new JSONArray(jsObj.getString("results"));
				for (int i = 0; i < array.length(); i++) {
					shops.add(gson.fromJson(array.get(i).toString(), BaiduPlace.class));
				}
			}
			return shops;
		} else if (HttpResult.codeUnauthorized
				.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Sends the location from summary, the output format from owner and the pois value from
	 * remark. It returns result.formatted_address, or null when the body has no result.
	 */
	public String reverseGeocode(BaiduShopRequest request) 
		throws JSONException, IOException, AuthException, DataException {
		String address = null;
		
		String webUrl = MapUrls.geocoder();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("ak", accessKey);
		params.put("location", request.getSummary());
		params.put("output", request.getOwner());
		params.put("pois", request.getRemark());
		
		// request via http and wait server response
		HttpResult response = HttpUtil.httpGet(this.getContext(), webUrl, params, true);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONObject jsObj = new JSONObject(response.getMessage());
			if (jsObj.has("result")) {
				JSONObject resultObj = jsObj.getJSONObject("result");
				address = resultObj.getString("formatted_address");
			}				
			
			return address;
		} else if (HttpResult.codeUnauthorized
				.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Unlike the other calls, this one checks the body's status field and returns a result only
	 * when status is 0; otherwise it returns null. A body with no status field makes getInt throw
	 * JSONException.
	 */
	public BaiduGeocodeResult geocode(BaiduShopRequest request) 
			throws JSONException, IOException, AuthException, DataException {
		BaiduGeocodeResult geocodeResult = null;
		
		String webUrl = MapUrls.geocoder();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("ak", accessKey);
		params.put("location", request.getSummary());
		params.put("output", request.getOwner());
		params.put("address", request.getNote());
		params.put("city", request.getReason());
		
		Gson gson = this.getGson();
		
		// request via http and wait server response
		HttpResult response = HttpUtil.httpGet(this.getContext(), webUrl, params, true);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONObject jsObj = new JSONObject(response.getMessage());
			if (jsObj.getInt("status") == 0 && jsObj.has("result")) {
				geocodeResult = gson.fromJson(jsObj.getJSONObject("result").toString(), BaiduGeocodeResult.class);
			}				
			
			return geocodeResult;
		} else if (HttpResult.codeUnauthorized
				.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * The filter argument only decides null versus non-null; its text never appears in the output.
	 * Type 1 and type 3 each map to a fixed filter string, and any other type gives an empty
	 * string.
	 */
	private String buildFilter(String filter, int sortType) {
		String encodedFilter = null;
		
		if (filter == null) {
			return encodedFilter;
		}
		
		String newFilter = "";
		switch (sortType) {
        case 1:
        	newFilter = "sort_name:distance|sort_rule:1";
            break;
        case 3:
        	newFilter = "industry_type:cater|sort_name:overall_rating|sort_rule:0";
        	break;
		}		
		// HttpUtil.httpGet encodes the value.
		encodedFilter = newFilter;
		
		return encodedFilter;
		
	}
	
	/**
	 * Looks up one place by the uid held in the request's title. It starts with an empty
	 * BaiduPlace, so a reply without a result field returns that empty object.
	 */
	public BaiduPlace getPlaceDetail(BaiduShopRequest request) 
		throws JSONException, IOException, AuthException, DataException {
		BaiduPlace place = new BaiduPlace();
		
		Gson gson = this.getGson();
		
		String webUrl = MapUrls.placeDetail();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("ak", accessKey);
		params.put("scope", scope);
		params.put("output", "json");
		params.put("uid", request.getTitle());

		// request via http and wait server response
		HttpResult response = HttpUtil.httpGet(this.getContext(), webUrl, params, true);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONObject jsObj = new JSONObject(response.getMessage());
			if (jsObj.has("result")) {
				place = gson.fromJson(jsObj.getString("result"), BaiduPlace.class);
			}
			
			return place;
		} else if (HttpResult.codeUnauthorized
				.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * toCommunities, toShops and toShopDetail only wrap each place and call setBaiduData(true);
	 * they copy no fields.
	 */
	private List<Community> toCommunities(List<BaiduPlace> places) {
		List<Community> communities = new ArrayList<Community>();
		
		for (BaiduPlace place : places) {
			Community community = new Community();
			community.setBp(place);	
			community.setBaiduData(true);
			communities.add(community);
		}
		
		return communities;
	}
	
	private List<Shop> toShops(List<BaiduPlace> places) {
		List<Shop> shops = new ArrayList<Shop>();
		
		for (BaiduPlace place : places) {
			Shop shop = new Shop();
			shop.setBp(place);
			shop.setBaiduData(true);
			shops.add(shop);
		}
		
		return shops;
	}
	
	private ShopDetail toShopDetail(BaiduPlace place) {
		ShopDetail shop = new ShopDetail();
		
		shop.setBp(place);
		shop.setBaiduData(true);
		
		return shop;
	}
}
