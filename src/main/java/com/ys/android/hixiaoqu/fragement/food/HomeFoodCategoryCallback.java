/*
 * Saves the loaded categories for HomeFoodItemStaggeredFragement, rebuilds its category list from
 * the saved sub-categories with an "all" entry first and binds the fragment's listeners; a failure
 * only hides the loading view.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class HomeFoodCategoryCallback implements ListCallback<Category> {

    final HomeFoodItemStaggeredFragement fragment;

    HomeFoodCategoryCallback(HomeFoodItemStaggeredFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Category> result) {
        fragment.categories = result;
        AppUtils.saveCategories(fragment.getActivity(), fragment.categories);

         // The fetched list is replaced by the saved sub-categories under id "1"; a null result
         // becomes an empty list so that index 0 can still take the all entry.
         fragment.categories = AppUtils.getSubCategories(fragment.getActivity(), "1");
         if (fragment.categories == null) {
             fragment.categories = new ArrayList<Category>();
         }
        fragment. categories.add(0, fragment.createAllCategory());
        fragment.bindListeners();
    }

    @Override
    public void onFailure(Integer errorId) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
