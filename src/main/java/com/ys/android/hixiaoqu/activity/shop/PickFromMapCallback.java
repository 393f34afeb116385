/*
 * Returns the point picked on a map to the page that opened it. Once the reverse geocode yields an
 * address, the address and the point's coordinates go into a result intent and the map page
 * finishes.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class PickFromMapCallback implements ResultCallback<String> {
    final ReverseGeocodeTask task;

    PickFromMapCallback(ReverseGeocodeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String address) {
        // The point stores integer microdegrees, so dividing by 1e6 gives degrees; for example,
        // 39915000 becomes 39.915.
        double pickLat = this.task.poi.geoPt.getLatitudeE6() / 1e6;
        double pickLng = this.task.poi.geoPt.getLongitudeE6() / 1e6;
        Intent intent = new Intent();
        intent.putExtra("pickFromMapAddress", address);
        intent.putExtra("pickFromMapLatitude", pickLat);
        intent.putExtra("pickFromMapLongitude", pickLng);
        // The owner's activity is reached through the task, which also holds the picked point as
        // poi.
        this.task.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.task.owner.activity.finish();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult error) {

    }
}
