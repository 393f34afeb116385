package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;
	final String path;

	ImageDeleteClickListener(PhotoGridAdapter gridAdapter, String pathParam) {
		this.adapter = gridAdapter;
		this.path = pathParam;
	}

	/**
	 * With a delete button listener set, only tells it the photo's position and leaves the
	 * deleting to it. Otherwise removes the path from the shared picker selection and from the
	 * grid, then restores the "Add" tile. The delete listener is told even when the grid did not
	 * hold the path.
	 */
	public void onClick(View view) {
		if (this.adapter.deleteButtonClickListener != null) {
			this.adapter.deleteButtonClickListener.clickDelete(view, this.adapter.items.indexOf(this.path));
			return;
		}

		if (ImagePickerAdapter.selectedPaths.contains(this.path)) {
			ImagePickerAdapter.selectedPaths.remove(this.path);
		}

		if (this.adapter.items.contains(this.path)) {
			this.adapter.items.remove(this.path);
			this.adapter.refreshAddItem();
		}

		if (this.adapter.deleteListener != null) {
			this.adapter.deleteListener.delete(this.path);
		}

	}
}
