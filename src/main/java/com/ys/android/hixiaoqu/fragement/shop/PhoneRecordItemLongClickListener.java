package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

/**
 * Record long click listener
 *
 */
class PhoneRecordItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PhoneRecordsFragment fragment;

    PhoneRecordItemLongClickListener(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showDeleteDialog(position);
        // The long press is reported as consumed, so no normal click follows.
        return true;
    }
}
