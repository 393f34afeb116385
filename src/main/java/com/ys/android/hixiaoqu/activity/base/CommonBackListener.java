/*
 * Click listener for the common action bar's home icon; a click simply finishes the
 * BaseFragmentActivity that created it.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.view.View;

class CommonBackListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    CommonBackListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
