/*
 * ArrayAdapter keeps the list it is given, so BaseView can refill its shared text list and call
 * notifyDataSetChanged. The adapter also serves as the ListView's click listener and remembers the
 * tapped position, which it uses to color rows.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

import java.util.List;

/**
 * Text rows of a dropdown list. A tapped row becomes the selected one, shown in the main color,
 * and is reported to the ItemSelectListener.
 */
class DropdownAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {

	/**
	 * -1 means no row has been tapped yet, so every row starts in the content color.
	 */
	private int selectedPosition = -1;
	private ItemSelectListener itemSelectListener;

	DropdownAdapter(Context context, List<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 has a TextView as its root, so the cast holds.
		TextView textView = (TextView) super.getView(position, convertView, parent);
		// The color is set on every call because a recycled row keeps the color of its previous
		// position.
		textView.setTextColor(getContext().getResources().getColor(
				position == selectedPosition ? R.color.main_color : R.color.text_color_content));
		return textView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// Redraws every row so the previously selected row loses its highlight.
		notifyDataSetChanged();
		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(view, position);
		}
	}

	interface ItemSelectListener {
		void onItemSelected(View parent, int position);
	}
}
