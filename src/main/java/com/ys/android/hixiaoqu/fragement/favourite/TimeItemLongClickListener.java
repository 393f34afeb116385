/*
 * Turns a long press on the time-sorted list into a delete confirmation. The list position is
 * shifted down by one as in TimeItemClickListener, and the press is reported as handled.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.view.View;
import android.widget.AdapterView;

class TimeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavByTimeFragement fragment;

    TimeItemLongClickListener(FavByTimeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
        fragment.confirmDelete(position - 1);
        return true;
    }
}
