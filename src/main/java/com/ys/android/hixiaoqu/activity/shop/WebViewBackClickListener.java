/*
 * Each press steps back one page in the shop info web view; the activity is finished only once
 * canGoBack reports no history left.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

/**
 * 网页可后退时后退，否则关闭页面
 */
class WebViewBackClickListener implements View.OnClickListener {

    final WebViewShopInfoAcitivity activity;

    WebViewBackClickListener(WebViewShopInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()){
            activity.webView.goBack();
        }else{
            activity.finish();
        }
    }


}
