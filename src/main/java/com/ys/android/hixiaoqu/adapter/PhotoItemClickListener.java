package com.ys.android.hixiaoqu.adapter;

import android.view.View;
import android.widget.ImageView;

class PhotoItemClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;
	final String path;

	PhotoItemClickListener(PhotoGridAdapter gridAdapter, String pathParam) {
		this.adapter = gridAdapter;
		this.path = pathParam;
	}

	/**
	 * A tapped photo is passed on as checked, with its position in the grid. Without a listener
	 * the tap does nothing.
	 */
	public void onClick(View view) {
		if (this.adapter.onItemClickListener != null) {
			PhotoGridAdapter.ViewHolder viewHolder = new PhotoGridAdapter.ViewHolder();
			viewHolder.imageView = (ImageView) view;
			this.adapter.onItemClickListener.onItemClick(viewHolder, this.adapter.items.indexOf(this.path), true);
		}
	}
}
