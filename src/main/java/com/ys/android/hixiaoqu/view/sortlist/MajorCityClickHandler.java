/*
 * Forwards a tap in the header's hot-city grid to the adapter's CityClickListener with the
 * matching hot city.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import android.view.View;
import android.widget.AdapterView;

class MajorCityClickHandler implements AdapterView.OnItemClickListener{
	
	final CityListAdapter adapter;
	
	MajorCityClickHandler(CityListAdapter adapter){
    	this.adapter = adapter;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long rowId) {
		// The grid was filled from hotCities in order, so the grid position indexes that list
		// directly.
		if (adapter.hotCities.get(position) != null){
			adapter.listener.onCitySelected(adapter.hotCities.get(position));
		}
		
	}

}
