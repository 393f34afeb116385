/*
 * Handles the refresh button on the placeholder page. If the network is back, it clears the
 * placeholder from the fragment's container, re-adds the saved content layout and reruns
 * refreshViews. Otherwise it shows the net_closed text as a toast and leaves the placeholder in
 * place.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class DiscoverRefreshListener implements View.OnClickListener {

    final DiscoverFragement fragment;

    DiscoverRefreshListener(DiscoverFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // The placeholder is cleared first. contentLayout was detached from this container
            // when the placeholder was shown, so it can be added back.
            fragment.containerLayout.removeAllViews();
            fragment.containerLayout.addView(fragment.contentLayout);
            fragment.refreshViews();
        } else {
            DialogUtil.showToast(fragment.getActivity(), ResourceUtils.getText(fragment.getActivity(), R.string.net_closed));
        }
    }
}
