/*
 * Shows a WebView page whose URL comes from the fragment arguments under "mvUrl", with the user's
 * token and userId appended as query parameters when a token is present. onCreateView builds the
 * views and the AppLinkWebViewClient and shows the loading state, but it loads nothing. The first
 * onResume loads the page through reuse(). Later resumes reload only when the login state saved in
 * loggedIn no longer matches AppUtils. The client reports back through onPageLoaded, which hides
 * the loading view.
 */
package com.ys.android.hixiaoqu.fragement.search;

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
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultWebFragement extends BaseFragement implements AppLinkWebViewClient.WebViewEventListener {

	private List<ShopItem> shopItems = new ArrayList<ShopItem>();

	private String url;
	private Location location;

	private WebView webView;
	private AppLinkWebViewClient webClient;

	private LinearLayout loadingView;

	private String communityId = "";
	private String cityId = "";
	private String keyword = "";

	/**
	 * loggedIn holds the login state the current page was built with; onCreate sets it and only
	 * reuse() changes it afterwards.
	 */
	private boolean firstResume = true;
	private boolean loggedIn = false;

	// Reloads the page on the first resume or after the login state changed.
	private void reuse() {
		if (firstResume) {
			firstResume = false;
		} else if (loggedIn != AppUtils.hasUserToken(getActivity())) {
			loggedIn = AppUtils.hasUserToken(getActivity());
		} else {
			return;
		}

		appendArgs();
		Log.d("hixiaoqu", "CommonWebViewActivity:" + this.url);
		if (null == webClient) {
			webClient = new AppLinkWebViewClient(this, this.getActivity(), keyword);
		}
		webClient.setUrl(this.url);
		webView.loadUrl(this.url);

	}

	private int pageSize = 2;
	private int pageIndex = 0;

	private int getPageSize() {
		return pageSize;
	}

	private int getPageIndex() {
		return pageIndex;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This sets the starting point that reuse() compares against on later resumes.
		this.loggedIn = AppUtils.hasUserToken(getActivity());
		this.location = AppPreferences.getUserLocation(this.getActivity());
		this.communityId = AppPreferences.getUserLocation(this.getActivity())
				.getCommunityId();
		this.cityId = AppPreferences.getUserLocation(this.getActivity()).getCityId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.activity_webview,
				container, false);
		if (null != this.getArguments()
				&& this.getArguments().containsKey("mvUrl")) {
			this.url = this.getArguments().getString("mvUrl");
		}
		// The client must exist before initViews, because configureWebView installs webClient on
		// the WebView; in the other order setWebViewClient would receive null.
		appendArgs();
		if (null == webClient) {
			webClient = new AppLinkWebViewClient(this, this.getActivity(), keyword);
		}
		initViews(rootView);
		if (isAdded()) {
			showLoading();
		}
		return rootView;
	}

	private void appendArgs() {
		// This local shadows the field and also requires a non-empty token string, so it can
		// differ from the field's value.
		boolean loggedIn = AppUtils.hasUserToken(getActivity())
				&& StringUtils.isNotEmpty((AppUtils.getUserToken(getActivity())));

		if (loggedIn) {
			// Each parameter is added only if its name is not already in the URL, so calls from
			// both onCreateView and reuse() do not stack duplicates; a URL already holding token=
			// only gets userId appended.
			if (url == null || !url.contains("token=")) {
				url = StringUtils.appendParam(url, "token", AppUtils.getUserToken(getActivity()));
			}
			if (url == null || !url.contains("userId=")) {
				url = StringUtils.appendParam(url, "userId", AppUtils.getUserId(getActivity()));
			}
		}
	}

	private void initViews(View rootView) {
		loadingView = (LinearLayout) rootView.findViewById(R.id.view_loading);
		webView = (WebView) rootView.findViewById(R.id.wvContent);
		configureWebView();

	}

	public void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(webClient);
		webView.getSettings().setDomStorageEnabled(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLoginRequired() {
	}

	@Override
	public void onPageLoaded() {

		// loadingView is assigned in initViews, so this relies on the view having been created
		// before the client reports a loaded page.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		reuse();
	}

}
