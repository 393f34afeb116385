/*
 * Feeds a sectioned city list to a ListView. When hasHeader is false, row 0 becomes a header
 * holding two grids: the selected city and the hot cities. Taps on those grids go through
 * SelectedCityClickHandler and MajorCityClickHandler to the CityClickListener. Every other row
 * shows a city name, and the first row of each letter group also shows a catalog label. Sections
 * are the character codes of the upper-cased first letter, matched by getSectionForPosition and
 * getPositionForSection.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

	private List<City> cities = null;
	/**
	 * Package-visible so MajorCityClickHandler can index it with a grid position.
	 */
	List<City> hotCities = null;
    private List<City> matchedCities = null;
    /**
     * Reused list that holds exactly the selected city for the header's first grid. It is cleared
     * on each header build.
     */
    private List<City> recentCities = new ArrayList<City>();
	City selectedCity = null;

	/**
	 * When false, row 0 is drawn as the grid header. getView resets it to false after every row it
	 * builds.
	 */
	private boolean hasHeader = false;
	private Context context;

	/**
	 * Package-visible so both click handlers can call it directly.
	 */
	CityClickListener listener;

	public CityClickListener getListener() {
		return listener;
	}

	public void setListener(CityClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list and header flag and refreshes the view. The one-argument overload below
	 * only swaps the list, without notifying.
	 */
	public void setCities(List<City> cities, boolean hasHeader) {
		this.cities = cities;
		this.hasHeader = hasHeader;
		notifyDataSetChanged();
	}

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}

	public List<City> getHotCities() {
		return hotCities;
	}

	public void setHotCities(List<City> hotCities) {
		this.hotCities = hotCities;
	}

	public List<City> getMatchedCities() {
		return matchedCities;
	}

	public void setMatchedCities(List<City> matchedCities) {
		this.matchedCities = matchedCities;
	}

    public void setSelectedCity(City city){
        this.selectedCity = city;
    }

    public City getSelectedCity(){
        return this.selectedCity;
    }

    public CityListAdapter(Context context,List<City> cities)	{
		this.context = context;
		this.cities = cities;
	}
	public int getCount() {
		return cities== null ? 0 : cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("pos",""+position);
		City city = cities.get(position);
		if (position == 0 && !hasHeader) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_select_city_item_header, null);

			GridView gridView = (GridView) convertView.findViewById(R.id.gvLbsCities);
			CityGridAdapter adapter = new CityGridAdapter(context);

			recentCities.clear();
			recentCities.add(selectedCity);
            adapter.replaceCities(recentCities);
			gridView.setAdapter(adapter);
			// Handlers are attached only if a listener exists when the header is built. A listener
			// set later does not reach an already built header.
			if (listener != null){
				gridView.setOnItemClickListener(new SelectedCityClickHandler(this));
			}

			gridView = (GridView) convertView.findViewById(R.id.gvMajorCities);
			adapter = new CityGridAdapter(context);
			adapter.replaceCities(hotCities);
			gridView.setAdapter(adapter);
			if (listener != null){
				gridView.setOnItemClickListener(new MajorCityClickHandler(this));
			}

			hasHeader = false;
		} else {
			CityViewHolder holder= null;
			if (convertView == null){
				holder = new CityViewHolder();
				convertView  = LayoutInflater.from(context).inflate(R.layout.listview_select_city_item, null);
				holder.cityTitle = (TextView) convertView.findViewById(R.id.cityTitle);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			}else{
				holder = (CityViewHolder)convertView.getTag();
				// A recycled view without a holder tag, such as an inflated header, is replaced by
				// a new row view, which this branch leaves untagged.
				if (holder == null){
					holder = new CityViewHolder();
					convertView  = LayoutInflater.from(context).inflate(R.layout.listview_select_city_item, null);
					holder.cityTitle = (TextView) convertView.findViewById(R.id.cityTitle);
					holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				}
			}


			// Only the first row of a section shows its letter. For letters [#, A, A, B], row 1
			// shows "A", row 2 hides it and row 3 shows "B".
			int section = getSectionForPosition(position);

			if(position == getPositionForSection(section)){
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(city.getFirstLetter());
			}else if(position == 1){

			}else{
				holder.catalog.setVisibility(View.GONE);
			}

			holder.cityTitle.setText(cities.get(position).getName());
			holder.cityTitle.setTextColor(context.getResources().getColor(R.color.main_color));
			hasHeader = false;
		}
		return convertView;
	}

	/**
	 * Section is the upper-cased first character of the city's letter, blank counted as "A"; e.g. "B" gives
	 * 66. Returns 0 for a null list or entry.
	 */
	public int getSectionForPosition(int position) {
		char section =0;
		if(cities != null && cities.get(position) != null){
			String firstLetter = cities.get(position).getFirstLetter();
			if (StringUtils.isBlank(firstLetter)){
				firstLetter = "a";//设置没有首字母的城市为小写a
			}
			section = firstLetter.toUpperCase().charAt(0);
		}
		return section;
	}

	/**
	 * Linear scan for the first row whose upper-cased first-letter code equals section, using the
	 * same blank-to-"a" rule so both methods agree. Returns -1 when no row matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String firstLetter = cities.get(i).getFirstLetter();
			if (StringUtils.isBlank(firstLetter)){
				firstLetter = "a";//设置没有首字母的城市为小写a
			}
			char firstChar = firstLetter.toUpperCase().charAt(0);
			if (firstChar ==  section) {
				return i;
			}
		}

		return -1;
	}

	// 取首字母大写，不是字母则返回#
	private String getSectionLetter(String name) {
		// The name is trimmed first, so " beijing" gives "B" and "3d" gives "#".
		String letter = name.trim().substring(0, 1).toUpperCase();
		if (letter.matches("[A-Z]")) {
			return letter;
		} else {
			return "#";
		}
	}

	/**
	 * No section array is supplied. Sections exist only as the char codes used by the two methods
	 * above.
	 */
	public Object[] getSections() {
		return null;
	}

	/**
	 * Receives a city picked from either header grid.
	 */
	public interface CityClickListener {

		public void onCitySelected(City city);

	}

	/**
	 * ArrayAdapter over City that inflates city_item afresh for each row, ignoring convertView,
	 * and shows only the city name.
	 */
	class CityGridAdapter extends ArrayAdapter<City> {

		private final LayoutInflater inflater;
		private Context context;

		public CityGridAdapter(Context context) {
			// This layout id only satisfies the constructor, because getView inflates its own
			// layout.
			super(context, android.R.layout.simple_list_item_2);
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context=context;
		}

		/**
		 * Clears the adapter, then adds each city in order. A null list leaves the grid empty.
		 */
		public void replaceCities(List<City> cities) {
			this.clear();
			if(cities!=null){
				for(City city : cities){
					this.add(city);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.city_item, parent, false);
			((TextView)view.findViewById(R.id.cityName)).setText(getItem(position).getName());
			return view;
		}

	}

	/**
	 * Caches a row's two TextViews in its tag so that reused rows skip findViewById.
	 */
	static final class CityViewHolder {
		TextView cityTitle;
		TextView catalog;
	}
}
