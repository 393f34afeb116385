package com.ys.android.hixiaoqu.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.util.ImagePaths;

import java.io.File;

/**
 * Gallery (request code 100) or camera into the shop picture path (101), the two choices of the
 * shop image dialog; onActivityResult reads the camera photo back from that same path.
 */
class ImageChooseItemClickListener implements DialogInterface.OnClickListener {

	final EditMyShopInfoActivity activity;

	ImageChooseItemClickListener(EditMyShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 100);
		} else if (which == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(ImagePaths.getShopPicPath(activity.getActivity()))));
			activity.startActivityForResult(intent, 101);
		}
	}
}
