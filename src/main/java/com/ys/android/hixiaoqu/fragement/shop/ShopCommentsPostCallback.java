/*
 * Shows a toast for the result of posting a comment from a ShopCommentsFragment; success also
 * clears the list, resets the form and reloads comments.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopCommentsPostCallback implements ResultCallback<OperateResult> {
	final ShopCommentsFragment fragment;
	
	ShopCommentsPostCallback(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {

        if (result != null && "true".equals(result.getSuccess())) {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_success));

            // These three steps run only when the success value is "true"; a null result or any
            // other value just shows the failure toast.
            fragment.comments.clear();
            fragment.resetForm();
            fragment.loadComments();
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_failed));
        }
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult error) {

        // The error's own message wins; otherwise the generic error text is shown.
        if (error != null && error.hasExpMsg()) {
            fragment.showLongToast(error.getExpText());
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_error));
        }
    }
}
