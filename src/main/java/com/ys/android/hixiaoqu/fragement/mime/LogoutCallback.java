/*
 * Runs when the user confirms logout. It clears the stored user, city and preferences, rebuilds
 * the menu, and asks the server to unbind push for the old user. It then logs out of the chat SDK,
 * closes the database and resets the order counters kept on the application object. Finally it
 * broadcasts a logout action and finishes the host activity.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.DatabaseHelper;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

class LogoutCallback implements DialogCallback {

	final MimeFragement fragment;
	LogoutCallback(MimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// The id is read before the user info is cleared, because unbindPush needs it afterwards.
		String userId = AppUtils.getUserId(fragment.getActivity());
		AppUtils.setUserInfo(fragment.getActivity(), null);
		AppUtils.setCurrentCityId(fragment.getActivity(), null);
		this.fragment.clearUserPrefs();
		this.fragment.filterMenuItems();
		this.fragment.unbindPush(userId);
		
		EMChatManager.getInstance().logout();// 组件登出
		DatabaseHelper.getInstance(this.fragment.getActivity()).closeDatabase();
		//退出登录后设置任务数量零
		HiXiaoQuApplication.getInstance().setCount(0);
		HiXiaoQuApplication.getInstance().setOrderNumStatistics(null);
		HiXiaoQuApplication.getInstance().setPendingOrderNumStatistics(null);
		// The broadcast and the finish happen only while the fragment is still attached to its
		// activity.
		if (fragment.isAdded()) {
			Intent intent = new Intent();
			intent.setAction("com.ys.android.hixiaoqu.logout");
			this.fragment.getActivity().sendBroadcast(intent);
			if (this.fragment.getActivity() != null) {
				this.fragment.getActivity().finish();
			}
		}
	}
	
}
