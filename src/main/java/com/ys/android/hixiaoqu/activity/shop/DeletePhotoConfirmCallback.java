/*
 * Runs when the delete dialog is confirmed and acts on the photo at the activity's deletePosition,
 * so that index must be set before the dialog is shown. Uploaded photos go to DeletePhotoTask, and
 * its RemovePhotoCallback removes the list entries later. Local photos are removed at once from
 * the adapter's photoData and from the static shopItemPhotos list.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;

/**
 * Deletes the selected photo once the user confirms: uploaded photos are
 * removed on the server, local ones only from the list.
 */
class DeletePhotoConfirmCallback implements DialogCallback {
    final ManagePhotosActivity activity;

    DeletePhotoConfirmCallback(ManagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (ManagePhotosActivity.shopItemPhotos.get(
                activity.deletePosition).isUploaded()) {
            ManagePhotosActivity.DeletePhotoTask task = activity.new DeletePhotoTask(
                    activity.activity, new RemovePhotoCallback(this));
            ShopDetailRequest data = new ShopDetailRequest();
            // The ids go in this fixed order: user id, shop id, item id, then the photo id at
            // deletePosition.
            data.setIds(new String[] { AppPreferences.getUserId(activity.activity),
                    activity.shopId, activity.shopItemId,
                    ManagePhotosActivity.shopItemPhotos.get(
                            activity.deletePosition).getPhotoId() });
            task.execute(data);
        } else {
            activity.photoData.remove(activity.deletePosition);
            // If shopItemPhotos has no entry at that index, the exception is only logged, and the
            // adapter is still refreshed.
            try {
                ManagePhotosActivity.shopItemPhotos.remove(activity.deletePosition);
            } catch (IndexOutOfBoundsException err) {
                err.printStackTrace();
            }
            activity.photoAdapter.notifyDataSetChanged();
        }

    }
}
