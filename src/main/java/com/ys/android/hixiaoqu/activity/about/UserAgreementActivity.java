/*
 * Shows a user agreement in a `WebView`. The `isShopUser` intent extra picks the source. For shop
 * users the page comes straight from the "mvUrl" extra. For everyone else, `LoadAgreementTask`
 * first asks the server for the content URL and loads it once that arrives. The views are bound,
 * and the `WebView` configured, before either branch loads anything.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.webview.TelWebViewClient;

public class UserAgreementActivity extends BaseFragmentActivity {

	private boolean isShopUser = false;
	
	private WebView webView;
	LinearLayout loadingView;
	/**
	 * Set from the intent or by the background task. `showAgreement` reads it on the UI thread
	 * after the task finishes.
	 */
	private String agreementUrl;
	
	private void loadAgreement() {

		// fetch the agreement url in the background
		new LoadAgreementTask().execute("");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		isShopUser = this.getIntent().getBooleanExtra("isShopUser", false);
		// Must run before either branch, because both use `webView`.
		bindViews();
		
		if(isShopUser){
			this.setupActionBar(ResourceUtils.getText(this, R.string.title_activity_shopuser_agreement), true, false);
			agreementUrl = this.getIntent().getStringExtra("mvUrl");
			// Loads the extra as given, with no blank check, unlike the server path.
			webView.loadUrl(agreementUrl);
			
		}else{
			this.setupActionBar(ResourceUtils.getText(this, R.string.title_activity_user_agreement), true, false);
			loadAgreement();
		
		}
		
		
		
		
		
	}

	
	class LoadAgreementTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchAgreementUrl(params);
		}

		@Override
		protected void onPostExecute(Integer items) {
			showAgreement(items);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Integer fetchAgreementUrl(String... params) {

			try {

				// Written on the background thread. `onPostExecute` runs after this method, so the
				// UI thread sees the result.
				agreementUrl = ServerApi.getInstance(UserAgreementActivity.this).getContentUrl();

			} catch (Exception exp) {
				exp.printStackTrace();
				Log.e("hixiaoqu", String.valueOf(exp.getMessage()));
				return AppConstants.STATUS_FAILED;
			}
			return AppConstants.STATUS_SUCCESS;
		}

		protected void showAgreement(Integer items) {

			// A failed fetch or a blank URL leaves the page empty, with no message to the user.
			if (AppConstants.STATUS_SUCCESS.intValue() == items.intValue() && !StringUtils.isBlank(agreementUrl)) {
				
				webView.loadUrl( agreementUrl);
			}

		}
	}

	private void bindViews() {
		webView = (WebView) findViewById(R.id.wvContent);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		configureWebView();

	}

	
	public void configureWebView() {
		// JavaScript, file access and zoom are turned on, and the page starts fitted to its
		// overview width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Page navigation goes through `TelWebViewClient`, which gets an `AgreementViewListener`
		// for this activity.
		webView.setWebViewClient(new TelWebViewClient(new AgreementViewListener(this), this));
	}
	

}
