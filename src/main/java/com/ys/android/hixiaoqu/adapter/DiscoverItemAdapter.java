/*
 * Fills discover entries with a title, a description and an icon picked by the entry's type
 * string. The icons are drawable URIs loaded through the shared ImageLoader. They use
 * rounded-corner options built once in the constructor.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.DiscoverItem;

import java.util.List;

public class DiscoverItemAdapter extends ArrayAdapter<DiscoverItem> {

	private final LayoutInflater inflater;

	private Context context;
	private DisplayImageOptions displayOptions;

	public DiscoverItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Caches in memory and on disk, honours EXIF orientation and rounds corners with a radius
		// of 10 pixels; the placeholder covers loading, an empty URI and failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
				.build();
	}

	/**
	 * Clears then adds each entry; a null list leaves the adapter empty.
	 */
	public void setDiscoverItems(List<DiscoverItem> DiscoverItems) {
		this.clear();
		if (DiscoverItems != null) {
			for (DiscoverItem p : DiscoverItems) {
				this.add(p);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If convertView is null then inflate a new view
		// otherwise re-use an existing one.
		View view = convertView;
		if (view == null) {
			view = inflater
					.inflate(R.layout.home_discover_item, parent, false);
		}
		final DiscoverItem DiscoverItem = getItem(position);

		TextView discoverTitle = (TextView) view.findViewById(R.id.tvTitle);
		discoverTitle.setText(DiscoverItem.getTitle());

		TextView discoverDesc = (TextView) view.findViewById(R.id.tvDesc);
		discoverDesc.setText(DiscoverItem.getDesc());

		ImageView discoverIcon = (ImageView) view
				.findViewById(R.id.ivDiscoverIcon);

		// Types "1" through "4" all load the same drawable, and "5" loads another. Any other type
		// loads nothing here and leaves the view's current image as it is. getType() must be
		// non-null for equals to be called.
		if (DiscoverItem.getType().equals("1")) {
			ImageLoader.getInstance().displayImage(
					"drawable://2130837835",
					discoverIcon, displayOptions);
		} else if (DiscoverItem.getType().equals("2")) {
			ImageLoader.getInstance().displayImage(
					"drawable://2130837835",
					discoverIcon, displayOptions);
		} else if (DiscoverItem.getType().equals("3")) {
			ImageLoader.getInstance().displayImage("drawable://2130837835",
					discoverIcon, displayOptions);
		} else if (DiscoverItem.getType().equals("4")) {
			ImageLoader.getInstance().displayImage("drawable://2130837835",
					discoverIcon, displayOptions);
		} else if (DiscoverItem.getType().equals("5")) {
			ImageLoader.getInstance().displayImage("drawable://2130837872",
					discoverIcon, displayOptions);
		}

		return view;
	}

}
