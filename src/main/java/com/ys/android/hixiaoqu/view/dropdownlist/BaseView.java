package com.ys.android.hixiaoqu.view.dropdownlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dropdown list for a tab of an ExpandTabView, filled from a map: the map's values are the texts
 * shown, its keys the values handed back by position. A tapped text is reported with its position
 * to the DropdownSelectListener.
 */
public class BaseView<T, U> extends LinearLayout {

	final List<T> keys = new ArrayList<T>();
	final List<String> texts = new ArrayList<String>();
	DropdownSelectListener selectListener;
	private final DropdownAdapter adapter;

	/**
	 * @param backgroundResId background drawable, which tells the tab's place (left, middle or right)
	 */
	public BaseView(Context context, int backgroundResId) {
		super(context);
		setBackgroundResource(backgroundResId);
		ListView listView = new ListView(context);
		adapter = new DropdownAdapter(context, texts);
		adapter.setItemSelectListener(new BaseDropdownSelectHandler(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Rows follow the map's iteration order.
	 */
	public void setItems(Map<T, U> items) {
		keys.clear();
		texts.clear();
		for (Map.Entry<T, U> entry : items.entrySet()) {
			keys.add(entry.getKey());
			texts.add(String.valueOf(entry.getValue()));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The map key of the row at position.
	 */
	public T getValueAt(int position) {
		return keys.get(position);
	}

	public T getItemValue(int position) {
		return getValueAt(position);
	}

	public T getItem(int position) {
		return getValueAt(position);
	}

	public T getValue(int position) {
		return getValueAt(position);
	}

	public void setSelectListener(DropdownSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setOnSelectListener(DropdownSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Implementors take the choice under one of the two names, onItemSelected or onSelected; each
	 * name hands on to the other, so the view calls onItemSelected alone.
	 */
	public static interface DropdownSelectListener {
		default void onItemSelected(int position, String text) {
			onSelected(position, text);
		}

		default void onSelected(int position, String text) {
			onItemSelected(position, text);
		}
	}
}
