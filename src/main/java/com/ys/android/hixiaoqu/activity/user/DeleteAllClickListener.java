/*
 * Click listener that passes the delete-all button's click to the message list screen, which
 * decides whether to ask for confirmation.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class DeleteAllClickListener implements View.OnClickListener {
    final MsgListActivity activity;

    DeleteAllClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDeleteAll();
    }
}
