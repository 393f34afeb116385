/*
 * Hosts a WebView in a fragment and loads the URL passed in its arguments under the key "url".
 * onCreateView reads that argument. initViews then binds the loading view and the WebView, and
 * initWebView applies the settings and registers a PlainWebViewClient with this fragment as its
 * PageListener. The page loads only when a URL was given, and onLoadFinished hides the loading
 * view when the client reports that the page is done.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.webview.PlainWebViewClient;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

public class WebviewFragement extends BaseFragement
		implements PlainWebViewClient.PageListener {
	// WebView 用于显示internetUrl
	private WebView webView;

	private LinearLayout loadingView;
	private String url;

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

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_view, container, false);

		// Without arguments or without the key, url stays null and initWebView skips loading,
		// leaving the WebView blank.
		if (getArguments() != null) {
			if(getArguments().containsKey("url"))
				url = getArguments().getString("url");
		}

		initViews(view);
		return view;
	}

	private void initViews(View view) {
		loadingView=(LinearLayout) view.findViewById(R.id.view_loading);
		webView = (WebView) view.findViewById(R.id.wvContent);
		initWebView();
	}

	/**
	 * 设置WebView。
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true); // 内置缩放控件
		 webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小

		webView.getSettings().setDomStorageEnabled(true);
		// The client is attached before loadUrl runs, so the first page's events reach
		// onLoadFinished.
		webView.setWebViewClient(new PlainWebViewClient(this));

		if (!StringUtils.isEmpty(url)) {
			this.loadUrl();
		}
	}

	/**
	 * 加载
	 */
	private void loadUrl() {
		
		// Skips loading while the fragment is detached, since the location lookup needs the
		// activity as its context.
		if (getActivity() != null && isAdded()) {
			Location loc = AppPreferences.getUserLocation(getActivity());
			
			String categoryId = CacheUtils.getCategoryId(this.getActivity());
			String cityId = loc.getCityId();
			String communityId = loc.getCommunityId();
			Log.d("hixiaoqu", "targetUrl:" + url);
			webView.loadUrl(url);
		}
	}
	
	@Override
	public void onLoadFinished() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadStarted() {
		// the loading view is already visible while the page loads
	}


}
