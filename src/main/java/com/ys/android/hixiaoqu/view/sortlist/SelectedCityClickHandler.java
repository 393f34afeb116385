/*
 * Forwards any tap in the header's selected-city grid to the adapter's listener.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import android.view.View;
import android.widget.AdapterView;

class SelectedCityClickHandler implements AdapterView.OnItemClickListener {
    final CityListAdapter adapter;

    SelectedCityClickHandler(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
        // Position is ignored because that grid holds only the selected city.
        adapter.listener.onCitySelected(adapter.selectedCity);
    }
}
