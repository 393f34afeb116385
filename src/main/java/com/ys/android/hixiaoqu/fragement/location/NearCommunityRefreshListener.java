/*
 * Single-direction refresh listener for the nearby list. Its callback does nothing, so a refresh
 * delivered here changes neither the list nor the page state.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

	class NearCommunityRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
				final NearCommunityFragement fragment;
				NearCommunityRefreshListener(NearCommunityFragement fragment) {this.fragment = fragment;}
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				}
			}
