/*
 * Opens the category at the clicked grid position by calling the owning fragment's openCategory.
 * The category is read from the fragment's categories field at click time, and clicks are ignored
 * while that list is null or empty.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.Category;

class CategoryClickListener implements AdapterView.OnItemClickListener {

    final DiscoverFragement fragment;

    CategoryClickListener(DiscoverFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.categories != null && fragment.categories.size() > 0) {
            Category category = fragment.categories.get(i);
            fragment.openCategory(i, category);
        }
    }
}
