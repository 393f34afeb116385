/*
 * Lists image-source choices, each given by a string resource id and an icon resource id,
 * inflating a fresh row per call and resolving both ids through the context's resources.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ImageChooseList;

import java.util.List;

public class ChooseImageListAdapter extends ArrayAdapter<ImageChooseList> {

	private Context context;
	private final LayoutInflater inflater;

	public ChooseImageListAdapter(Context _context) {
		super(_context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = _context;
	}

	/**
	 * cList must not be null, because the for-each loop throws NullPointerException on null.
	 */
	public void setChoices(List<ImageChooseList> cList) {
		clear();
		for (ImageChooseList cv : cList) {
			add(cv);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// create a new view of my layout and inflate it in the row
		v = inflater.inflate(R.layout.listview_choose_image_item, parent, false);

		ImageChooseList sItem = getItem(position);

		TextView tvTypeStr = (TextView)v.findViewById(R.id.tvTypeStr);
		// getStrId and getIconId return resource ids that are resolved here against the context's
		// resources.
		tvTypeStr.setText(context.getResources().getString(sItem.getStrId()));

		ImageView ivType = (ImageView)v.findViewById(R.id.ivType);
		ivType.setImageDrawable(context.getResources().getDrawable(sItem.getIconId()));

		return v;
	}
}
