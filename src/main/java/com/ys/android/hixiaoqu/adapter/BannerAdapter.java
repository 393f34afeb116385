/*
 * Supplies banner views, each an image with a title, from the adapter's own banners list rather
 * than from ArrayAdapter's internal list. getCount, getItem and getView all read that private
 * list. setBanners fills it in step with the superclass list. Images load through the shared
 * ImageLoader with the options built in the constructor.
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
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends ArrayAdapter {

	private Context context;
	private final LayoutInflater inflater;
	/**
	 * Static, so every instance shares it, and each construction rebuilds it with the same
	 * settings.
	 */
	private static DisplayImageOptions displayOptions;

	public BannerAdapter(Context _context) {
		super(_context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = _context;

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public Object getItem(int position) {
		return getBanner(position);
	}

	@Override
	public int getCount() {
		// The count comes from banners, so only setBanners changes what is shown. Calling the
		// superclass add() alone does not.
		return banners.size();
	}

	public Banner getBanner(int positon) {
		return banners.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private List<Banner> banners = new ArrayList<Banner>();

	/**
	 * Both lists are cleared and refilled together so they stay the same length. A null argument
	 * leaves both empty.
	 */
	public void setBanners(List<Banner> banners) {
		clear();
		this.banners.clear();
		if (banners != null) {
			for (Banner b : banners) {
				this.banners.add(b);
				add(b);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Each call inflates a new view and ignores convertView, so there is no earlier banner's
		// image or title to reset.
		final View v = layoutInflater.inflate(R.layout.home_banner,null);
		
		ImageView iv = (ImageView) v.findViewById(R.id.ivHomeBanner);
		TextView tvBannerTitle = (TextView) v.findViewById(R.id.tvBannerTitle);
		

		Banner banner = banners.get(position);
		// With a blank photo URL no load is started, and the layout's own image stays in place.
		if (banner != null) {
			if (banner != null && !StringUtils.isBlank(banner.getPhotoUrl())) {
				ImageLoader.getInstance().displayImage(banner.getPhotoUrl(), iv,
						displayOptions);
			}
			tvBannerTitle.setText(banner.getTitle());
		}
		return v;
	}

}
