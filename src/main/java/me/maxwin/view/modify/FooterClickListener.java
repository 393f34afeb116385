/*
 * Forwards each footer click to the list's startLoadMore, which ignores clicks during a running
 * load.
 */
package me.maxwin.view.modify;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {

        listView.startLoadMore();
    }
}
