package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * The refresh button of the no-network page: once the network is back the page is removed and the
 * home loads; otherwise the user is told the network is still off.
 */
class RefreshClickListener implements View.OnClickListener {

	final NewHomeCategoryFragement fragment;

	RefreshClickListener(NewHomeCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.errorContainer.removeAllViews();
			fragment.loadData();
		} else {
			DialogUtil.showToast(fragment.getActivity(),
					ResourceUtils.getText(fragment.getActivity(), R.string.net_closed));
		}
	}
}
