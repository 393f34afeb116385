/*
 * Receives the hot-key load for TabSearchFragement: the keys replace hotKeys and the key list is
 * rebuilt; failures are only logged.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Puts the loaded hot keys before the recent ones in the key list.
 */
class HotKeysCallback implements ListCallback<SearchKey> {

	final TabSearchFragement fragment;

	HotKeysCallback(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<SearchKey> result) {
		// A load that finishes after the fragment is detached is dropped, leaving hotKeys
		// unchanged.
		if (fragment.isAdded()) {
			fragment.hotKeys = result;
			fragment.refreshKeyList();
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "load hot keys failed: " + errorCode);
	}
}
