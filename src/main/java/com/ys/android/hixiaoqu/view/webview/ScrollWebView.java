/*
 * Extends WebView so that one OnScrollListener hears of each scroll change after the WebView's own
 * handling.
 */
package com.ys.android.hixiaoqu.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

	public ScrollWebView( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);

	}

	public ScrollWebView( Context context, AttributeSet attrs ) {
		super(context, attrs);

	}

	public ScrollWebView( Context context ) {
		super(context);

	}

	private boolean listenerSet = false;

	@Override
	protected void onScrollChanged( int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		// Forwards only after setOnScrollListener has been called, passing the new and old offsets
		// unchanged.
		if (listenerSet) {
			listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		}

	}

	public void setOnScrollListener( OnScrollListener listener ) {
		// A later call replaces the earlier listener.
		listenerSet = true;
		this.listener = listener;

	}

	public OnScrollListener listener;

	public interface OnScrollListener {

		public void onScrollChanged( int scrollX, int scrollY, int oldScrollX, int oldScrollY );

	}
}
