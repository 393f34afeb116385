/*
 * Handles pulls on the nearby list. Each pull first shows the time of the previous refresh and
 * then records the current time as the next label. Only a pull up loads more rows.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

	class NearCommunityPullRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
				final NearCommunityFragement fragment;
				NearCommunityPullRefreshListener(NearCommunityFragement fragment) {this.fragment = fragment;}
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedTime);
					// Formats the current date and time in abbreviated form; the fragment's
					// formatLastRefreshTime turns it into the stored label.
					String label = DateUtils.formatDateTime(fragment.getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					fragment.lastUpdatedTime = fragment.formatLastRefreshTime(label);
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.lastUpdatedTime);
					String label = DateUtils.formatDateTime(fragment.getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					fragment.lastUpdatedTime = fragment.formatLastRefreshTime(label);
					// Runs after the label update. The mode set in initListView allows only
					// pull-up, so this is the path that pages the list.
					fragment.loadMoreCommunities();
				}
			}
