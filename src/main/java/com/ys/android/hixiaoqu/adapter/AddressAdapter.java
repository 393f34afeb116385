/*
 * Binds Address objects to list rows. replaceAddresses swaps the adapter's contents, and getView
 * fills each row with name and phone, the address text, and a default marker that is shown only
 * when the address is flagged as default. Rows are recycled through convertView, so getView sets
 * every field on each call.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class AddressAdapter extends ArrayAdapter<Address> {

	private Context context;
	private final LayoutInflater inflater;

	public AddressAdapter(Context _context) {
		super(_context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = _context;
	}

	/**
	 * Clearing first makes this a replacement rather than an append. A null list leaves the
	 * adapter empty.
	 */
	public void replaceAddresses(List<Address> addresses) {
		clear();
		if (addresses != null) {
			for (Address a : addresses) {
				add(a);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = inflater.inflate(R.layout.listview_item_address, parent, false);
		} else {
			v = convertView;
		}
		Address sItem = getItem(position);
		// set user name and phone
		TextView tvUserName = (TextView) v.findViewById(R.id.tvUserName);
		// Name and phone are joined as name(phone). For example, name A and phone 555 give
		// "A(555)". A null part appears as the text "null" through string concatenation.
		tvUserName.setText(sItem.getName() + "(" + sItem.getPhone() + ")");
		// set address
		TextView tvAddress = (TextView) v.findViewById(R.id.tvAddress);
		tvAddress.setText(sItem.getAddress());
			
		TextView tvDefaultAddress = (TextView) v
				.findViewById(R.id.tvDefaultAddress);
		// Visibility is set in both branches because a recycled row may still show the marker from
		// a previous default address.
		if (StringUtils.isTrue(sItem.getIsDefault())) {
			tvDefaultAddress.setVisibility(View.VISIBLE);
		} else {
			tvDefaultAddress.setVisibility(View.GONE);
		}
		return v;
	}
}
