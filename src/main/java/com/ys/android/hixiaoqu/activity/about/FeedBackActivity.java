/*
 * Collects user feedback: a type chosen from a server-supplied list plus free text, which is then
 * sent to the server. `onCreate` binds views, attaches listeners and starts `LoadSpinnerTask` to
 * fill the spinner. `FeedbackSubmitListener` validates input, fills the shared `feedback` object
 * and starts `SubmitFeedbackTask`. That task posts the object and reports the outcome in a toast.
 * Both tasks show the loading dialog before running and dismiss it when they finish.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.SpinnerDtoAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Feedback;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.SpinnerDto;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseFragmentActivity {

	/**
	 * Package-visible, like `spinnerAdapter` and `contentEdit`, so the two listener classes can
	 * read and change them.
	 */
	Spinner typeSpinner;
	SpinnerDtoAdapter spinnerAdapter;
	EditText contentEdit;
	private Button submitButton;

	private void bindListeners() {
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		typeSpinner.setOnItemSelectedListener(new FeedbackSpinnerListener(this));
	}

	private void bindViews() {
		typeSpinner = (Spinner) findViewById(R.id.sFeedbackType);
		contentEdit = (EditText) findViewById(R.id.etFeedbackContent);
		submitButton = (Button) findViewById(R.id.btnSubmitFeedback);
	}

	/**
	 * Starts as an empty array. It is replaced only when types load successfully and the list is
	 * non-empty.
	 */
	private SpinnerDto[] spinnerItems = new SpinnerDto[0];

	/**
	 * A single instance reused for every submit. The submit listener overwrites its fields before
	 * each send.
	 */
	Feedback feedback = new Feedback();
	
	private void loadSpinnerItems() {

		// fetch the feedback types for the spinner in the background
		new LoadSpinnerTask().execute("");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		this.setupActionBar(ResourceUtils.getText(this, R.string.title_activity_feedback), true, false);

		// Views must be bound before listeners are attached, or the listener setup would hit null
		// fields.
		bindViews();
		bindListeners();
		loadSpinnerItems();
	}
	

	/**
	 * Sends the filled-in `feedback` on a background thread and shows the result on the UI thread.
	 */
	class SubmitFeedbackTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Kept across threads so `showSubmitResult` can show a server-supplied error message after
		 * a failure.
		 */
		private OperateResult result;

		@Override
		protected Integer doInBackground(String... params) {
			return doSubmit(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showSubmitResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before `showLoadingDialog` on each run. The base activity's dialog handling
			// reads this flag.
			progressEnabled = true;
			showLoadingDialog();
		}

		protected Integer doSubmit(String... params) {
			try {

				result = ServerApi.getInstance(FeedBackActivity.this).submitFeedback(feedback);

				// Counts as success only when a response came back and its success string passes
				// `isTrueString`. A null response is treated as failure.
				if (result != null && isTrueString(result.getSuccess())) {
					return AppConstants.STATUS_SUCCESS;
				} else {
					return AppConstants.STATUS_FAILED;
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Log.e("hixiaoqu", String.valueOf(exp.getMessage()));
				return AppConstants.STATUS_FAILED;
			}
		}

		protected void showSubmitResult(Integer items) {

			if (AppConstants.STATUS_SUCCESS.intValue() == items.intValue()) {
				
				showLongToast(ResourceUtils.getText(getActivityContext(), R.string.str_feedback_send_success));
				// Clears the text only on success, so a failed submit keeps what the user typed
				// for a retry.
				contentEdit.setText("");
			} else {
				// Shows the server's exception text first and falls back to the generic failure
				// string.
				if(result != null && result.hasExpMsg()){
					showLongToast(result.getExpText());
					
				}else{
					showLongToast(ResourceUtils.getText(getActivityContext(), R.string.str_feedback_send_failed));
				}
				
			}

			dismissLoadingDialog();
		}
	}
	
	
	private Activity getActivityContext() {
		return this;
	}
	

	/**
	 * Fetches the feedback types in the background and installs them as the spinner's adapter.
	 */
	class LoadSpinnerTask extends AsyncTask<String, Void, Integer> {

		private List<SpinnerDto> spinnerDtos = new ArrayList<SpinnerDto>();

		@Override
		protected Integer doInBackground(String... params) {
			return loadSpinnerData(params);
		}

		@Override
		protected void onPostExecute(Integer items) {
			showSpinnerData(items);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressEnabled = true;
			showLoadingDialog();
		}

		protected Integer loadSpinnerData(String... params) {
			try {

				spinnerDtos = ServerApi.getInstance(FeedBackActivity.this).getFeedbackTypes();
			} catch (Exception exp) {
				exp.printStackTrace();
				Log.e("hixiaoqu", String.valueOf(exp.getMessage()));
				return AppConstants.STATUS_FAILED;
			}
			return AppConstants.STATUS_SUCCESS;
		}

		protected void showSpinnerData(Integer items) {

			// On failure or an empty list, the spinner keeps no adapter and only the loading
			// dialog is dismissed.
			if (AppConstants.STATUS_SUCCESS.intValue() == items.intValue() && spinnerDtos.size() > 0) {

				// Copies the list into an array for the adapter. For example, three types give
				// indices 0, 1 and 2.
				spinnerItems = new SpinnerDto[spinnerDtos.size()];
				int index = 0;
				for (SpinnerDto spinnerDto : spinnerDtos) {

					spinnerItems[index] = spinnerDto;
					index++;

				}

				spinnerAdapter = new SpinnerDtoAdapter(FeedBackActivity.this, android.R.layout.simple_spinner_item,
						spinnerItems);
				spinnerAdapter.notifyDataSetChanged();

				typeSpinner.setAdapter(spinnerAdapter);
			}
			
			dismissLoadingDialog();
		}
	}

}
