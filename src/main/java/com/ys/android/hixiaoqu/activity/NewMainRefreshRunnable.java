/*
 * Runnable that, when run, makes the owning refresh task's activity refresh its badges.
 */
package com.ys.android.hixiaoqu.activity;

class NewMainRefreshRunnable implements Runnable {

    final NewMainRefreshTask owner;

    NewMainRefreshRunnable(NewMainRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshBadges();
    }

}
