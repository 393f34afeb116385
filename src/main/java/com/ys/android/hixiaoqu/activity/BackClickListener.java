/*
 * Handles a back button: it steps back in the web view's history when there is a page to return
 * to, and otherwise closes the activity.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 返回按钮点击事件
 *
 */
class BackClickListener implements View.OnClickListener {
	final BaiduWebviewActivity webviewActivity;
	
	BackClickListener(BaiduWebviewActivity webviewActivity) {
		this.webviewActivity = webviewActivity;
	}

	@Override
	public void onClick(View view) {
		if (webviewActivity.webView.canGoBack()) {
			webviewActivity.webView.goBack();
		} else {
			webviewActivity.finish();
		}
	}
}
