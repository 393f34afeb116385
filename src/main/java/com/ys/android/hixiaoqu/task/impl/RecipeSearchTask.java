/*
 * Loads recipes in the background, choosing between a category listing and a search by the keyword
 * field, and reports the list to a ListCallback. The caller must set the keyword before execute,
 * because queryRecipes reads it on the worker thread. The list is kept in the recipes field and
 * read by onQueryResult on the main thread after onPostExecute.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.service.RecipeService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipeSearchTask extends AsyncTask{

	private Context context;
	private ListCallback<RecipeItem> callback;
	private List<RecipeItem> recipes = new ArrayList<RecipeItem>();
	/**
	 * Blank by default, which selects the category fetch.
	 */
	private String keyword = "";
	
	public RecipeSearchTask(Context context, ListCallback<RecipeItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs OrderForm arguments from the caller. It sits outside the try block, so a
		// mismatch is not mapped to an error code.
		return queryRecipes(java.util.Arrays.copyOf(params, params.length, OrderForm[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}
	
	/**
	 * queryRecipes compares only against SEARCH_TYPE; a keyword equal to LIST_TYPE matches neither
	 * branch.
	 */
	static public String LIST_TYPE = "TYPE_LIST";
	static public String SEARCH_TYPE = "TYPE_SEARCH";
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	protected Integer queryRecipes(OrderForm... params) {
		try {
			if (hasParams(params)) {//是否有传参
				// The blank check runs first, so keyword.equals below is reached only with a
				// non-blank keyword.
				if (StringUtils.isBlank(keyword)) {//分类
					recipes = RecipeService.getInstance(context).fetchRecipesByCategory(params[0]);
				}else if(keyword.equals(SEARCH_TYPE)){//搜索
					recipes = RecipeService.getInstance(context).searchRecipes(params[0]);
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(OrderForm... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * A failed run reaches the callback only while the network is up; offline, the user sees the
	 * net_closed toast and the callback is not called at all.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(recipes);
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
