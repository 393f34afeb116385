/*
 * Handles the choice in the picture-source dialog, reaching EditUserActivity through the item
 * listener that opened it.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.util.ImagePaths;

import java.io.File;

/**
 * Gallery (request code 100) or camera into the user image path (101); EditUserActivity crops the result.
 */
class ImageChooserClickListener implements DialogInterface.OnClickListener {

	final EditUserItemClickListener listener;

	ImageChooserClickListener(EditUserItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditUserActivity activity = listener.activity;
		// Index 0 is the gallery and 1 the camera; any other index starts nothing.
		if (which == 0) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 100);
		} else if (which == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes its photo to this file, so the captured image
			// ends up at the user image path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImagePaths.getUserImagePath(activity))));
			activity.startActivityForResult(intent, 101);
		}
	}
}
