/*
 * Forwards a clear-history click on the shop history screen to its history fragment's
 * confirmClearHistory.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ViewShopHistoryClearClickListener implements View.OnClickListener {

    final ViewShopHistoryActivity activity;

    ViewShopHistoryClearClickListener(ViewShopHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks before historyFragment is set do nothing instead of throwing.
        if (activity.historyFragment != null) {
            activity.historyFragment.confirmClearHistory();
        }
    }
}
