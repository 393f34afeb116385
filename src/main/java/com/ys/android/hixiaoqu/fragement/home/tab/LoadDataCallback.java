package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.IndexData;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Fills the home page from the loaded content; the built view is then kept for later visits. The
 * loading view goes either way.
 */
class LoadDataCallback implements ResultCallback<IndexData> {

	final TabHomeFragement fragment;

	LoadDataCallback(TabHomeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(IndexData result) {
		if (result != null && fragment.isAdded()) {
			fragment.indexData = result;
			fragment.refreshUi();
			fragment.isViewCreated = true;
		}
		fragment.showContent();
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		fragment.showContent();
		if (fragment.isAdded()) {
			fragment.showToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_error_data_capture));
		}
	}
}
