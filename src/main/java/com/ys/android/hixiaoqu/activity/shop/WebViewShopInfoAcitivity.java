/*
 * Shows a shop's detail page in a WebView for the shopId passed in the intent extras, while
 * ShopDetailTask fetches the same shop's details in the background. AppLinkWebViewClient reports
 * page events back to this activity, which hides the loading view once the page has loaded and
 * ignores login requests. saveHistory records the fetched detail with the current time as a
 * recently viewed shop. The back key first walks back through the WebView's own history.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.url.DetailLinks;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.impl.ShopDetailTask;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

/**
 * 店铺明细界面
 */
public class WebViewShopInfoAcitivity extends BaseFragmentActivity implements
        AppLinkWebViewClient.WebViewEventListener {

    WebView webView;
    private LinearLayout loadingLayout;
    private ImageView goBackButton;
    private ImageView shareButton;
    ShopDetail shopDetail;
    String shopId = "";
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_shop_detail);
        shopId = getIntent().getExtras().getString("shopId");

        /* set action bar */
        setupActionBar("店铺明细", true, false);
        // The action bar is hidden right after setup; the page uses the back and share icons found
        // in initViews instead.
        getActionBar().hide();
        initViews();
        bindClickListeners();
        loadShopDetail();
    }

    private void bindClickListeners() {
        goBackButton.setOnClickListener(new WebViewBackClickListener(this));
        shareButton.setOnClickListener(new ShareShopClickListener(this));

    }

    private void initViews() {
        goBackButton = (ImageView) findViewById(R.id.ivGoBack);

        webView = (WebView) findViewById(R.id.wvContent);
        loadingLayout = (LinearLayout) findViewById(R.id.view_loading);

        initWebSettings();

        // The id goes after an equals sign, e.g. shopId 42 gives DetailLinks.shopDetail followed
        // by =42; an empty id gives a URL ending in =.
        String shopDetailUrl = DetailLinks.shopDetail + "=" + shopId;
        Log.d("hixiaoqu", "WebViewShopInfoAcitivity shopDetailUrl:" + shopDetailUrl);
        // Loading starts here, before loadShopDetail runs, so the page load and the background
        // detail fetch proceed at the same time.
        webView.loadUrl(shopDetailUrl);
        shareButton = (ImageView) findViewById(R.id.ivShare);
    }

    public void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // This activity, which implements WebViewEventListener, is handed to the client, so
        // onPageLoaded and onLoginRequired are called back here.
        webView.setWebViewClient(new AppLinkWebViewClient(this, this));
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void onLoginRequired() {
        // 不做任何事情
    }

    @Override
    public void onPageLoaded() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back returns to the previous page and consumes the key;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    final void saveHistory() {
        ViewShopHistoryDao historyDao = new ViewShopHistoryDao(this);
        // Nothing is saved while shopDetail is still null; after a save, the static enabled flag
        // of ViewShopHistoryDao is set to true.
        if (shopDetail != null) {
            // Visit time is in milliseconds since the epoch.
            shopDetail.setVisitTime(System.currentTimeMillis());
            historyDao.save(shopDetail);
            ViewShopHistoryDao.enabled = true;
        }
    }

    private void loadShopDetail() {
        // The result comes back through ShopDetailHistoryCallback, not from this method.
        ShopDetailTask task = new ShopDetailTask(this, new ShopDetailHistoryCallback(this));
        ShopDetailRequest taskRequest = new ShopDetailRequest();
        taskRequest.setAvatarUrl(shopId);
        task.execute(taskRequest);
    }

    String buildShareQuery(boolean isShare) {
        // For example, true gives &isShare=true&imgSize= followed by StringUtils.sizeSuffix();
        // false gives &isShare=false with the same size part.
        return "&isShare=" + (isShare ? "true" : "false") + "&imgSize=" + StringUtils.sizeSuffix();
    }

    final WebViewShopInfoAcitivity getActivity() {
        return this;
    }

}
