/*
 * Receives a Baidu location fix for ManageVerifiedActivity and keeps it on the activity. It writes
 * the fix's address into the address field, or a failure text when no fix arrived.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class LocationReceiver implements BDLocationListener {
    final ManageVerifiedActivity activity;

    LocationReceiver(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stored before the null check, so a null fix also replaces any earlier location.
        activity.bdLocation = location;
        if (location != null) {
            location.getAddrStr();
            activity.addressEdit.setText(location.getAddrStr());
            // The client stops after the first non-null fix, so only one address is filled in; a
            // null fix leaves the client running.
            activity.locationClient.stop();
        } else {
            activity.addressEdit.setText(ResourceUtils.getText(activity.context, R.string.get_location_failed));
        }
    }
}
