/*
 * Receives the outcome of a location lookup for the food fragment, reached through the
 * LocationReceiver's fragment field. Success stores the returned city id and calls onLocated.
 * Failure logs and stops the refresh button's animation.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class LocateResultCallback implements ResultCallback<String> {
    final NearByFoodFragement.LocationReceiver holder;

    LocateResultCallback(NearByFoodFragement.LocationReceiver receiver) {
        this.holder = receiver;
    }

    /**
     * 定位成功回调
     */
    @Override
    public void onSuccess(String result) {
        // Both fields get the located city id before onLocated runs, so it can read either.
        holder.fragment.locatedCityId = result;
        // 赋值给定位对象
        holder.fragment.currentLocation.setCityId(result);
        holder.fragment.onLocated();
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult operateResult) {
        Log.d("hixiaoqu", "locating onException");
        // Failure leaves locatedCityId and the current location unchanged.
        holder.fragment.refreshButton.clearAnimation();
    }
}
