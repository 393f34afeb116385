/*
 * Page listener for the webview screen that hides its loading view when a page finishes loading
 * and does nothing when loading starts.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

import com.ys.android.hixiaoqu.webview.TelWebViewClient;

class WebviewHideCallback implements TelWebViewClient.CallPageListener {

    final BaiduWebviewActivity activity;

    WebviewHideCallback(final BaiduWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
        activity.loadingView.setVisibility(View.GONE);
    }

}
