/*
 * Shows one list of strings on the right-hand background; a tap goes through the adapter to
 * RightDropdownSelectHandler. The adapter is built on the items list itself, so setItems refills
 * that list and notifies the adapter instead of swapping in a new list.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown list of plain texts for the right-hand tab of an ExpandTabView. A tapped text is
 * reported with its position to the OnSortSelectedListener.
 */
public class ViewRight extends LinearLayout {

	/**
	 * This list instance is shared with the adapter and must only be changed in place.
	 */
	final List<String> items = new ArrayList<String>();
	/**
	 * Package-private so code elsewhere in the package can reach it; it stays null until one of
	 * the setters is called.
	 */
	OnSortSelectedListener selectListener;
	String selectedValue;
	private final DropdownAdapter adapter;

	public ViewRight(Context context) {
		super(context);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		ListView listView = new ListView(context);
		adapter = new DropdownAdapter(context, items);
		adapter.setItemSelectListener(new RightDropdownSelectHandler(this));
		listView.setAdapter(adapter);
		// Taps on rows reach the adapter, which passes them to its item select listener.
		listView.setOnItemClickListener(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setItems(List<String> items) {
		// The caller's strings are copied into the shared list, so the adapter sees them; passing
		// null throws.
		this.items.clear();
		this.items.addAll(items);
		// Tells the ListView to redraw with the new rows.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Both setters assign the same field, so the later call replaces the earlier listener.
	 */
	public void setOnSelectListener(OnSortSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setSelectListener(OnSortSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public static interface OnSortSelectedListener {
		void onItemSelected(int position, String text);
	}
}
