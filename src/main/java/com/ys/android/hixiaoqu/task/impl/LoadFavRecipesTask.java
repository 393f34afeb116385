/*
 * Fetches favourite recipes from RecipeService for the first OrderForm on a worker thread and
 * delivers them on the main thread. The list passes from load to deliverResult through the
 * favRecipes field, while the AsyncTask result carries only the status code.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.service.RecipeService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Task for loading favorite recipes.
 */
public class LoadFavRecipesTask extends AsyncTask<OrderForm, Integer, Integer> {

	private List<FavRecipeItem> favRecipes;
	private Context context;
	private ListCallback<FavRecipeItem> callback;

	public LoadFavRecipesTask(Context context, ListCallback<FavRecipeItem> callback) {

		// Empty default handed to onSuccess when load skips the fetch.
		this.favRecipes = new ArrayList<FavRecipeItem>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(OrderForm... params) {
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

	protected Integer load(OrderForm... params) {
		try {
			if (isValidParams(params)) {
				favRecipes = RecipeService.getInstance(context).fetchFavoriteRecipes(params[0]);
			}
		} catch (Exception e) {
			// Exceptions map to an ErrorCodeMapper code, and favRecipes then keeps its default
			// list.
			return ErrorCodeMapper.toErrorCode(e);
		}
		// The same code is returned when the OrderForm is missing or null, so that case looks like
		// success with an empty list.
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean isValidParams(OrderForm... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(favRecipes);
		} else {
			// Online failures call onFailure with the code. Offline ones skip the callback and
			// show the net_closed text in a dialog when context is non-null.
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
