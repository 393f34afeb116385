/*
 * Binds Category objects to views that show a category image and name. Position 0 is drawn as
 * selected, with the main colour and a visible bottom view. Every other position gets back the
 * text colours and bottom-view visibility that were saved in the views' tags the first time each
 * view was bound.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class FoodCategoryAdapter extends ArrayAdapter<Category> {

	private Context context;

	private final LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	public FoodCategoryAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;

		// The loading, empty-URI and failure states all show the same drawable.
		// RoundedBitmapDisplayer with radius 0 gives square corners, and RGB_565 uses two bytes
		// per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(
						0))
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
			convertView = inflater.inflate(R.layout.home_food_category, parent,
					false);
		}

		Category category = getItem(position);
		ImageView iv = (ImageView) convertView
				.findViewById(R.id.ivFoodCategory);
		// A blank photo URL skips the image load and shows the empty-URL image.
		if (!StringUtils.isBlank(category.getCategoryPhotoUrl())) {
			ImageLoader.getInstance().displayImage(
					category.getCategoryPhotoUrl(), iv, displayOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, iv, displayOptions);
		}
		TextView tv = (TextView) convertView
				.findViewById(R.id.tvFoodCategoryName);
		tv.setText(category.getCategoryName());
		// The first time a TextView is bound, its inflated colour state is saved in its tag.
		// Because views are recycled, one styled for position 0 can later show another position,
		// and the saved tag gives it back its original colours instead of the highlight.
		if (tv.getTag() == null) {
			tv.setTag(tv.getTextColors());
		}

		View bottomView = convertView.findViewById(R.id.bottomView);
		// The bottom view works the same way: its inflated visibility is stored once as an Integer
		// tag and restored for positions other than 0.
		if (bottomView.getTag() == null) {
			bottomView.setTag(bottomView.getVisibility());
		}
		// Only position 0 is highlighted. With items [A, B, C], A gets main_color and a visible
		// bottom view, while B and C get their layout defaults back from the tags.
		if (position == 0) {
			tv.setTextColor(context.getResources().getColor(R.color.main_color));
			bottomView.setVisibility(View.VISIBLE);
		} else {
			tv.setTextColor((ColorStateList) tv.getTag());
			bottomView.setVisibility((Integer) bottomView.getTag());
		}

		return convertView;
	}

}
