/*
 * Validates the feedback form when the submit button is pressed. On success it fills the
 * activity's shared `Feedback` with the chosen type code, the trimmed text, device brand, OS
 * version and app version, then starts the submit task. The checks run in order: type, then
 * content. Only the first failing check shows a toast, and nothing is sent.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.view.View;
import android.widget.Toast;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.SpinnerDto;
import com.ys.android.hixiaoqu.util.AppUtils;

class FeedbackSubmitListener implements View.OnClickListener{
	 
	final FeedBackActivity activity;
	
	FeedbackSubmitListener(FeedBackActivity activity){	
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rejects both a missing selection and a selected item whose code is null.
		if(activity.typeSpinner.getSelectedItem() == null ||
				((SpinnerDto) activity.typeSpinner.getSelectedItem()).getCode() == null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.str_feedback_type_not_selected), Toast.LENGTH_SHORT).show();
		} else if(activity.contentEdit.getText() == null || activity.contentEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.str_feedback_content_not_selected), Toast.LENGTH_SHORT).show();
		} else {
			activity.feedback.setPlatformType("AndroidPhone");
			activity.feedback.setContent(activity.contentEdit.getText().toString().trim());
			activity.feedback.setType(((SpinnerDto) activity.typeSpinner.getSelectedItem()).getCode());
			activity.feedback.setDeviceBrand(AppUtils.getDeviceBrand().trim());
			activity.feedback.setDeviceOsVersion(AppUtils.getSdkVersion().trim());
			activity.feedback.setAppVersionName(AppUtils.getAppVersionName(activity));
			// Send to API.
			activity.new SubmitFeedbackTask().execute("");
		}
	}

}
