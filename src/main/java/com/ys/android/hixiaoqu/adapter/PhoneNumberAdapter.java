/*
 * Lists phone numbers as single-choice rows. setPhoneNumbers loads them and setSelectedIndex moves
 * the mark. getView gives a row the checked background only when its position equals the selected
 * index.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

public class PhoneNumberAdapter extends ArrayAdapter<String> {
	private final LayoutInflater inflater;

	/**
	 * Starts at 0, so the first number is marked until another index is set.
	 */
	private int selectedIndex = 0;
	private Context context;

	public PhoneNumberAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setPhoneNumbers(String[] phoneNumbers) {
		clear();
		if (phoneNumbers != null) {
			for (String phoneNumber : phoneNumbers) {
				add(phoneNumber);
			}
		}
	}

	/**
	 * Values above getCount() are ignored and the previous selection stays. This method does not
	 * notify the list, so visible rows change only when they are next drawn.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (selectedIndex <= this.getCount())
			this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.listview_item_select_phonenumber, parent, false);
		}
		TextView cb = (TextView) v.findViewById(R.id.cbToggleSelected);
		// Both branches set a background, so a recycled row never keeps the previous row's mark.
		if (position == selectedIndex) {
			cb.setBackgroundResource(R.drawable.ic_checked);
		} else {
			cb.setBackgroundResource(R.drawable.ic_not_checked);
		}
		TextView phoneNumber = (TextView) v.findViewById(R.id.phoneNumber);
		phoneNumber.setText(getItem(position));
		return v;
	}
}
