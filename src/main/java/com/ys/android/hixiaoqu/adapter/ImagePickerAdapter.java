/*
 * Binds a grid of image file names from one folder, showing a cell as checked and darkened when
 * its full path is in the selection. The selection lives in the static selectedPaths, so every
 * picker instance and the photo grid's delete button share it. Taps on a cell go through
 * ImageToggleClickListener.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.view.adapter.ListItemHolder;

import java.util.LinkedList;
import java.util.List;

public class ImagePickerAdapter extends ListAdapterBase<String> {

	String folder;

	public static List<String> selectedPaths = new LinkedList<String>();

	/**
	 * A value of -1 means there is no limit on selections.
	 */
	public static int maxSelectCount = -1;

	public ImagePickerAdapter(Context context, List<String> list, int itemId,
			String folder) {
		super(context, list, itemId);
		this.folder = folder;
	}

	@Override
	public void bindHolder(ListItemHolder holder, String item) {
		holder.setImageResource(R.id.id_item_image, R.drawable.empty_photo);
		holder.setImageResource(R.id.id_item_select, R.drawable.ic_not_checked);

		holder.setImageByUrl(R.id.id_item_image, this.folder + "/" + item);
		final ImageView imageView = holder.getView(R.id.id_item_image);
		final ImageView checkView = holder.getView(R.id.id_item_select);
		imageView.setColorFilter(null);
		imageView.setOnClickListener(new ImageToggleClickListener(this, item,
				checkView, imageView));
		// Paths are keyed as folder plus item: folder "pics" and item "a.jpg" give "pics/a.jpg".
		if (selectedPaths.contains(this.folder + "/" + item)) {
			checkView.setImageResource(R.drawable.ic_checked);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}

}
