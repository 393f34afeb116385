/*
 * Continues a ManageShopActivity submit after the address is geocoded. A usable location is copied
 * to the activity and to its shop, then the submit goes on for the current mode.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.baidu.BaiduGeocodeResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopGeocodeCallback implements ResultCallback<BaiduGeocodeResult> {
    final ManageShopActivity activity;

    ShopGeocodeCallback(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaiduGeocodeResult result) {
        // A missing location leaves the earlier coordinates in place, and the submit still goes
        // on.
        if (result != null && result.getLocation() != null) {
            activity.latitude = result.getLocation().getLat();
            activity.longitude = result.getLocation().getLng();
            if (activity.shop != null) {
                // Coordinates are stored on the shop as strings made by concatenation; for
                // example, 31.2 becomes "31.2".
                activity.shop.setLat("" + activity.latitude);
                activity.shop.setLng("" + activity.longitude);
            }
        }
        // Mode 100 submits a new shop and mode 102 an update; any other mode ends the chain by
        // clearing uploading.
        if (activity.mode == 100) {
            activity.submitNewShop();
        } else if (activity.mode == 102) {
            activity.submitShopUpdate();
        } else {
            activity.uploading = false;
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult error) {
        // A failed geocode still submits, just without new coordinates.
        if (activity.mode == 100) {
            activity.submitNewShop();
        } else if (activity.mode == 102) {
            activity.submitShopUpdate();
        } else {
            activity.uploading = false;
        }
    }
}
