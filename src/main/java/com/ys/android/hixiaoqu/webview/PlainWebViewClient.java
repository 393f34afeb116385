/*
 * A WebView client that lets pages load normally and tells an optional PageListener when each page
 * finishes. tel: links are returned as not overridden, so the WebView handles them itself. It also
 * holds a dial helper that logs the number to the phone-records database before starting an
 * intent.
 */
package com.ys.android.hixiaoqu.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.modal.Record;

public class PlainWebViewClient extends WebViewClient {
	
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Optional; only onLoadFinished is ever invoked, from onPageFinished.
	 */
	private PageListener listener;

    public PlainWebViewClient() {
    }

    public PlainWebViewClient(final PageListener listener) {
        this.listener = listener;
    }

    // Both arguments are ignored.
    public PlainWebViewClient(final PageListener listener, String url) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Log.d("hixiaoqu","OnlineWebViewClient url:"+url);
        boolean result;
        // Returning false hands tel: links back to the WebView rather than to the dial helper
        // here.
        if (url.startsWith("tel:")) {
            result = false;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Acts only with a context set; the call is logged before the intent is started, so a record
     * exists even if starting the activity fails.
     */
    private void dial(String url) {
        if (context != null) {
            recordCall(url);
            Intent intent = new Intent(url);

            context.startActivity(intent);
        }
    }

    /**
     * Stores the full string it is given as the phone number, with shop and user ids fixed at "0",
     * an empty shop name and the current time in milliseconds.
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

    public interface PageListener {
        void onLoadStarted();

        void onLoadFinished();
    }
}
