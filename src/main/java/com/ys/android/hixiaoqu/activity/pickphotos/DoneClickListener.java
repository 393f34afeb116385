/*
 * Done button handler for the photo picker: it reports RESULT_OK with no data Intent and closes
 * the picker, leaving the selection in ImagePickerAdapter.selectedPaths.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.app.Activity;
import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final PickphotoActivity activity;

    DoneClickListener(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.getHostActivity().finish();
    }
}
