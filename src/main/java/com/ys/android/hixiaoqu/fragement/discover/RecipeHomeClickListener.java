/*
 * Starts the recipe home screen through the fragment's openRecipeHome on a click. The call is
 * skipped when the fragment is detached, because openRecipeHome uses getActivity().
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.view.View;

class RecipeHomeClickListener implements View.OnClickListener {

    final DiscoverFragement fragment;

    RecipeHomeClickListener(DiscoverFragement fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (fragment.isAdded()) {
            fragment.openRecipeHome();
        }
    }
}
