/*
 * Common base for the app's fragments: paging counters, one cancellable progress dialog, toasts,
 * turning error codes into messages, measuring the pixel height of adapter content, and switching
 * submit buttons on and off. A page's root view is bound through setupBaseView or showPageLoading,
 * and only then can its R.id.view_loading child be shown or hidden. progressDialog is shared
 * state: each show call dismisses the current dialog before creating a new one, and dismissLoading
 * closes whichever was shown last. The measure helpers inflate adapter items with unconstrained
 * specs and add up their measured heights.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.DialogUtil;

import java.io.IOException;

import me.maxwin.view.modify.XListView;

import org.json.JSONException;

public class BaseFragement extends Fragment {

	/**
	 * Gates showLoading and showLoadingMessage: while false neither creates a dialog, but
	 * dismissLoading still closes one shown earlier.
	 */
	public boolean loadingEnabled;
	/**
	 * Paging starts at page 1 with 20 items per page, and pageNumber begins equal to pageStart;
	 * nothing in this class advances these counters.
	 */
	public Integer pageStart = 1;
	public Integer pageSize = 20;
	public Integer pageNumber = pageStart;
	/**
	 * Kept after showing so that dismissLoading, or the next show call, can close it.
	 */
	private ProgressDialog progressDialog;
	// 防止重复提交
	protected boolean buttonDisabled;
	protected Integer delayMillis = 1000;

	/**
	 * Root view of the page whose loading view (R.id.view_loading) showPageLoading and
	 * hidePageLoading switch.
	 */
	private View pageView;

	/**
	 * Binds the page's root view; call it once the view is inflated and the fragment is added.
	 */
	public void setupBaseView(Activity activity, View rootView) {
		pageView = rootView;
	}

	/**
	 * Binds the page's root view and shows its loading view, if the page has one.
	 */
	public void showPageLoading(Activity activity, View rootView) {
		setupBaseView(activity, rootView);
		setLoadingVisibility(View.VISIBLE);
	}

	/**
	 * The activity argument is not read; GONE also removes the loading view from layout, and
	 * nothing happens if no root view was bound.
	 */
	public void hidePageLoading(Activity activity) {
		setLoadingVisibility(View.GONE);
	}

	/**
	 * Looks up R.id.view_loading under pageView on every call, so a null pageView or a layout
	 * without that id makes this a no-op.
	 */
	private void setLoadingVisibility(int visibility) {
		View loadingView = pageView == null ? null : pageView.findViewById(R.id.view_loading);
		if (loadingView != null) {
			loadingView.setVisibility(visibility);
		}
	}

	/**
	 * Both toast helpers pass getActivity() as the context, which is null while the fragment is
	 * detached.
	 */
	public void showToast(String msg) {
		DialogUtil.showToast(getActivity(), msg);
	}

	public void showLongToast(String msg) {
		DialogUtil.showLongToast(getActivity(), msg);
	}

	/**
	 * Dismissing first keeps at most one dialog on screen; setCancelable(true) lets the back key
	 * close it. Unlike showLoadingMessage, this does not check whether the activity is finishing.
	 */
	protected void showLoading() {
		if (loadingEnabled) {
			dismissLoading();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getText(
					R.string.msg_loading));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	/**
	 * msgId is a string resource id. The dialog is created and stored even when the activity is
	 * finishing; only show() is skipped, so a later dismissLoading still finds it.
	 */
	public void showLoadingMessage(int msgId) {
		if (loadingEnabled) {
			dismissLoading();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getText(msgId));
			progressDialog.setCancelable(true);
			if (!getActivity().isFinishing()) {
				progressDialog.show();
			}
		}
	}

	/**
	 * The reference is not cleared, so a second call dismisses the same dialog again.
	 */
	public void dismissLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Hook that handleError calls after the session-timeout toast for STATUS_AUTH_ERROR;
	 * subclasses override it to react.
	 */
	protected void onSessionTimeout() {
		// default implementation ignored
	}

	/**
	 * Delegates to ErrorCodeMapper; the Integer it returns is the kind of code handleError
	 * compares.
	 */
	protected Integer resolveErrorCode(Exception exception) {
		return ErrorCodeMapper.toErrorCode(exception);
	}

	/**
	 * Acts only while added, because getText needs the fragment's resources. Comparisons use
	 * equals on errorCode, so a null code throws NullPointerException. Mapping as coded:
	 * PARAM_ERROR shows the io-exception text, SERVER_ERROR the json-exception text, TIMEOUT the
	 * data-capture text, and any other code the unknown-error text.
	 */
	protected void handleError(Integer errorCode) {
		if (isAdded()) {
			if (errorCode.equals(AppConstants.STATUS_AUTH_ERROR)) {

				showLongToast(getText(R.string.msg_error_session_time_out)
						.toString());
				onSessionTimeout();
			} else if (errorCode.equals(AppConstants.STATUS_PARAM_ERROR)) {

				showLongToast(getText(R.string.msg_error_io_exception)
						.toString());
			} else if (errorCode.equals(AppConstants.STATUS_SERVER_ERROR)) {
				showLongToast(getText(R.string.msg_error_json_exception)
						.toString());
			} else if (errorCode.equals(AppConstants.STATUS_TIMEOUT)) {
				showLongToast(getText(R.string.msg_error_data_capture)
						.toString());
			} else {
				showLongToast(getText(R.string.msg_error_unknown).toString());
			}
		}
	}

	/**
	 * Prepends the last_refresh_time label to the given text, for example label plus "3:05 PM".
	 */
	public String formatLastRefreshTime(String cal) {
		return getResourceString(R.string.last_refresh_time) + cal;
	}

	public String getResourceString(int resId) {
		return this.getResources().getString(resId);
	}

	/**
	 * Inflated with no parent and attachToRoot false, so the caller must add the view itself, and
	 * the root's layout params are not applied.
	 */
	public View createEmptyView() {
		return ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.empty_layout, null, false);
	}

	/**
	 * 计算listview
	 */
	public int measureListViewHeight(ArrayAdapter<?> mAdapter, ListView mListView) {
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each item; widths are
			// unconstrained, so each item reports its unwrapped height.
			View listItem = mAdapter.getView(i, null, mListView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}
		// Dividers are counted only between items: 3 items of 40 px with a 2 px divider give 120 +
		// 2 × 2 = 124; Math.max keeps an empty adapter at 0 rather than minus one divider.
		totalHeight += mListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);// listView的高度
		return totalHeight;
	}

	/**
	 * Measures only the first item and multiplies it by the row count, rounded up: 7 items with
	 * numPerColumn 3 give 2 + 1 = 3 rows, so 3 × item height. An empty adapter gives 0, and
	 * numPerColumn 0 throws ArithmeticException.
	 */
	protected int measureGridViewHeight(ArrayAdapter<?> mAdapter,
			GridView mGridView, int numPerColumn) {
		int totalHeight = 0;
		int count = mAdapter.getCount();
		if (count > 0) {
			View listItem = mAdapter.getView(0, null, mGridView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		int lineNum = count / numPerColumn;
		if (count % numPerColumn > 0)
			lineNum++;
		totalHeight *= lineNum;
		return totalHeight;
	}

	protected int measureGridViewHeightWithSpacing(ArrayAdapter<?> mAdapter,
			GridView mGridView, int numPerColumn, int spacing) {
		int totalHeight = 0;
		int count = mAdapter.getCount();
		if (count > 0) {
			View listItem = mAdapter.getView(0, null, mGridView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		int lineNum = count / numPerColumn;
		if (count % numPerColumn > 0)
			lineNum++;
		// Spacing is added once per row, the last row included: item 100 px, spacing 10, 3 rows
		// give (100 + 10) × 3 = 330.
		totalHeight = (totalHeight + spacing) * lineNum;
		return totalHeight;
	}

	protected int measureXListViewHeight(ArrayAdapter<?> mAdapter,
			XListView mListView, int dividerHeight) {
		int totalHight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listItem = mAdapter.getView(i, null, mListView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHight += listItem.getMeasuredHeight();
		}
		// Here the caller's divider height is counted once per item, not once per gap: 3 items of
		// 40 px with divider 2 give 120 + 6 = 126.
		totalHight += dividerHeight * mAdapter.getCount();
		return totalHight;
	}

	/**
	 * Height of item 0 alone, or 0 when the adapter is empty.
	 */
	public int measureFirstItemHeight(ArrayAdapter<?> mAdapter,
			GridView mGridView) {
		int totalHight = 0;
		if (mAdapter.getCount() > 0) {
			View listItem = mAdapter.getView(0, null, mGridView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHight += listItem.getMeasuredHeight();
		}
		return totalHight;
	}

	/**
	 * buttonDisabled is one flag for all buttons, so calling enableButton on any button clears it;
	 * both methods also swap the background drawable.
	 */
	protected void disableButton(Button button) {
		buttonDisabled = true;
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.button_disabled);
	}

	public void enableButton(Button button) {
		buttonDisabled = false;
		button.setEnabled(true);
		button.setBackgroundResource(R.drawable.button_enabled);
	}
}
