/*
 * Shows one web page in a full-screen WebView. onCreate reads the title, the URL and the
 * action-bar flag from the launching intent, then sets up the action bar. initViews then binds the
 * views, configures the WebView and loads the URL. configureWebView must run before loadUrl so
 * that JavaScript, DOM storage and the TelWebViewClient are in place for the first page. While the
 * page has history, the back key steps back inside the WebView instead of going to the base class.
 */
package com.ys.android.hixiaoqu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.webview.TelWebViewClient;

public class WebviewActivity extends BaseFragmentActivity {
	private WebView webView;
	private String title;
	private String url;
	private boolean hideActionBar;
	LinearLayout loadingView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置view
		setContentView(R.layout.activity_webview);
		title = getIntent().getStringExtra("mvTitle");
		url = getIntent().getStringExtra("mvUrl");
		// When the extra is missing the action bar is hidden, so callers must pass false to keep
		// it visible.
		hideActionBar = getIntent().getBooleanExtra("isHideActionBar", true);
		setupActionBar(title, true, false);
		if (hideActionBar) {
			getActionBar().hide();
		}

		initViews();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.wvContent);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		this.configureWebView();
		webView.loadUrl(url);
	}

	/**
	 * 设置WebView。
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void configureWebView() {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 内置缩放控件
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// JS可打开新窗口
		webView.setWebViewClient(new TelWebViewClient(new WebviewActivityCallback(this),this));
		webView.getSettings().setDomStorageEnabled(true);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning true consumes the key, so the activity stays open until the WebView has no
		// more history to go back through.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
