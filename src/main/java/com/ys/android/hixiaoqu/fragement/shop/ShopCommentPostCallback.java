/*
 * Reports the outcome of posting a shop comment from a ShopCommentFragment with a toast, and on
 * success reloads the comment list.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopCommentPostCallback implements ResultCallback<OperateResult> {
	final ShopCommentFragment fragment;
	
	ShopCommentPostCallback(ShopCommentFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {

        if (result != null && "true".equals(result.getSuccess())) {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_success));

            // comments is emptied before loadComments runs, so nothing from the old list is left
            // in it when the reload begins.
            fragment.comments.clear();
            fragment.loadComments();
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_failed));
        }
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult error) {

        // A server-supplied exception message is preferred; a null error or one without a message
        // falls back to the generic error string.
        if (error != null && error.hasExpMsg()) {
            fragment.showLongToast(error.getExpText());
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_error));
        }
    }
}
