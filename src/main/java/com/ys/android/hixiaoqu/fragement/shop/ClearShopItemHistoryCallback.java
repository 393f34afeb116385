/*
 * When the user confirms the dialog, clears the viewed shop item history through the shared DAO
 * instance. It then empties and redraws the fragment's adapter if there is one.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Clear all view record callback
 *
 */
class ClearShopItemHistoryCallback implements DialogCallback {

    final ViewShopitemHistoryFragement fragment;

    ClearShopItemHistoryCallback(ViewShopitemHistoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ViewShopitemHistoryDao.getInstance(fragment.getActivity()).clear();
        // The stored history is cleared even when no adapter exists yet; only the on-screen step
        // is skipped.
        if (fragment.shopItemAdapter != null) {
            fragment.shopItemAdapter.clear();
            fragment.shopItemAdapter.notifyDataSetChanged();
        }
    }
}
