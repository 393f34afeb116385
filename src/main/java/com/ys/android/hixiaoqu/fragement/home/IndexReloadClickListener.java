package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class IndexReloadClickListener implements View.OnClickListener {
    final IndexTabContainerFragment owner;

    IndexReloadClickListener(IndexTabContainerFragment indexTabContainerFragment) {
        owner = indexTabContainerFragment;
    }

    @Override
    public void onClick(View view) {
        // Retries only when the network is available. Both config loads are started on the
        // fragment's view (not the tapped one) and the default view is hidden at once, before any
        // result arrives. Offline, only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            owner.loadIndexConfigs(owner.getView());
            owner.loadRefreshConfigs(owner.getView());
            owner.defaultView.setVisibility(View.GONE);
        } else {
            DialogUtil.showToast(owner.getActivity(), ResourceUtils.getText(owner.getActivity(), R.string.net_closed));
        }
    }
}
