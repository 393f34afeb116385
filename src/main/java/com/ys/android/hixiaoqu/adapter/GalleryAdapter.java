/*
 * Shows gallery photos one per grid cell, loaded through the shared ImageLoader with memory and
 * disk caching. getView uses the view-holder pattern: the ImageView is looked up once when a cell
 * is inflated and kept in the view's tag for later reuse.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.GalleryItem;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<GalleryItem> {

	private final LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	private Context context;

	public GalleryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;


		// No loading, empty-URI or failure drawables are configured. RGB_565 halves the memory per
		// pixel compared with ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void replaceItems(List<GalleryItem> items) {
		clear();
		if (items != null) {
			for (GalleryItem item : items) {
				add(item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_image, parent,
					false);
			holder = new ViewHolder();
			assert convertView != null;
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			// Storing the holder in the tag lets recycled cells skip findViewById. The else branch
			// depends on every recycled view having been inflated and tagged here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GalleryItem item = getItem(position);
		// Each bind points the holder's image view at the current item's URL, including cells
		// recycled from another item.
		ImageLoader.getInstance().displayImage(item.getPhotoUrl(),
				holder.imageView, displayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
