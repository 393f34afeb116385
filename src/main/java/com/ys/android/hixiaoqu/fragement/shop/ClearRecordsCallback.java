/*
 * When the user confirms the dialog, deletes every stored phone record through a PhoneRecordsDao
 * built on the fragment's activity. It then has the fragment reload its records.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Clear all callback
 *
 */
class ClearRecordsCallback implements DialogCallback {

    final PhoneRecordsFragment fragment;

    ClearRecordsCallback(PhoneRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        PhoneRecordsDao recordsDao = new PhoneRecordsDao(fragment.getActivity());
        recordsDao.clearAll();
        // The reload runs after the clear so the list shows the emptied store.
        fragment.loadRecords();
    }
}
