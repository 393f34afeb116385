/*
 * Shows a single list of strings on the left-hand background; taps go through the adapter to
 * LeftDropdownSelectHandler and from there to selectListener. The adapter and the handler share
 * the items list, so setItems changes the contents of that list rather than replacing it.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown list of category names for the left-hand tab of an ExpandTabView. A tapped name is
 * reported with its position to the OnCategorySelectedListener.
 */
public class ViewLeft extends LinearLayout {

	/**
	 * The adapter is built on this same list instance and the handler reads it, so it must only be
	 * changed in place.
	 */
	final List<String> items = new ArrayList<String>();
	/**
	 * Package-private so LeftDropdownSelectHandler can read it; null means taps are ignored.
	 */
	OnCategorySelectedListener selectListener;
	private final DropdownAdapter adapter;

	public ViewLeft(Context context) {
		super(context);
		setBackgroundResource(R.drawable.choosearea_bg_left);
		ListView listView = new ListView(context);
		adapter = new DropdownAdapter(context, items);
		adapter.setItemSelectListener(new LeftDropdownSelectHandler(this));
		listView.setAdapter(adapter);
		// The adapter also serves as the ListView's item click listener, which is how it learns of
		// taps.
		listView.setOnItemClickListener(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setItems(List<String> items) {
		// Copies the new strings into the shared list instead of keeping the caller's list, so
		// later changes to the caller's list do not affect this view. A null argument throws.
		this.items.clear();
		this.items.addAll(items);
		// Without this call, the ListView would keep showing the old rows.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Both setters write the same field; whichever is called last wins.
	 */
	public void setOnSelectListener(OnCategorySelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setOnCategorySelectedListener(OnCategorySelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public static interface OnCategorySelectedListener {
		void onCategorySelected(int position, String text);
	}
}
