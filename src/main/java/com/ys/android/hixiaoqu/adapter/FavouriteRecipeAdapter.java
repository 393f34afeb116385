/*
 * Binds favourite-recipe items to list rows. replaceItems swaps the adapter's contents, and
 * getView fills a new or recycled row with the item's photo, name, category names and creation
 * date. The photo loads asynchronously through the shared ImageLoader singleton.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class FavouriteRecipeAdapter extends ArrayAdapter<FavRecipeItem> {
	private DisplayImageOptions displayOptions;
	private final LayoutInflater inflater;
	private Context context;

	public FavouriteRecipeAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
	}

	/**
	 * Clears first, so the adapter ends up holding exactly the given items in their order, and a
	 * null list leaves it empty. Each add goes through ArrayAdapter, which by default notifies
	 * observers on every change.
	 */
	public void replaceItems(List<FavRecipeItem> items) {
		clear();
		if (items != null) {
			for (FavRecipeItem item : items) {
				add(item);
			}

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a non-null convertView still holds the previous item's content, so
		// every view below is set again for the new item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_favourite,
					parent, false);
		}
		FavRecipeItem item = getItem(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);

		TextView tvFavName = (TextView) convertView.findViewById(R.id.tvFavName);
		TextView tvFavCategory = (TextView) convertView
				.findViewById(R.id.categroy);
		TextView tvFavTime = (TextView) convertView.findViewById(R.id.tvFavTime);

		if (!StringUtils.isBlank(item.getItemPhotoUrl())) {
			ImageLoader.getInstance().displayImage(item.getItemPhotoUrl(),
					img, displayOptions);
		} else {
			// With no photo URL, any pending load for this recycled ImageView is cancelled and the
			// image is cleared. This stops a photo from the row's previous item from arriving
			// late.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageDrawable(null);
		}
		tvFavName.setText(item.getItemName());
		tvFavCategory.setText(item.getCategoryNames(2));
		// The creation time goes through DateUtil.formatDotDate before display.
		tvFavTime.setText(DateUtil.formatDotDate(item.getCreateTime()));
		return convertView;
	}

}
