/*
 * On save, returns the logistics result only if the editor's isValid check passes. Otherwise it
 * shows a logistics error toast and the screen stays open.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class LogisticsSaveClickListener implements View.OnClickListener {
	final EditLogisticsActivity activity;

	LogisticsSaveClickListener(EditLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isValid()) {
			activity.returnResult();
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.asActivity(), R.string.msg_logictics_error));
		}
	}

}
