/*
 * Opens the call dialog for a tapped phone record. Only the tapped list position is passed to the
 * fragment; the view and id are not used.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

/**
 * Record click listener
 *
 */
class PhoneRecordItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneRecordsFragment fragment;

    PhoneRecordItemClickListener(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        fragment.showCallDialog(position);
    }
}
