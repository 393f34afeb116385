/*
 * Bridges TelWebViewClient's page events to WebviewActivity by reading its loadingView field
 * directly. A start event changes nothing, so once hidden the loading view stays hidden on later
 * loads.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

import com.ys.android.hixiaoqu.webview.TelWebViewClient;

/**
 * Hides WebviewActivity's loading view once its page has loaded.
 */
class WebviewActivityCallback implements TelWebViewClient.CallPageListener {

    final WebviewActivity activity;

    WebviewActivityCallback(final WebviewActivity activity) {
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
