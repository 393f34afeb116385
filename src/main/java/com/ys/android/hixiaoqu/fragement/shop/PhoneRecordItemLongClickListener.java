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
        // The long press is reported as not consumed, so a normal click may still follow.
        return false;
    }
}
