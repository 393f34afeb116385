/*
 * Bound to the fragment's near-by label. A click opens the entry at position 0 of the fragment's
 * categories list, and nothing happens while that list is null or empty.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;

class FirstCategoryClickListener implements View.OnClickListener {

    final DiscoverFragement fragment;

    FirstCategoryClickListener(DiscoverFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.categories != null && fragment.categories.size() > 0) {
            Category category = fragment.categories.get(0);
            fragment.openCategory(0, category);
        }
    }
}
