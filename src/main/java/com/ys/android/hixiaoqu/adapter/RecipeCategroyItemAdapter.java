/*
 * Shows recipe categories as grid cells, each with an icon loaded from its URL and the category
 * name; setCategories replaces the contents, and null leaves them empty.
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
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class RecipeCategroyItemAdapter extends ArrayAdapter<RecipeItem> {
	private final LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions imageOptions;

	public RecipeCategroyItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Disk cache only, with no memory cache; an empty or failed URL shows ic_dvshop, and
		// bitmaps decode as RGB_565 to halve memory per pixel.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setCategories(List<RecipeItem> categories) {
		clear();
		if (categories != null) {
			for (RecipeItem category : categories) {
				add(category);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Grid cells are recycled through convertView, so the icon and name are always set again
		// for the new item.
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.gridview_item_recipecategory, parent, false);
		}
		RecipeItem category = getItem(position);
		ImageView iconView = (ImageView) v.findViewById(R.id.category_icon);
		// A blank icon URL is passed on as empty, so the loader shows the fallback image and a
		// recycled cell does not keep the image it had.
		if (!StringUtils.isBlank(category.getIconUrl())) {
			ImageLoader.getInstance().displayImage(category.getIconUrl(), iconView, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, iconView, imageOptions);
		}
		TextView name = (TextView) v.findViewById(R.id.category_name);
		name.setText(category.getName());
		return v;
	}
}
