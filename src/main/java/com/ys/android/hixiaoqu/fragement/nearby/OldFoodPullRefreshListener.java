package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新列表时间处理
 */
class OldFoodPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Both directions show the previously stored label and then store the current time for the
	 * next pull. The label seen is therefore the time of the last refresh; the first pull shows
	 * whatever lastUpdatedLabel already held.
	 */
	final OldNearByFoodFragement fragment;
	
	OldFoodPullRefreshListener(OldNearByFoodFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		final String label = fragment.lastUpdatedLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdatedLabel = refreshTime;
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		final String label = fragment.lastUpdatedLabel;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		String refreshTime = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshTime = fragment.formatLastRefreshTime(refreshTime);
		fragment.lastUpdatedLabel = refreshTime;
		// Only pull-up loads data; pull-down just updates the label.
		fragment.loadMoreShops();

	}

}
