/*
 * Binds a grid of photo paths followed by an "Add" placeholder item, drawn as an add tile.
 * refreshAddItem keeps that placeholder last and drops it once five photos are present; the
 * constructor runs it, so even a null list yields one tile. Photo cells load their image and show
 * a delete button handled by ImageDeleteClickListener. The add tile hides that button and forwards
 * taps to AddPhotoClickListener.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.view.adapter.ListItemHolder;
import com.ys.android.hixiaoqu.view.adapter.OnItemDeleteListener;

import java.util.LinkedList;
import java.util.List;

public class PhotoGridAdapter extends ListAdapterBase<String> {

	/**
	 * Told which photo's delete button was tapped; when set, the owner does the deleting.
	 */
	public interface DeleteButtonClickListener {
		void clickDelete(View v, int position);
	}

	/**
	 * Told which photo was tapped; a tapped photo counts as checked.
	 */
	public interface OnItemClickListener {
		void onItemClick(ViewHolder viewHolder, int position, boolean isChecked);
	}

	/**
	 * The views of one photo cell.
	 */
	public static class ViewHolder {
		public ImageView imageView;
	}

	public PhotoGridAdapter(Context context, List<String> list, int itemId) {
		super(context, list, itemId);
		refreshAddItem();
	}

	/**
	 * Told the removed path after the delete button removes a photo, but only when no delete
	 * button listener is set.
	 */
	protected OnItemDeleteListener deleteListener;

	protected DeleteButtonClickListener deleteButtonClickListener;

	protected OnItemClickListener onItemClickListener;

	// keeps a single "Add" placeholder at the end while fewer than five photos are present
	final void refreshAddItem() {
		if (items != null) {
			// Example: [a, b, Add] with b removed becomes [a], then [a, Add]; a list of five
			// photos gets no tile.
			if (items.contains("Add")) {
				items.remove("Add");
			}
			if (items.size() < 5) {
				items.add("Add");
			}

		} else {
			items = new LinkedList<String>();
			items.add("Add");
		}

	}

	@Override
	public void bindHolder(ListItemHolder holder, String item) {
		Button deleteButton = holder.getView(R.id.delete_image);
		// Every cell, the add tile included, gets a delete listener, but only photo cells show the
		// button.
		deleteButton.setOnClickListener(new ImageDeleteClickListener(this, item));
		if (item.equals("Add")) {
			if (getCount() < 6) {
				holder.setImageResource(R.id.item_image, R.drawable.ic_add_shopitem_img);
				deleteButton.setVisibility(View.GONE);
				final ImageView imageView = holder.getView(R.id.item_image);
				// The layout's scale type is saved once in a tag, before the add tile switches to
				// CENTER_INSIDE, so a reused cell can restore it for a photo.
				if (imageView.getTag(R.id.item_image) == null) {
					imageView.setTag(R.id.item_image, imageView.getScaleType());
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setOnClickListener(new AddPhotoClickListener(this));
			}
		} else {
			holder.setImageResource(R.id.item_image, R.drawable.empty_photo);
			holder.setImageByUrl(R.id.item_image, item);
			ImageView imageView = holder.getView(R.id.item_image);
			deleteButton.setVisibility(View.VISIBLE);
			Object layoutScaleType = imageView.getTag(R.id.item_image);
			if (layoutScaleType != null) {
				imageView.setScaleType((ImageView.ScaleType) layoutScaleType);
			}
			imageView.setOnClickListener(new PhotoItemClickListener(this, item));
		}

	}

	public void setDeleteListener(OnItemDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setOnDeleteButtonClickListener(DeleteButtonClickListener deleteButtonClickListener) {
		this.deleteButtonClickListener = deleteButtonClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
