/*
 * Shows the seller's report as a web page in a WebView, with a single period drop-down tab and the
 * action bar hidden. The page URL is built from the user id, reportType and the user token, and is
 * first loaded while the WebView is configured. SellerReportFilterListener receives period picks,
 * and onPageLoaded hides the loading view.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

import java.util.ArrayList;

/**
 * 商家数据分析Activity.
 */
public class SellerReportActivity extends BaseFragmentActivity implements
        AppLinkWebViewClient.WebViewEventListener {

    /**
     * Passed to OrderUrls.sellerIndex. loadReportUrl reads it at call time, so it must be set
     * before reloading.
     */
    int reportType = 3;

    BaseView<Integer, String> periodFilterView;

    private ExpandTabView expandTabView;

    private ArrayList<View> filterViews = new ArrayList<View>();

    private WebView webView;

    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_report);
        this.setupActionBar("", true, false);
        // The action bar is set up and then hidden, so none is shown on this screen.
        this.getActionBar().hide();
        initViews();
    }

    private void initViews() {
        loadingLayout = (LinearLayout) this.findViewById(R.id.view_loading);
        webView = (WebView) this.findViewById(R.id.wvContent);
        // This call also starts loading the page. loadingLayout and webView must already be
        // assigned, because onPageLoaded hides loadingLayout.
        configureWebView();
        expandTabView = (ExpandTabView) findViewById(R.id.food_expand_tab_view);
        periodFilterView = new BaseView<Integer, String>(this,
                R.drawable.choosearea_bg_right);

        this.filterViews.add(periodFilterView);

        ArrayList<String> query = new ArrayList<String>();
        query.add(ResourceUtils.getText(this, R.string.query_order_period));

        expandTabView.setup(query, filterViews);

        periodFilterView.setItems(AppConstants.SALES_RANK_TITLES);

        periodFilterView
                .setSelectListener(new SellerReportFilterListener(this));
    }

    /**
     * Builds the URL from the current user id, reportType and token on every call, so each reload
     * reflects the latest values.
     */
    final void loadReportUrl() {
        String cryptToken = AppUtils.getUserToken(this);

        final String targetUrl = OrderUrls.sellerIndex(
                AppUtils.getUserId(this), reportType, cryptToken);

        // the url carries the user token, so it is not logged
        Log.d("hixiaoqu", "loading seller report");

        webView.loadUrl(targetUrl);
    }

    private int indexOfFilterView(View resultView) {
        int position = -1;
        for (int i = 0; i < filterViews.size(); i++) {
            if (filterViews.get(i) == resultView) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Closes the drop-down and retitles the tab that owns the given view, but only when the name
     * changes. Views that are not tabs are ignored.
     */
    void selectFilterItem(View were, String newName) {
        expandTabView.close();
        int position = indexOfFilterView(were);
        if (position < 0) {
            return;
        }
        if (!expandTabView.getTitle(position).equals(newName)) {
            expandTabView.setTitle(newName, position);
        }
    }

    /**
     * The client is attached before loadUrl, so events from the very first load already reach this
     * activity through WebViewEventListener.
     */
    public void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new AppLinkWebViewClient(this));

        loadReportUrl();
    }

    @Override
    public void onLoginRequired() {
    }

    /**
     * The loading view is hidden here and not shown again, so later reloads run without it.
     */
    @Override
    public void onPageLoaded() {
        loadingLayout.setVisibility(View.GONE);

    }
}
