/*
 * Wraps the cookbook HTTP endpoints. Each request method builds a URL with CookbookUrls and a
 * query map or JSON body from fields of an OrderForm or ActionOption, calls HttpUtil with the
 * shared context, and parses the reply with Gson into model objects. The context must be set
 * before any request runs, because HttpUtil receives it and the error paths read message strings
 * from it; getInstance sets it. Response codes are handled alike: OK is parsed, unauthorized
 * throws AuthException, and most other codes are logged and throw DataException. The two favorite
 * methods instead return an OperateResult holding the reply's exception message on a server-error
 * code.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.order.ActionOption;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.url.CookbookUrls;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类RecipeService.java的实现描述：菜谱相关服务
 */
public class RecipeService extends BaseService {

	/**
	 * Shared instance, created on the first getInstance call and reused on every later call.
	 */
	private static RecipeService instance;
	
	/**
	 * Passed to HttpUtil on each request and used to resolve error strings; null until setContext
	 * or getInstance assigns it.
	 */
	private Context context;
	
	public RecipeService() {
    }
	
	public static RecipeService getInstance(Context context) {
	    if (instance == null) {
	    	instance = new RecipeService();
	    }
	    // The context is replaced on every call with the application context of the most recent
	    // caller, which is also where error messages are read from.
	    instance.setContext(context.getApplicationContext());
	    return instance;
    }
	
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The form's name, phone and address go into the URL through CookbookUrls.categoryList, and
     * the query map is sent empty. An OK body must be a JSON array of objects; each element is
     * re-serialized and parsed into a RecipeItem, so an array of three objects gives three items
     * in the same order, and an empty array gives an empty list.
     */
    public ArrayList<RecipeItem> fetchRecipes(OrderForm form) throws JSONException,
			IOException, AuthException, DataException {
		ArrayList<RecipeItem> data = new ArrayList<RecipeItem>();
		com.google.gson.Gson gson = getGson();
		String url = CookbookUrls.categoryList(form.getName(),form.getPhone(),form.getAddress());
		Map<String, String> params = new HashMap<String, String>();
		HttpResult reps = HttpUtil.httpGet(context, url, params, false);
		if (HttpResult.codeOk.equals(reps.getCode())) {
			JSONArray jsonList = new JSONArray(reps.getMessage());
			for (int i = 0, size = jsonList.length(); i < size; i++) {
				// getJSONObject throws JSONException when an element is not an object, so one bad
				// element aborts the whole list.
				String responseItem = jsonList.getJSONObject(i).toString();
				data.add(gson.fromJson(responseItem, RecipeItem.class));
			}
		} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
			throw new AuthException(this.getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + reps.getCode());
			throw new DataException(this.getContext().getString(
					R.string.msg_error_data_capture));
		}
		return data;
	}    
    /**
     * OrderForm fields are reused with other meanings here: remark is the page number sent as pn,
     * date is the page size sent as ps, and quantity is the category id, placed both in the URL
     * and in the query map.
     */
    public ArrayList<RecipeItem> fetchRecipesByCategory(OrderForm form) throws JSONException,
			IOException, AuthException, DataException {
		ArrayList<RecipeItem> data = new ArrayList<RecipeItem>();
		com.google.gson.Gson gson = getGson();
		String url = CookbookUrls.cookbookList(form.getName(),form.getPhone(),form.getQuantity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("pn", form.getRemark());
		params.put("ps", form.getDate());
		params.put("categoryId", form.getQuantity());
		HttpResult reps = HttpUtil.httpGet(context, url, params, false);
		if (HttpResult.codeOk.equals(reps.getCode())) {
			JSONArray jsonList = new JSONArray(reps.getMessage());
			for (int i = 0, size = jsonList.length(); i < size; i++) {
				String responseItem = jsonList.getJSONObject(i).toString();
				data.add(gson.fromJson(responseItem, RecipeItem.class));
			}
		} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
			throw new AuthException(this.getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + reps.getCode());
			throw new DataException(this.getContext().getString(
					R.string.msg_error_data_capture));
		}
		return data;
	}
    
    /**
     * Sends a JSON body by POST rather than query parameters: phone becomes userId, name becomes
     * cityId, price becomes keyword, remark and date carry the paging values, and latLng is passed
     * through.
     */
    public List<RecipeItem> searchRecipes(OrderForm form) throws JSONException,
			IOException, AuthException, DataException {
		List<RecipeItem> data = new ArrayList<RecipeItem>();
		com.google.gson.Gson gson = getGson();
		String url = CookbookUrls.searchCookbookItems();
		JSONObject params = new JSONObject();
		params.put("userId", form.getPhone());
		params.put("cityId", form.getName());
		params.put("pn", form.getRemark());
		params.put("ps", form.getDate());
		params.put("keyword", form.getPrice());
		params.put("latLng", form.getLatLng());
		HttpResult reps = HttpUtil.httpPost(context, url, params, false);
		if (HttpResult.codeOk.equals(reps.getCode())) {
			JSONArray jsonList = new JSONArray(reps.getMessage());
			for (int i = 0, size = jsonList.length(); i < size; i++) {
				// get(i).toString() is used instead of getJSONObject, so a non-object element
				// reaches Gson as its string form rather than failing at array access.
				String responseItem = jsonList.get(i).toString();
				data.add(gson.fromJson(responseItem, RecipeItem.class));
			}
		} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
			throw new AuthException(this.getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + reps.getCode());
			throw new DataException(this.getContext().getString(
					R.string.msg_error_data_capture));
		}
		return data;
	}
	
    
    
    /**
     * Posts the JSON object from newJsonObject with the option's hint as userId, label as
     * cookBookId and tip as type. A successful call returns the parsed OperateResult; a
     * server-error code returns a result carrying only the exception message, so callers see that
     * case through expMsg rather than an exception.
     */
    public OperateResult addFavorite(ActionOption option) throws JSONException,
			IOException, AuthException, DataException {
    	OperateResult retObj;
		com.google.gson.Gson gson = getGson();
		JSONObject params = newJsonObject();
		params.put("userId", option.getHint());
		params.put("cookBookId", option.getLabel());
		params.put("type", option.getTip());
		String url = CookbookUrls.likeCookbook();
		HttpResult reps = HttpUtil.httpPost(context, url, params, false);
		if (HttpResult.codeOk.equals(reps.getCode())) {
			retObj = gson.fromJson(reps.getMessage(), OperateResult.class);
			// A 200 reply whose body parses to null or is not marked successful raises
			// DataException, carrying the data-capture message.
			if (retObj == null || ! isTrueString(retObj.getSuccess()) ) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(this.getContext().getString(
						R.string.msg_error_data_capture));
			}

		} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
			throw new AuthException(this.getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(reps.getCode())) {
			// A server error does not throw; only expMsg is filled from HttpResult.
			retObj = new OperateResult();
			retObj.setExpMsg(reps.getExpMsg());
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + reps.getCode());
			throw new DataException(this.getContext().getString(
					R.string.msg_error_data_capture));
		}
		return retObj;		
	}
    
    /**
     * Sends a GET to the cookbookStatus URL with userId and cookBookId taken from the option's
     * hint and label. Unlike addFavorite, an OK reply is returned as Gson parsed it, with no
     * success check, so the result can be null when Gson yields null for the body.
     */
    public OperateResult removeFavorite(ActionOption option) throws JSONException,
			IOException, AuthException, DataException {
    	OperateResult retObj;
		com.google.gson.Gson gson = getGson();
		String url = CookbookUrls.cookbookStatus();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", option.getHint());
		params.put("cookBookId", option.getLabel());
		HttpResult reps = HttpUtil.httpGet(context, url, params, false);
		if (HttpResult.codeOk.equals(reps.getCode())) {
			retObj = gson.fromJson(reps.getMessage(), OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
			throw new AuthException(this.getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(reps.getCode())) {
			retObj = new OperateResult();
			retObj.setExpMsg(reps.getExpMsg());
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + reps.getCode());
			throw new DataException(this.getContext().getString(
					R.string.msg_error_data_capture));
		}
		return retObj;		
	}
    
    /**
     * userId is sent both through the URL and as a query parameter, note supplies byType, and
     * remark and date supply the paging values pn and ps. An OK body is parsed element by element
     * into FavRecipeItem objects.
     */
    public List<FavRecipeItem> fetchFavoriteRecipes(OrderForm mForm) throws JSONException,
	IOException, AuthException, DataException {
List<FavRecipeItem> data = new ArrayList<FavRecipeItem>();
com.google.gson.Gson gson = getGson();
String url = CookbookUrls.favCookbookList(mForm.getPhone());
Map<String, String> params = new HashMap<String, String>();
params.put("userId", mForm.getPhone());
params.put("byType", mForm.getNote());
// The two category filters are added only when their field is not blank, so an empty filter is
// left out rather than sent. For example, with quantity "" and code "5", the query holds userId,
// byType, pn, ps and itemCategoryId=5, but no categoryId.
if (!StringUtils.isBlank(mForm.getQuantity())) {
	params.put("categoryId", mForm.getQuantity());
}
params.put("pn", mForm.getRemark());
params.put("ps", mForm.getDate());
if (!StringUtils.isBlank(mForm.getCode())) {
	params.put("itemCategoryId", mForm.getCode());
}
HttpResult reps = HttpUtil.httpGet(context, url, params, false);
if (HttpResult.codeOk.equals(reps.getCode())) {
	JSONArray jsonList = new JSONArray(reps.getMessage());
	for (int i = 0, size = jsonList.length(); i < size; i++) {
		String responseItem = jsonList.get(i).toString();
		data.add(gson.fromJson(responseItem, FavRecipeItem.class));
	}
} else if (HttpResult.codeUnauthorized.equals(reps.getCode())) {
	throw new AuthException(this.getContext().getString(
			R.string.msg_error_auth_failure));
} else {
	Log.w("hixiaoqu",
			"login failed! Response code: " + reps.getCode());
	throw new DataException(this.getContext().getString(
			R.string.msg_error_data_capture));
}
return data;
}
}
