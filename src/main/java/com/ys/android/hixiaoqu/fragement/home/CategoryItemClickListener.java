package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.ShopSelectionActivity;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.AppUtils;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final OldHomeCategoryFragement owner;

    CategoryItemClickListener(OldHomeCategoryFragement homeCategoryFragement) {
        owner = homeCategoryFragement;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Refills the list from the cache when it is empty. position indexes categories
        // directly, so the adapter must show this list in the same order or a wrong category opens
        // or the index is out of range.
        if (owner.categories == null || owner.categories.size() == 0) {
            owner.categories = AppUtils.getCategoriesExcludingDefault(owner.getActivity());
        }
        Category category = owner.categories.get(position);
        if (category != null) {
            Intent intent = new Intent();
            intent.setClass(owner.getActivity(), ShopSelectionActivity.class);
            intent.putExtra("categoryId", category.getCategoryId());
            intent.putExtra("categoryName", category.getCategoryName());
            intent.putExtra("categorySearchKey", category.getSearchKey());
            owner.startActivity(intent);
        }
    }
}
