package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.adapter.StaggerItemsAdapter;

/**
 * When the grid binds its first item, it slides up under the banner; later binds are not
 * reported.
 */
class ItemsBoundListener implements StaggerItemsAdapter.OnItemBoundListener {

	final TabCategoryFragement fragment;

	ItemsBoundListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemBound(int position) {
		fragment.adapter.setBoundEnabled(false);
		fragment.showStaggerView();
	}
}
