package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class IndexTabClickListener implements View.OnClickListener {
    final IndexTabContainerFragment owner;

    IndexTabClickListener(IndexTabContainerFragment indexTabContainerFragment) {
        owner = indexTabContainerFragment;
    }

    @Override
    public void onClick(View view) {
        // Retries only when the network is available. Both config loads are started and the
        // default view is hidden at once, before any result arrives. Offline, only a toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            owner.loadIndexConfigs(view);
            owner.loadRefreshConfigs(view);
            owner.defaultView.setVisibility(View.GONE);
        } else {
            DialogUtil.showToast(owner.getActivity(), ResourceUtils.getText2(owner.getActivity(), R.string.net_closed));
        }
    }
}
