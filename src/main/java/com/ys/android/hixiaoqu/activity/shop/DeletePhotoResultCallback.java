/*
 * Handles the result of a photo deletion in the item editor, and both paths first dismiss the
 * loading dialog. A reply whose success field is not "true" gets the server-failure text. A
 * successful reply refreshes the photo adapter and recomputes the grid height.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class DeletePhotoResultCallback implements
        ResultCallback<OperateResult> {

    /** 父容器 */
    final EditShopItemActivity activity;

    DeletePhotoResultCallback(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult data) {
        // 删除照片
        activity.dismissLoadingDialog();
        // The null check comes first so getSuccess is not called on a null reply, and a null reply
        // counts as a failure.
        if (data == null || !data.getSuccess().equals("true")) {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(),
                    R.string.delete_photo_server_failed));
            return;
        }
        activity.photoAdapter.notifyDataSetChanged();
        activity.updateGridHeight();

    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        activity.dismissLoadingDialog();
        // A message sent by the server takes priority over the generic delete-failed text.
        if (message != null && message.hasExpMsg()) {
            activity.showLongToast(message.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.delete_photo_failed));
        }
    }

}
