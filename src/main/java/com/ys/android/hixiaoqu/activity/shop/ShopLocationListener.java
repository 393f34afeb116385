/*
 * Receives a location fix for the shop form: it stores the fix, copies its address string into the
 * address field, and stops the location client on the first non-null fix.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class ShopLocationListener implements BDLocationListener {

    /** 父容器 */
    final ManageShopActivity activity;

    ShopLocationListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The stored location is overwritten even when the fix is null, and a null fix leaves the
        // client running.
        activity.location = location;
        if (location != null) {
            location.getAddrStr();
            activity.addressEdit.setText(location.getAddrStr());
            activity.locationClient.stop();
        }
    }
}
