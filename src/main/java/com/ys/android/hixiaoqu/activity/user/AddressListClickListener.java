/*
 * Click listener that sends any click on its view to the address list screen's openManageAddress,
 * whichever view was clicked.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class AddressListClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddressListClickListener(final AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openManageAddress();
    }
}
