/*
 * Fills the good, medium and bad comment count labels of the manage-comments container from a
 * statistics result. Each label is formatted from its own string resource, with the bucket's
 * getAll() value filled in. Each bucket is checked on its own, so a missing bucket leaves its
 * label as it was.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentStatics;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Comment statics callback
 *
 */
class CommentStaticsCallback implements ResultCallback<CommentStatics> {

    final ManageCommentsContainerFragment fragment;

    CommentStaticsCallback(ManageCommentsContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommentStatics statics) {
        // A null statistics object changes no label.
        if (statics != null) {
            if (statics.getGood() != null) {
                // The count goes into the comments_good format; for example, a getAll() value of
                // 12 is placed into that template before the text is set.
                String text = ResourceUtils.getFormattedString(fragment.getActivity(), R.string.comments_good, statics.getGood().getAll());
                fragment.goodCountView.setText(text);
            }
            if (statics.getMedium() != null) {
                String text = ResourceUtils.getFormattedString(fragment.getActivity(), R.string.comments_medium, statics.getMedium().getAll());
                fragment.mediumCountView.setText(text);
            }
            if (statics.getBad() != null) {
                String text = ResourceUtils.getFormattedString(fragment.getActivity(), R.string.comments_bad, statics.getBad().getAll());
                fragment.badCountView.setText(text);
            }
        }
    }

    /**
     * Failures are ignored, so every label keeps whatever text it already had.
     */
    @Override
    public void onFailure(Integer errorId, OperateResult operateResult) {
    }
}
