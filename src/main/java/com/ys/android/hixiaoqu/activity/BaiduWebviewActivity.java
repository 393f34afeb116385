/*
 * Shows a web page whose title and URL come from the launching intent's "mvTitle" and "mvUrl"
 * extras. The action bar is set up and then hidden, and the layout's own title text and back image
 * take its place. onCreate finds the views, applies the WebView settings and the TelWebViewClient,
 * then loads the URL. The back key first steps back through the WebView's history, and only leaves
 * the default handling to the superclass when there is no history left.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.webview.TelWebViewClient;

public class BaiduWebviewActivity extends BaseFragmentActivity {

	WebView webView;
	LinearLayout loadingView;
	private String title;
	private String url;
	private ImageView goBackButton;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_baidu_webview);
		// A missing extra gives null here, and that null then reaches setupActionBar, titleView
		// and loadUrl.
		title = this.getIntent().getStringExtra("mvTitle");
		url = this.getIntent().getStringExtra("mvUrl");
		this.setupActionBar(title, true, false);
		getActionBar().hide();
		
		initViews();
	}
	
	private void initViews(){
		webView = (WebView)this.findViewById(R.id.wvContent);
		loadingView = (LinearLayout)this.findViewById(R.id.view_loading);
		goBackButton = (ImageView)this.findViewById(R.id.ivGoBack);
		goBackButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView)this.findViewById(R.id.tileText);
		titleView.setText(title);
		// Settings and the client must be in place before loadUrl, or the first page would load
		// without JavaScript, DOM storage or the custom client.
		this.initWebSettings();
		webView.loadUrl(url);
	}
	
	public void initWebSettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);		
		webView.setWebViewClient(new TelWebViewClient(new WebviewHideCallback(this), this));

		webView.getSettings().setDomStorageEnabled(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On the first page canGoBack is false, so val stays false and the superclass handles back
		// as usual, for example closing the activity.
		boolean val = false;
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
}
