/*
 * A WebView client that intercepts tel: links, logs the dialed number to the phone-records
 * database and opens the system dialer, while other URLs load normally. After each page finishes
 * it logs the original and current URL and notifies an optional CallPageListener. Dialing needs a
 * context, given through the two-argument constructor or setContext; without one, tel: links are
 * consumed and nothing happens.
 */
package com.ys.android.hixiaoqu.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.modal.Record;

public class TelWebViewClient extends WebViewClient {

    private Context context;

    private CallPageListener listener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TelWebViewClient() {
    }

    public TelWebViewClient(final CallPageListener listener) {
        this.listener = listener;
    }

    public TelWebViewClient(final CallPageListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    // Both arguments are ignored.
    public TelWebViewClient(final CallPageListener listener, String url) {
    }
    

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The two differ when the page was reached through a redirect: getOriginalUrl is the URL
        // first requested, getUrl the one finally shown.
        Log.d("hixiaoqu_webview", "view.getOriginalUrl(): " + view.getOriginalUrl());
        Log.d("hixiaoqu_webview", "view.getUrl()        : " + view.getUrl());
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("hixiaoqu","BaiduWebViewClient url:"+url);
        boolean result;
        // The link is consumed even when callNumber does nothing for lack of a context, so the
        // WebView never tries to load a tel: URL.
        if (url.startsWith("tel:")) {
            callNumber(url);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    private void callNumber(String url) {
        if (context != null) {
            // Strips every "tel:" occurrence, so "tel:12345" is stored as "12345"; the record is
            // written before the dialer starts.
            recordCall(url.replace("tel:", ""));
            // ACTION_DIAL only fills in the dialer for the user to confirm, so no call-phone
            // permission is needed.
            Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * A new DAO is built per call; shop and user ids are fixed at "0" and the shop name left
     * empty, with the current time in milliseconds.
     */
    private void recordCall(String phoneNumber) {
        Record record = new Record();
        record.setPhoneNumber(phoneNumber);
        record.setShopId("0");
        record.setShopName("");
        record.setUserId("0");
        record.setTime(System.currentTimeMillis());
        PhoneRecordsDao dao = new PhoneRecordsDao(context);
        dao.insertRecord(record);
    }

    public interface CallPageListener {
        void onLoadStarted();

        void onLoadFinished();
    }
}
