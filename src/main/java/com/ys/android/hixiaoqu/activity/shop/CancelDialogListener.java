/*
 * When the user cancels the dialog, clears the loading flag on the owner's activity so that the
 * flag does not stay set after the dialog is backed out of.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final MapPoiListener owner;

    CancelDialogListener(MapPoiListener owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(final DialogInterface dialog) {
        owner.activity.loading = false;
    }
}
