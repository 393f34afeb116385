/*
 * Records which number the user tapped in the phone list, so that CallPhoneTask dials that entry
 * on confirm.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final OrderDetailActivity activity;
    ItemSelectListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.phoneAdapter.setSelectedIndex(position);
        // Redraws the list so that the new selection is shown.
        activity.phoneAdapter.notifyDataSetChanged();
    }
}
