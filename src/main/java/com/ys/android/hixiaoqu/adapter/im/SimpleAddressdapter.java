/*
 * Lists Address entries as single text rows showing only each address name. setAddresses replaces
 * the adapter's content, and getView reuses recycled rows.
 */
package com.ys.android.hixiaoqu.adapter.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Address;

import java.util.List;

public class SimpleAddressdapter extends ArrayAdapter<Address> {
	private final LayoutInflater inflater;
	private Context context;

	public SimpleAddressdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	/**
	 * Clearing first makes each call replace the earlier content rather than append to it. A null
	 * list leaves the adapter empty.
	 */
	public void setAddresses(List<Address> list) {
		clear();
		if (list != null) {
			for (Address vaddr : list) {
				add(vaddr);
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_my_simple_item,
					parent, false);
		}
		TextView myVisitorName = (TextView) view
				.findViewById(R.id.contentText);
		Address visitorAddress = getItem(position);
		
		// A recycled row is overwritten here, so no stale name survives.
		myVisitorName.setText(visitorAddress.getName());
		return view;
	}

}
