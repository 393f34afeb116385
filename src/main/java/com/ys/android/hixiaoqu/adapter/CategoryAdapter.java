/*
 * Displays categories as items with a rounded-corner logo and a name. A flag chooses between two
 * item layouts when a view is first inflated. Logos load through ImageLoader with memory and disk
 * caching and one placeholder for loading, empty URLs and failures.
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

public class CategoryAdapter extends ArrayAdapter<Category> {

	private Context context;
	private final LayoutInflater inflater;
	/**
	 * Read only when a new view is inflated. Recycled convertViews keep the layout they were
	 * created with, so the flag should be set before any rows are built.
	 */
	private boolean useSubCategoryLayout = false;
	private DisplayImageOptions imageOptions;

	public CategoryAdapter(Context _context) {
		super(_context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = _context;
		// RoundedBitmapDisplayer(10) rounds corners with a 10-pixel radius. RGB_565 uses 2 bytes
		// per pixel, half of ARGB_8888, and has no alpha.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public boolean isSubCategory() {
		return useSubCategoryLayout;
	}

	public void setSubCategory(boolean useSubCategoryLayout) {
		this.useSubCategoryLayout = useSubCategoryLayout;
	}

	/**
	 * Replaces the contents. A null list leaves the adapter empty.
	 */
	public void setCategories(List<Category> categories) {
		clear();
		if (categories != null) {
			for (Category c : categories) {
				add(c);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			if (useSubCategoryLayout) {
				v = inflater.inflate(R.layout.listview_item_sub_category,
						parent, false);
			} else {
				v = inflater.inflate(R.layout.listview_item_home_category,
						parent, false);
			}
		} else {
			v = convertView;
		}
		Category sItem = getItem(position);
		// set category logo
		ImageView ivCategoryLogo = (ImageView) v
				.findViewById(R.id.ivCategory);
		if (!StringUtils.isBlank(sItem.getCategoryPhotoUrl())) {
			ImageLoader.getInstance()
					.displayImage(sItem.getCategoryPhotoUrl(),
							ivCategoryLogo, imageOptions);
		} else {
			// The pending load for a recycled view is cancelled first, so an earlier category's
			// image cannot arrive later and overwrite the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(ivCategoryLogo);
			ivCategoryLogo.setImageResource(R.drawable.ic_dvshop);
		}

		// category name
		TextView tvCategoryName = (TextView) v
				.findViewById(R.id.tvCategoryName);
		tvCategoryName.setText(sItem.getCategoryName());
		return v;
	}
}
