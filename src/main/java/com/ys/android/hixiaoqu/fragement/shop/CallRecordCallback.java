package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Call dialog callback: dials the record's number and records the call
 *
 */
class CallRecordCallback implements DialogCallback {

    final PhoneRecordsFragment fragment;
    final Record record;

    CallRecordCallback(PhoneRecordsFragment fragment, Record record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onConfirm() {
        // Dials the record's number, then stores the call as a new record. The reload shows it.
        fragment.dialPhone(record.getPhoneNumber());
        fragment.saveCallRecord(record);
        fragment.loadRecords();
    }
}
