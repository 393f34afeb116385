/*
 * Binds SessionItem objects to rows showing a user's photo, name, last message and its time.
 * setItems fills the adapter, and getView fills a recycled or newly inflated row. Photos load
 * through the shared ImageLoader with rounded corners, and a placeholder image is shown for
 * loading, empty and failed URLs.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.SessionItem;

import java.util.List;

public class SessionAdapter extends ArrayAdapter<SessionItem> {

	private final LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private Context context;

	public SessionAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Photos are cached in memory and on disk, rotated by their EXIF data, decoded as RGB_565
		// at two bytes per pixel, and drawn with a corner radius of 10 pixels.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public void setItems(List<SessionItem> items) {
		clear();
		if (items != null) {
			for (SessionItem item : items) {
				add(item);
			}
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null)
			view = (View) inflater.inflate(
					R.layout.listview_item_session, parent, false);
		else
			view = convertView;

		SessionItem item = getItem(position);
		final ImageView imageView = (ImageView) view.findViewById(R.id.ivSessionUserPhoto);
		// There is no blank check here: for a null or empty URL the loader shows the empty-URI
		// placeholder instead.
		ImageLoader.getInstance().displayImage(item.getUserPhotoUrl(), imageView, displayOptions);
		
		TextView name = (TextView)view.findViewById(R.id.tvUserName);
		name.setText(item.getUserName());
		TextView content = (TextView)view.findViewById(R.id.tvLastSessionContent);
		content.setText(item.getLastSessionContent());
		TextView time = (TextView)view.findViewById(R.id.tvLastSessionTime);
		// The time string is shown as supplied, without formatting.
		time.setText(item.getLastSessionTime());
		return view;
	}
	
}
