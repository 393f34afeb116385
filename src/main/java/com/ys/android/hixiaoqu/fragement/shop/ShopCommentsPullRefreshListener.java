package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopCommentsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShopCommentsFragment fragment;

	ShopCommentsPullRefreshListener(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label shows the previous refresh time held in lastUpdatedLabel, and only then is lastUpdatedLabel set
        // to now. Swapping these two steps would label the pull with the current time.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);

        // Only a pull-up loads more comments. A pull-down just updates the time label.
        fragment.loadMoreComments();
    }
}
