/*
 * Shows favourites, each either a shop or an item, with a prefixed name, a dot-formatted creation
 * date and a thumbnail. setFavourites replaces the list, and getView chooses the shop or the item
 * fields by favType.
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
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class FavouriteAdapter extends ArrayAdapter<FavouriteItem> {

	private final LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private Context context;

	public FavouriteAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	/**
	 * Clears then adds each favourite; a null list leaves the adapter empty.
	 */
	public void setFavourites(List<FavouriteItem> shops) {
		this.clear();
		if (shops != null) {
			for (FavouriteItem p : shops) {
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
			view = inflater.inflate(R.layout.listview_item_favourite,
					parent, false);
		}
		final FavouriteItem favourite = getItem(position);
		ImageView ivPhoto = (ImageView) view.findViewById(R.id.img);
		TextView name = (TextView) view.findViewById(R.id.tvFavName);

		TextView favTime = (TextView) view.findViewById(R.id.tvFavTime);
		// Putting the constant first lets equals handle a null type; anything other than "Shop",
		// null included, is shown as an item.
		if("Shop".equals(favourite.getFavType())){
			name.setText("【精品店铺】" + favourite.getShopName());
			favTime.setText(DateUtil.formatDotDate(favourite.getCreateTime()));
			
			if(!StringUtils.isBlank(favourite.getShopPhotoUrl())){
				// The photo URL is passed through StringUtils.sizedUrl before loading. A blank URL
				// loads nothing and clears the row's image.
				String thumbnailUrl = StringUtils.sizedUrl(favourite.getShopPhotoUrl());
				ImageLoader.getInstance().displayImage(thumbnailUrl, ivPhoto,
						displayOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(ivPhoto);
				ivPhoto.setImageDrawable(null);
			}
			
		}else{
			name.setText("【优质商品】" + favourite.getItemName());
			favTime.setText(DateUtil.formatDotDate(favourite.getCreateTime()));
			// Mirrors the shop branch, using the item's name and photo fields instead.
			if(!StringUtils.isBlank(favourite.getItemPhotoUrl())){
				String thumbnailUrl = StringUtils.sizedUrl(favourite.getItemPhotoUrl());
				ImageLoader.getInstance().displayImage(thumbnailUrl, ivPhoto,
						displayOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(ivPhoto);
				ivPhoto.setImageDrawable(null);
			}

		}

		return view;
	}

}
