/*
 * Dismisses a dialog from its button by cancelling it, which also runs any cancel listener set on
 * that dialog.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivityTopTab tab;

    CancelDialogListener(final MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

}
