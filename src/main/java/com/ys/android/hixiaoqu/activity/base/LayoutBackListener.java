/*
 * Home-icon listener that BaseFragmentActivity.setupActionBarWithLayout installs; a click finishes
 * that activity.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.view.View;

class LayoutBackListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    LayoutBackListener(BaseFragmentActivity activity){
        this.activity = activity;
    }

   @Override
   public void onClick(View view) {
        activity.finish();
    }
}
