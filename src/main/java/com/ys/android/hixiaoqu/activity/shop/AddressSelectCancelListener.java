/*
 * Handles cancelling a dialog on the address screen: dismisses locationDialog if it is still
 * showing, logs the cancel under tag "map", then finishes AddressSelectActivity, so cancelling the
 * location lookup leaves the screen.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;
import android.util.Log;

class AddressSelectCancelListener implements DialogInterface.OnCancelListener {
    final AddressSelectActivity activity;
    AddressSelectCancelListener(AddressSelectActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.locationDialog.isShowing()){
            activity.locationDialog.dismiss();
        }
        Log.d("map","cancel retrieve location");
        activity.finish();
    }
}
