/*
 * Appends a further page of recipes to the current results and keeps the page counters in step.
 * pageNumber is treated as the page just requested, and an empty page or a failed request steps it
 * back by one. pageIndex is always set to pageNumber - 1.
 */
package com.ys.android.hixiaoqu.fragement.search;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class CookBookMoreCallback implements ListCallback<RecipeItem> {
    final SearchByCookBookFragement cookBookFragment;

    CookBookMoreCallback(SearchByCookBookFragement cookBookFragment) {
        this.cookBookFragment = cookBookFragment;
    }

    @Override
    public void onSuccess(List<RecipeItem> data) {
        // 如果没有数据了。那么我们把请求的页数-1
        if (data.size() == 0) {
            cookBookFragment.pageNumber--;
            cookBookFragment.showLongToast(ResourceUtils.getText(
                    cookBookFragment.getActivity(), R.string.msg_no_more_data
            ));
        }
        // Example: a request for page 3 that returns rows leaves pageNumber 3 and pageIndex 2; an
        // empty reply lowers them to 2 and 1.
        cookBookFragment.pageIndex = cookBookFragment.pageNumber - 1;
        // An empty page is still appended, which leaves recipes unchanged. recipes must already
        // hold a list from CookBookListCallback, or addAll throws.
        cookBookFragment.recipeBuffer = data;
        // 最终数据的绑定
        cookBookFragment.recipes.addAll(cookBookFragment.recipeBuffer);
        cookBookFragment.adapter.setRecipes(cookBookFragment.recipes);
        cookBookFragment.adapter.notifyDataSetChanged();
        // 控制listview状态
        cookBookFragment.pullListView.onRefreshComplete();
        cookBookFragment.showResultList();
        cookBookFragment.showEmptyState();

    }

    @Override
    public void onFailure(Integer msgCode) {
        // A failure moves the counters exactly as an empty page does, but shows no toast and adds
        // no rows.
        cookBookFragment.pageNumber--;
        cookBookFragment.pageIndex = cookBookFragment.pageNumber - 1;
        cookBookFragment.showResultList();
        cookBookFragment.pullListView.onRefreshComplete();
        cookBookFragment.showEmptyState();
    }

}
