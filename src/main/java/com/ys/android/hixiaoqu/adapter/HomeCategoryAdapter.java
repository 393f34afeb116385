/*
 * Binds categories to home-screen grid cells, each with a rounded-corner image and a name. getView
 * picks the image source in this order: a fixed drawable URI when the category id equals the empty
 * string, then the category's photo URL, then null, which shows the configured empty-URI drawable.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class HomeCategoryAdapter extends ArrayAdapter<Category> {
	private DisplayImageOptions displayOptions;

	private final LayoutInflater inflater;

	private Context context;

	public HomeCategoryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;

		// The loading, empty-URI and failure states all show the same drawable. Corners are
		// rounded with radius 3, and EXIF orientation is applied when decoding.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(
						3))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public void replaceItems(List<Category> items) {
		clear();
		if (items != null) {
			for (Category item : items) {
				add(item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_home_category, parent, false);
		}

		Category category = getItem(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.ivCategory);
		if (category.getCategoryId().equals("")) {
			ImageLoader.getInstance().displayImage("drawable://2130837835", iv, displayOptions);
		} else if (!StringUtils.isBlank(category.getCategoryPhotoUrl())) {
			ImageLoader.getInstance().displayImage(category.getCategoryPhotoUrl(), iv, displayOptions);
		} else {
			// Passing null still goes through ImageLoader instead of leaving the recycled view
			// alone, so the view is also taken off its earlier load.
			ImageLoader.getInstance().displayImage(null, iv, displayOptions);
		}
		// A missing photo URL shows the empty-URL image, and the name is still set.
		TextView tv = (TextView) convertView.findViewById(R.id.tvCategoryName);
		String categoryName = category.getCategoryName();
		tv.setText(categoryName);
		return convertView;
	}

}
