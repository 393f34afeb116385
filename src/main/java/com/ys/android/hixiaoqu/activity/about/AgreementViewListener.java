/*
 * Page-load listener for the user agreement web view: once loading finishes it hides the
 * activity's loading view, and the load-start callback does nothing.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.view.View;

import com.ys.android.hixiaoqu.webview.TelWebViewClient;

class AgreementViewListener implements TelWebViewClient.CallPageListener {
    final UserAgreementActivity activity;

    AgreementViewListener(UserAgreementActivity activity) {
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
