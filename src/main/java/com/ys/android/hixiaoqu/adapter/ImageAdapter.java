/*
 * Binds each URL in the list to an ImageView. It reuses the recycled view when the list offers
 * one, and the shared ImageLoader instance loads the picture asynchronously.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Images by their URLs, one ImageView each; a click on an image does nothing (ImageClickListener).
 */
public class ImageAdapter extends ArrayAdapter<String> {

	public ImageAdapter(Context context, List<String> imageUrls) {
		// Resource 0 is passed because getView builds its own views and never inflates a layout.
		super(context, 0, imageUrls);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		imageView.setOnClickListener(new ImageClickListener(this));
		ImageLoader.getInstance().displayImage(getItem(position), imageView);
		return imageView;
	}
}
