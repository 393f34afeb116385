/*
 * Receives the unread count loaded by MimeFragement.loadUserData and redraws the menu rows only
 * when the count is non-null and non-zero. A zero count, a null count and failures change nothing.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class BadgeCountCallback implements ResultCallback<Integer> {

	final MimeFragement fragment;
	BadgeCountCallback(MimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Integer count) {
		if(count!=null){
			if(count!=0){
				// menuAdapter stays null until the fragment's view has been created.
				if (this.fragment.menuAdapter != null) {
					this.fragment.menuAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
	}

}
