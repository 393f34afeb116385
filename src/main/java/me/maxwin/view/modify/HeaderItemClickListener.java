/*
 * Relays a tap on an item of the header's grid to the header's state listener, passing the tapped
 * position as the state value.
 */
package me.maxwin.view.modify;

import android.view.View;
import android.widget.AdapterView;

class HeaderItemClickListener implements AdapterView.OnItemClickListener {

    final XListViewHeader header;

    HeaderItemClickListener(XListViewHeader header) {
        this.header = header;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        header.listener.onStateChanged(position);
    }
}
