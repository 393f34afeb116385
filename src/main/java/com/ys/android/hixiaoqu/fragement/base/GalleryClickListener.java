/*
 * Saves the image at one pager position to local storage when its download area is tapped. It
 * copies the file that Universal Image Loader already holds in its disk cache by calling
 * FileUtil.copyToLocal. It reads the URL array and hostContext from the adapter's
 * ImagePagerFragment and reports the saved path, or a failure, with a toast.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;

class GalleryClickListener implements View.OnClickListener {

	final ImagePagerFragment.ImagePagerAdapter adapter;
	/**
	 * Fixed when instantiateItem creates the listener; the URL itself is looked up at click time.
	 */
	final int position;

	GalleryClickListener(ImagePagerFragment.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no host context the click does nothing at all, not even a toast.
		if (adapter.fragment.hostContext != null) {
			String imageUrl = adapter.fragment.imageUrls[position];
			if (!StringUtils.isBlank(imageUrl)
					&& adapter.fragment.hostContext != null) {
				Log.d("hixiaoqu",
						"try to write file to gallery from diskcache");
				// Nothing is downloaded here: if the image has not reached the disk cache, for
				// example while it is still loading or after it failed, no existing file is found
				// and the failure toast is shown.
				File cachedFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
				if (isFileExists(cachedFile)) {
					String savedPath = FileUtil.copyToLocal(
							adapter.fragment.hostContext, cachedFile);
					// A blank path from copyToLocal counts as a failure.
					if (!StringUtils.isBlank(savedPath)) {
						Log.d("hixiaoqu",
								"write file to gallery from diskcache uccess");
						adapter.fragment.showToast(ResourceUtils.getFormattedString(
								adapter.fragment.hostContext,
								R.string.save_img_success, savedPath));
					} else {
						Log.d("hixiaoqu",
								"write file to gallery from diskcache failed 1!");
						adapter.fragment.showToast(ResourceUtils.getText(
								adapter.fragment.hostContext,
								R.string.save_img_failure));
					}
				} else {
					Log.d("hixiaoqu",
							"write file to gallery from diskcache failed 2!");
					adapter.fragment.showToast(ResourceUtils.getText(
							adapter.fragment.hostContext,
							R.string.save_img_failure));
				}
			}
		}
	}

	/**
	 * Treats a null file the same as one that does not exist.
	 */
	private boolean isFileExists(File file) {
		if (file != null && file.exists()) {
			return true;
		}
		return false;
	}

}
