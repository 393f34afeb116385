/*
 * A click only opens the phone records fragment's delete-all dialog; this listener removes nothing
 * itself.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Delete all records click listener
 *
 */
class ClearRecordsClickListener implements View.OnClickListener {

    final PhoneRecordsFragment fragment;

    ClearRecordsClickListener(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteAllDialog();
    }
}
