/*
 * Confirm action for deleting one photo: it looks up the photo's id by its path in the editor's
 * photoUrlToId map and passes that id to deleteThePhoto.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class DeletePhotoCallback implements DialogCallback {
    final PhotoDeleteCallback parent;
	final String path;

	DeletePhotoCallback(PhotoDeleteCallback p, String path) {
		parent = p;
		this.path = path;
	}

	@Override
	public void onConfirm() {
		parent.activity.deleteThePhoto(parent.activity.photoUrlToId.get(path));
	}
}
