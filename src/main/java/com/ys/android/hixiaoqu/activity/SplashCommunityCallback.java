/*
 * Takes the communities found near the splash screen's location and saves the first one as the
 * user's community and coordinates in preferences. In every case it then hides the locating
 * indicator and calls checkAndGoMain.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.List;

class SplashCommunityCallback implements ListCallback<Community> {

    final SplashActivity activity;

    SplashCommunityCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Community> communityList) {
        Community community = null;
        if (communityList != null && communityList.size() > 0) {
            // Only the first entry is used; a null or empty list leaves the saved location
            // unchanged.
            community = communityList.get(0);
        } else {
            Log.d("hixiaoqu", "auto locating community failed!");
        }

        if (community != null) {
            // community.getBp() and its location must be non-null, because each saved field is
            // read from them.
            activity.currentLocation.setCommunityId(community.getBp().getUid());
            activity.currentLocation.setCommunityName(community.getBp().getName());
            activity.currentLocation.setLatitude(community.getBp().getLocation().getLat());
            activity.currentLocation.setLongitude(community.getBp().getLocation().getLng());
            AppPreferences.saveUserLocation(activity, activity.currentLocation);
        }
        activity.hideLocatingIndicator();
        activity.checkAndGoMain();
    }

    @Override
    public void onFailure(Integer identifier) {
        // A failure ends the same way as success, so the splash flow still moves on.
        Log.d("hixiaoqu", "auto locating community failed!");
        activity.hideLocatingIndicator();
        activity.checkAndGoMain();
    }

}
