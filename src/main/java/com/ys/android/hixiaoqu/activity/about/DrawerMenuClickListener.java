/*
 * Routes taps in MoreDrawerActivity's drawer menu by the menu code of the tapped item. Each
 * recognised code triggers one action: a version check, opening messages, password, feedback or
 * about screens, starting the user agreement screen, or clearing the cache.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.task.impl.VersionCheckTask;

class DrawerMenuClickListener implements AdapterView.OnItemClickListener {

    final MoreDrawerActivity activity;

    DrawerMenuClickListener(MoreDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list position indexes the activity's menuItems directly; a null entry, or a code
        // that matches no branch, does nothing.
        MenuItem menuItem = activity.menuItems.get(position);
        if (menuItem != null) {
            if (menuItem.getMenuCode().equals("MENU_CHECK_VERSION")) {
                // The loading dialog is shown before the version check task starts, so it covers
                // the whole check.
                activity.showLoadingDialog();
                new VersionCheckTask(activity, activity).execute("");
            }else if (menuItem.getMenuCode().equals("MENU_MESSAGES")) {
                activity.openMessages();
            }else if (menuItem.getMenuCode().equals("MENU_UPDATE_PWD")) {
                activity.openForgotPassword();
            }else if (menuItem.getMenuCode().equals("MENU_FEED_BACK")) {
                activity.openFeedback();
            }else if (menuItem.getMenuCode().equals("MENU_USER_AGGREEMENT")) {
               Intent intent = new Intent();
                intent.setClass(activity,UserAgreementActivity.class);
                activity.startActivity(intent);
            }else if (menuItem.getMenuCode().equals("MENU_CLEAN_CACHE")) {
                activity.clearCache();
            }else if (menuItem.getMenuCode().equals("MENU_ABOUT")) {
                activity.openAbout();
            }
        }
    }
}
