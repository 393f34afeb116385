/*
 * Sets the activity window's alpha back to fully opaque when the folder popup closes, undoing the
 * 0.3 dimming that ShowFolderPopupListener applies when it opens.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PickphotoActivity activity;

    PopupDismissListener(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.activity.getWindow().setAttributes(lp);
    }
}
