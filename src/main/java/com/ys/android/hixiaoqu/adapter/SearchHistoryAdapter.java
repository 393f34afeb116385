/*
 * Lists past search keys, one text row each, from SearchKey objects set through setSearchKeys,
 * which replaces the list and leaves it empty for null.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.SearchKey;

import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter<SearchKey> {
	private Context context;
	private LayoutInflater inflater;

	public SearchHistoryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		// The inflater comes from the same context that the adapter keeps.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSearchKeys(List<SearchKey> searchKeys) {
		clear();
		if (searchKeys != null) {
			for (SearchKey searchKey : searchKeys) {
				add(searchKey);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Rows are recycled through convertView, and only the key text changes between items.
		if (v == null) {
			v = inflater.inflate(R.layout.listview_item_search_history, parent, false);
		}
		SearchKey record = getItem(position);
		TextView name = (TextView) v.findViewById(R.id.searchHistroyKey);
		name.setText(record.getKey());
		return v;
	}
}
