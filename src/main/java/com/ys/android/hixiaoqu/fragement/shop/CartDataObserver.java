/*
 * Forwards adapter data-change notifications to whichever cart fragment this observer was built
 * for, so that fragment recomputes its totals.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.database.DataSetObserver;

class CartDataObserver extends DataSetObserver {
    final ShoppingCartFragment fragment;
    /** Set instead of fragment when NewShoppingCartFragment observes its adapter. */
    final NewShoppingCartFragment newFragment;

    CartDataObserver(ShoppingCartFragment fragment) {
        this.fragment = fragment;
        this.newFragment = null;
    }

    CartDataObserver(NewShoppingCartFragment newFragment) {
        this.fragment = null;
        this.newFragment = newFragment;
    }

    @Override
    public void onChanged() {
        // Exactly one of the two fields is non-null, depending on the constructor used, and this
        // check picks the target.
        if (newFragment != null) {
            newFragment.refreshTotals();
            return;
        }
        this.fragment.refreshTotal();
    }
}
