/*
 * Runs after layout: it reads the header grid's height, stores it on the list as the pull distance
 * a refresh must exceed, sizes the header to that height, then removes itself from the list's tree
 * observer.
 */
package me.maxwin.view.modify;

import android.view.ViewTreeObserver;
import android.widget.GridView;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;
    final GridView gridView;

    HeaderLayoutListener(XListView listView, GridView gridView) {
        this.listView = listView;
        this.gridView = gridView;
    }

    @Override
    public void onGlobalLayout() {

        int gridHeight = gridView.getHeight();
        listView.gridHeight = gridHeight;
        // set header height to the grid height
        listView.header.setVisibleHeight(gridHeight);

        // remove layout observer.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
