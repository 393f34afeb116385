/*
 * Lays out two equal-width lists side by side: the left one is backed by groups and the right one
 * by childItems. Each list's adapter also handles that list's clicks and passes them to a handler
 * object in this package. The fields those handlers can reach are package-private rather than
 * private.
 */
package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level dropdown for the middle tab of an ExpandTabView: a list of groups beside the items of
 * the tapped group. A tapped item becomes selectedValue and is reported to the
 * OnItemSelectedListener.
 */
public class ViewMiddle extends LinearLayout {

	private final List<String> groups = new ArrayList<String>();
	/**
	 * These fields are package-private, so other classes in this package can read and change them,
	 * such as the two handlers given to the adapters below.
	 */
	final List<List<String>> childGroups = new ArrayList<List<String>>();
	final List<String> childItems = new ArrayList<String>();
	/**
	 * Unlike the group adapter, this one is kept in a field, so other code in the package can
	 * reach it after construction.
	 */
	final DropdownAdapter childAdapter;
	String selectedValue;
	/**
	 * Stays null until setDropdownSelectListener is called.
	 */
	OnItemSelectedListener selectListener;

	public ViewMiddle(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.choosearea_bg_mid);
		DropdownAdapter groupAdapter = new DropdownAdapter(context, groups);
		// The group list's taps go to MiddleDropdownClickHandler, and the item list's taps go to
		// MiddleDropdownSelectHandler.
		groupAdapter.setItemSelectListener(new MiddleDropdownClickHandler(this));
		childAdapter = new DropdownAdapter(context, childItems);
		childAdapter.setItemSelectListener(new MiddleDropdownSelectHandler(this));
		// The group list is added first, so it sits on the left of the horizontal row.
		addList(context, groupAdapter);
		addList(context, childAdapter);
	}

	private void addList(Context context, DropdownAdapter listAdapter) {
		ListView listView = new ListView(context);
		listView.setAdapter(listAdapter);
		// The adapter receives the ListView's item clicks, so each handler gets taps from its own
		// list only.
		listView.setOnItemClickListener(listAdapter);
		// A width of 0 with weight 1 splits the row evenly between the two lists.
		addView(listView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setDropdownSelectListener(OnItemSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public static interface OnItemSelectedListener {
		void onItemSelected(String value);
	}
}
