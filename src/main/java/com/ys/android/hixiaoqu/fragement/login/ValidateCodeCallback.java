/*
 * Reports the outcome of the validation-code request: a success toast, or the server's message on
 * failure, falling back to a generic send-failure text. The countdown started by
 * ValidateCodeClickListener is not stopped on failure.
 */
package com.ys.android.hixiaoqu.fragement.login;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ValidateCodeCallback implements ResultCallback<String> {
	final ValidateCodeClickListener listener;

	ValidateCodeCallback(ValidateCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		// The returned string is not inspected; any successful completion counts as sent.
		listener.fragment.showLongToast(ResourceUtils.getText(listener.fragment.getActivity(), R.string.send_validate_success));
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult expResult) {
		// A server-supplied message takes priority over the generic failure text.
		if (expResult != null && expResult.hasExpMsg()) {			
			listener.fragment.showLongToast(expResult.getExpText());
		}else{
			listener.fragment.showLongToast(ResourceUtils.getText(listener.fragment.getActivity(), R.string.send_validate_faliure));
		}
	}
}
