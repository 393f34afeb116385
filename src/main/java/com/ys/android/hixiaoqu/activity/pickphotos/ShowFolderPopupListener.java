/*
 * Shows the folder popup beneath the bottom bar and dims the whole activity window behind it;
 * PopupDismissListener undoes the dimming.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.view.View;
import android.view.WindowManager;

import com.ys.android.hixiaoqu.R;

class ShowFolderPopupListener implements View.OnClickListener {
    final PickphotoActivity activity;

    ShowFolderPopupListener(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // folderPopup is created by showFolderPopup once the scan completes, so this relies on
        // that having run.
        this.activity.folderPopup.setAnimationStyle(R.style.anim_popup_dir);
        this.activity.folderPopup.showAsDropDown(this.activity.bottomLayout, 0, 0);

        // dim the window behind the popup
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3F;
        activity.getWindow().setAttributes(lp);
    }
}
