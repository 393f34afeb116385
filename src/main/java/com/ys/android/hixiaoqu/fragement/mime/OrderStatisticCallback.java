/*
 * Handles the order statistics requested on resume. The returned list is not read here: success
 * redraws the menu rows when the adapter exists, and failure only writes a debug log line.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class OrderStatisticCallback implements ListCallback<OrderNumStatistic> {

	final MimeFragement fragment;
	
	OrderStatisticCallback(MimeFragement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<OrderNumStatistic> result) {
		if (this.fragment.menuAdapter != null) {
			this.fragment.menuAdapter.notifyDataSetChanged();
		} 
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "both findOrderStatisticNum error!");
	}

}
