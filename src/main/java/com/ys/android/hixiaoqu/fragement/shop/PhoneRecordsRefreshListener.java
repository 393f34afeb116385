/*
 * A single-direction refresh listener for the phone records list. Its onRefresh is empty, so any
 * refresh sent here does nothing.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PhoneRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final PhoneRecordsFragment fragment;

    PhoneRecordsRefreshListener(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
