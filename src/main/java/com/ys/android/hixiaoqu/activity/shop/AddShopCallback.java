/*
 * Handles the server reply to a new-shop submission made from ManageShopActivity. Both outcomes
 * close the loading dialog and clear the activity's uploading flag, so the submit button works
 * again. On an accepted reply it stores the returned shop id and starts a photo upload keyed by
 * the current user id and that shop id. It then empties the shop-info draft table and finishes the
 * page with RESULT_OK. A rejection or an error keeps the page open, clears shouldFinish and shows
 * a toast saying why.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.db.DraftOfShopInfoDao;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AddShopCallback implements ResultCallback<OperateResult> {
    final ManageShopActivity activity;

    AddShopCallback(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // The dialog and the flag are reset before the result is read, so every branch below
        // starts from an idle page.
        activity.dismissLoadingDialog();
        activity.uploading = false;
        if (result != null && result.getSuccess() != null) {
            // Success comes back as a string field, so only the exact text "true" counts; a null
            // result or a null field falls to the generic failure toast.
            if ("true".equals(result.getSuccess())) {
                activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.add_shop_success));
                //新店提交成功，上传店铺照片
                activity.newShopId = result.getShopId();
                // UploadParams is an inner class, so it is built through the activity instance.
                ManageShopActivity.UploadParams params = activity.new UploadParams();
                params.setType("identification");
                params.setFieldName(AppPreferences.getUserId(activity.getActivity()));
                // The token carries the shop id stored just above, so newShopId has to be set
                // before this line.
                params.setToken(activity.newShopId);
                activity
                        .new UploadPhotoTask()
                        .execute(params);
                //提交成功，清空草稿箱
                DraftOfShopInfoDao dao = new DraftOfShopInfoDao(activity.getActivity());
                // Drafts are cleared only after an accepted submit, so a failed attempt keeps what
                // the user typed.
                dao.clearAll();
                activity.shouldFinish = true;
                // The caller gets RESULT_OK; AddShopClickListener and MyShopListCallback open this
                // page with request code 1000.
                activity.setResult(Activity.RESULT_OK);
                activity.getActivity().finish();
            } else {
                activity.showLongToast(result.getMsg());
                activity.shopNameEdit.requestFocus();
                // A rejected submit keeps the page open, with focus on the shop name, and clears
                // shouldFinish.
                activity.shouldFinish = false;
            }
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.add_shop_failed));
            activity.shouldFinish = false;
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult res) {
        activity.shouldFinish = false;
        // The server's exception text is shown when present; otherwise a fixed resource message is
        // shown.
        if (res != null && res.hasExpMsg()) {
            activity.showLongToast(res.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.add_shop_error));
        }
        activity.dismissLoadingDialog();
        activity.uploading = false;
    }
}
