/*
 * Finishes a server-side photo deletion started by DeletePhotoConfirmCallback, reaching the photo
 * screen through that callback's activity. On success it removes the entry at deletePosition from
 * both lists, refreshes the grid, shows a success toast and sets RESULT_OK. On failure it only
 * shows a toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class RemovePhotoCallback implements
        ResultCallback<OperateResult> {
    final DeletePhotoConfirmCallback task;

    RemovePhotoCallback(DeletePhotoConfirmCallback task) {
        this.task = task;
    }

    @Override
    public void onSuccess(OperateResult data) {
        // deletePosition is read only when the reply arrives, so it must not change between the
        // confirmation and the reply.
        task.activity.photoData.remove(task.activity.deletePosition);
        try {
            ManagePhotosActivity.shopItemPhotos.remove(task.activity.deletePosition);
        } catch (IndexOutOfBoundsException err) {
            err.printStackTrace();
        }
        task.activity.photoAdapter.notifyDataSetChanged();
        task.activity.showLongToast(ResourceUtils.getText(
                task.activity.activity, R.string.update_success));
        task.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        task.activity.showLongToast(ResourceUtils.getText(
                task.activity.activity, R.string.update_failed));
    }
}
