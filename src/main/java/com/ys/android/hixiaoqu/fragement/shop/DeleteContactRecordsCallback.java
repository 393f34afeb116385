package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Delete all records for contact callback
 *
 */
class DeleteContactRecordsCallback implements DialogCallback {

    final PhoneRecordsFragment fragment;
    final Record record;

    DeleteContactRecordsCallback(PhoneRecordsFragment fragment, Record record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onConfirm() {
        // Stored records for the number are deleted first, then the in-memory row is removed. The
        // reload shows the result.
        fragment.deleteRecordsByPhone(record.getPhoneNumber());
        fragment.removeRecord(record);
        fragment.loadRecords();
    }
}
