/*
 * Handles pull gestures on the distance list. Each pull shows the label stored by the previous
 * pull, then records the current date and time as the next label. A pull up also loads more shops,
 * from the community or nearby source depending on hasCommunity.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DistancePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NearByDistanceFragement fragment;

    DistancePullRefreshListener(NearByDistanceFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label shown is the one saved by the previous pull, so it reports when the list was
        // last refreshed, not the current time.
        String lastUpdatedLabel = fragment.lastUpdatedLabel;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        // With these flags, formatDateTime gives an abbreviated date and time in the device
        // locale, and formatLastRefreshTime turns it into the stored label.
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String lastUpdatedLabel = fragment.lastUpdatedLabel;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        String refreshTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(refreshTime);

        if (fragment.hasCommunity) {
            fragment.loadMoreCommunityShops();
        } else {
            fragment.loadMoreNearbyShops();
        }
    }
}
