/*
 * Toggles one picker image in the shared selection. Removing a selected path unchecks it and
 * clears the darkening filter. Adding a path checks and darkens it, unless the limit is reached;
 * then a toast states the limit and nothing changes. The adapter's item click listener is told
 * after every tap, including refused ones.
 */
package com.ys.android.hixiaoqu.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ys.android.hixiaoqu.R;

class ImageToggleClickListener implements View.OnClickListener {

	final ImagePickerAdapter adapter;
	final String path;
	final ImageView checkView;
	final ImageView imageView;

	ImageToggleClickListener(ImagePickerAdapter pickerAdapter, String pathParam,
			ImageView checkImageView, ImageView itemImageView) {
		this.adapter = pickerAdapter;
		this.path = pathParam;
		this.checkView = checkImageView;
		this.imageView = itemImageView;
	}

	public void onClick(View v) {
		if (ImagePickerAdapter.selectedPaths
				.contains(this.adapter.folder + "/" + this.path)) {
			ImagePickerAdapter.selectedPaths.remove(this.adapter.folder + "/"
					+ this.path);
			this.checkView.setImageResource(R.drawable.ic_not_checked);
			this.imageView.setColorFilter(null);
		} else {
			// Example: with maxSelectCount 3 and three paths already selected, a fourth tap is
			// refused; with -1 no limit applies.
			if (ImagePickerAdapter.maxSelectCount != -1
					&& ImagePickerAdapter.selectedPaths.size() >= ImagePickerAdapter.maxSelectCount) {
				Toast.makeText(this.adapter.context,
						"您最多选择" + ImagePickerAdapter.maxSelectCount + "张图片",
						Toast.LENGTH_SHORT).show();
			} else {
				ImagePickerAdapter.selectedPaths.add(this.adapter.folder + "/"
						+ this.path);
				this.checkView.setImageResource(R.drawable.ic_checked);
				this.imageView.setColorFilter(Color.parseColor("#77000000"));
			}
		}

		if (this.adapter.itemClickListener != null) {
			this.adapter.itemClickListener.onItemClick();
		}
	}
}
