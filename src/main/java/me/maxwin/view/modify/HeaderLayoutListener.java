package me.maxwin.view.modify;

import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * After layout, sets gridHeight and the header height to the grid's height, then stops listening
 * so later layouts do not resize the header.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;
    final GridView gridView;

    HeaderLayoutListener(XListView listView, GridView gridView) {
        this.listView = listView;
        this.gridView = gridView;
    }

    @Override
    public void onGlobalLayout() {

        int girdhrlHeight = gridView.getHeight();
        listView.gridHeight = girdhrlHeight;
        // set header height to the grid height
        listView.header.setVisibleHeight(girdhrlHeight);

        // remove layout observer.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
