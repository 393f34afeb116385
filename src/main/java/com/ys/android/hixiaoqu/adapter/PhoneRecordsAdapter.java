/*
 * Lists phone call records, each row showing the shop name, the record time formatted by
 * DateUtil.formatChatTime and the number; setRecords replaces the list, and a null list leaves it
 * empty.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.util.DateUtil;

import java.util.List;

public class PhoneRecordsAdapter extends ArrayAdapter<Record> {
	private final LayoutInflater inflater;
	private Context context;

	public PhoneRecordsAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setRecords(List<Record> records) {
		clear();
		if (records != null) {
			for (Record record : records) {
				add(record);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through convertView; all three text views are rewritten each time, so
		// no old record data remains.
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.listview_item_phone_record, parent, false);
		}
		Record record = getItem(position);
		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(record.getShopName());
		TextView recordTime = (TextView) v.findViewById(R.id.recordTime);
		recordTime.setText(DateUtil.formatChatTime(record.getTime()));
		TextView number = (TextView) v.findViewById(R.id.number);
		number.setText(record.getPhoneNumber());
		return v;
	}
}
