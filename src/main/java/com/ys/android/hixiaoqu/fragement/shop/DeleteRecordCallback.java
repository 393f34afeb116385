/*
 * When the user confirms the dialog, deletes one phone record, found by its time, then has the
 * fragment reload its records.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Delete record callback
 *
 */
class DeleteRecordCallback implements DialogCallback {

    final PhoneRecordsFragment fragment;
    final Record record;

    DeleteRecordCallback(PhoneRecordsFragment fragment, Record record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onConfirm() {
        PhoneRecordsDao recordsDao = new PhoneRecordsDao(fragment.getActivity());
        // The DAO takes the time as a string, so the value is turned into its decimal text first;
        // for example, 1500 becomes "1500".
        recordsDao.deleteByTime("" + record.getTime());
        fragment.loadRecords();
    }
}
