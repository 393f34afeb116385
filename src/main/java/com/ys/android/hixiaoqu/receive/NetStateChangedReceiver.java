/*
 * Reacts to connectivity broadcasts by showing the net-closed toast when NetworkUtil reports no
 * network. Other actions, and changes that leave a network available, do nothing.
 */
package com.ys.android.hixiaoqu.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 监听网络状态改变的广播，网络断开时提示
 */
public class NetStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is tested first, so the network query only runs for connectivity changes.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& !NetworkUtil.isNetworkAvailable(context)) {
			DialogUtil.showToast(context,
					ResourceUtils.getText(context, R.string.net_closed));
		}
	}

}
