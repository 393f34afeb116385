/*
 * Click handler that hands the whole submit to ManageVerifiedActivity.submit, with no checks of
 * its own.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ManageVerifiedSubmitListener implements View.OnClickListener {
    final ManageVerifiedActivity activity;

    ManageVerifiedSubmitListener(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
