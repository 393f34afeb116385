/*
 * Receives the city id found for the splash screen's location, records it on the activity's
 * current location and on a new City, and then either searches nearby or locates again, depending
 * on the locating flag. A failure goes straight to checkAndGoMain.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class SplashCityCallback implements ResultCallback<String> {

    final SplashActivity.LocationReceiver receiver;

    SplashCityCallback(SplashActivity.LocationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String cityId) {
        receiver.activity.locatedCityId = cityId;

        // The city name is taken from currentLocation, so currentLocation must already be set.
        receiver.activity.currentLocation.setCityId(cityId);
        receiver.activity.city = new City();
        receiver.activity.city.setId(receiver.activity.locatedCityId);
        receiver.activity.city.setName(receiver.activity.currentLocation.getCityName());

        // If locating is true, it calls searchNearbyIfLocated; if false, it calls
        // locateCurrentPlace.
        if (receiver.activity.locating) {
            receiver.activity.searchNearbyIfLocated();
        } else {
            receiver.activity.locateCurrentPlace();
        }
    }

    @Override
    public void onFailure(Integer identifier, OperateResult operateResult) {
        Log.d("hixiaoqu", "locating onException");
        receiver.activity.checkAndGoMain();
    }

}
