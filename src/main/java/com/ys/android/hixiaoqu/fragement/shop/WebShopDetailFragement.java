/*
 * Shows a shop's web detail page in a WebView. onCreateView builds targetUrl from the "shopId"
 * argument before bindViews, because configureWebView, run from bindViews, loads the page only
 * when that URL is set; onPageLoaded then hides the loading view.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

public class WebShopDetailFragement extends BaseFragement implements AppLinkWebViewClient.WebViewEventListener {

    private WebView webView;
    private LinearLayout loadingView;
    /**
     * Full page URL, set only when the arguments carry "shopId"; otherwise it stays null and no
     * page is loaded.
     */
    private String targetUrl;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view, container, false);

        if (getArguments() != null && getArguments().containsKey("shopId")){
            // The id sits between urlPrefix and urlSuffix, so for id 42 the URL is urlPrefix +
            // "42" + urlSuffix.
            targetUrl = urlPrefix +getArguments().getString("shopId") + urlSuffix;
        }

        bindViews(view);

        return view;
    }

    private void bindViews(View view){
        loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
        webView = (WebView) view.findViewById(R.id.wvContent);

        // Settings and the client are applied before the load at its end, so the first page
        // already gets them.
        configureWebView();

    }

    public void configureWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new AppLinkWebViewClient(this));

        if (!StringUtils.isBlank(targetUrl)) {
            loadTargetUrl();
        }

    }

    private void loadTargetUrl() {

        // Loading is skipped when the fragment has no activity or is not added, since the location
        // lookup needs the activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Location location = AppPreferences.getUserLocation(getActivity());
        AppUtils.getUserId(getActivity());

        String cityId = location.getCityId();
        String communityId = location.getCommunityId();

        Log.d("hixiaoqu", "targetUrl:" + targetUrl);
        webView.loadUrl(targetUrl);
    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void onPageLoaded() {
        // loadingView is set in bindViews, so this relies on onCreateView having run.
        loadingView.setVisibility(View.GONE);
    }

    private static String urlPrefix = "https://api.demo.shopapp.example/shop/detail?id=";
    private static String urlSuffix = "&isfromapp=true";

    static {
        // Runs once at class load and overwrites urlPrefix, so the value assigned here, not the
        // initializer above, is the one used to build targetUrl.
        urlPrefix = "https://api.shopapp.example/shop/detail?id=";
    }

}
