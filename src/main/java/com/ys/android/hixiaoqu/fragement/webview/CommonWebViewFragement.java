/*
 * Hosts a WebView in a fragment, loads one URL into it and hides a loading panel once the page is
 * reported loaded. The URL comes from setUrl or from a "url" argument, and the argument wins when
 * both are present. onCreateView inflates the layout, reads the arguments, then binds the views
 * and configures the WebView; the load starts from there only when the URL is not blank.
 * hostContext must be set before onCreateView, because initWebView hands it to the
 * AppLinkWebViewClient at that point. AppLinkWebViewClient calls back into this fragment through
 * onPageLoaded and onLoginRequired.
 */
package com.ys.android.hixiaoqu.fragement.webview;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.util.StringUtils;

public class CommonWebViewFragement extends BaseFragement implements AppLinkWebViewClient.WebViewEventListener {
	
	private WebView webView;
	
	private LinearLayout loadingLayout;
	
	private String url;
	
	private Context hostContext;
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Context getHostContext() {
		return hostContext;
	}

	public void setHostContext(Context hostContext) {
		this.hostContext = hostContext;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.web_view, container, false);
		// Must run before bindViews, since initWebView (reached from bindViews) reads url to
		// decide whether to start loading.
		parseArguments();
		bindViews(v);
		
		return v;
	}

	private void parseArguments() {
		if (getArguments() != null && getArguments().containsKey("url")) {
			url = getArguments().getString("url");
		}		
	}

	private void bindViews(View v) {
		loadingLayout = (LinearLayout) v.findViewById(R.id.view_loading);
		webView = (WebView) v.findViewById(R.id.wvContent);
		initWebView();
	}

	/**
	 * Needs bindViews to have assigned webView first. If url is blank nothing loads and the
	 * loading panel stays visible until loadTargetUrl runs some other way.
	 */
	public void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new AppLinkWebViewClient(this, hostContext));
		
		if (!StringUtils.isBlank(url)) {
			loadTargetUrl();
		}
	}
	
	private void loadTargetUrl(){
		// Returns without loading while the fragment has no activity or is not added, so loadUrl
		// only runs on an attached fragment.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		
		Log.d("hixiaoqu", "targetUrl:" + url);

		webView.loadUrl(url);
	}

	@Override
	public void onPageLoaded() {
		// The client invokes this when a page finishes, which removes the loading panel from the
		// layout.
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoginRequired() {
	}

}
