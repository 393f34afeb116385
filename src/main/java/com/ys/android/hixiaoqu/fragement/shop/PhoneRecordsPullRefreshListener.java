/*
 * Handles both pull directions on the phone records list. Each pull shows the saved label and then
 * stores a fresh date-and-time label. Only a pull up then calls onRefreshDone, and neither
 * direction reloads the records here.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PhoneRecordsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PhoneRecordsFragment fragment;

    PhoneRecordsPullRefreshListener(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The lastUpdatedLabel field holds the refresh label. It shows the time saved on the previous pull,
        // then stores the current time.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        // The abbreviated date and time follow the device's locale and pass through
        // formatLastRefreshTime before they are stored.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull up handles the label the same way as a pull down.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedLabel);
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        fragment.lastUpdatedLabel = fragment.formatLastRefreshTime(label);
        // Called only after the label is updated; a pull down never reaches this call.
        fragment.onRefreshDone();
    }
}
