/*
 * Shows a web page whose title and URL come from the intent's "mvTitle" and "mvUrl" extras, with
 * the action bar hidden unless the intent says otherwise. initViews applies the settings, with
 * zoom turned off, and installs an AppLinkWebViewClient before loading the URL. The activity is
 * that client's WebViewEventListener, so onPageLoaded hides the loading view once the client
 * reports a loaded page. The back key walks the WebView's history before falling back to the
 * superclass.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

public class CommonWebviewActivity extends BaseFragmentActivity implements AppLinkWebViewClient.WebViewEventListener{

	private WebView webView;
	private LinearLayout loadingView;
	private String title;
	private String url;
	private boolean hideActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview);
		title = this.getIntent().getStringExtra("mvTitle");
		url = this.getIntent().getStringExtra("mvUrl");
		// The default is true, so callers that omit "isHideActionBar" get no action bar;
		// setupActionBar still runs first so the bar is configured if it stays visible.
		hideActionBar = this.getIntent().getBooleanExtra("isHideActionBar", true);
		this.setupActionBar(title, true, false);
		if(hideActionBar){
			getActionBar().hide();
		}
		initViews();
	}

	private void initViews(){
		webView = (WebView)this.findViewById(R.id.wvContent);
		loadingView = (LinearLayout)this.findViewById(R.id.view_loading);

		// Must run before loadUrl so the first request already uses these settings and the
		// listener client.
		this.initWebSettings();
		webView.loadUrl(url);
	}

	public void initWebSettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// This activity is passed in as well as the title, which lets the client call back into
		// onPageLoaded.
		webView.setWebViewClient(new AppLinkWebViewClient(this, this, title));

		webView.getSettings().setDomStorageEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean val = false;
		// The key counts as handled only when the WebView had history to go back to; otherwise the
		// superclass decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				val = true;
			}
		}
		if (!val)
			val = super.onKeyDown(keyCode, event);
		return val;
	}

	@Override
	public void onPageLoaded() {
		// The loading view found in initViews stays visible until this callback fires.
		this.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoginRequired() {

	}
}
