/*
 * Drives one pager page's progress spinner through Universal Image Loader's events. The spinner
 * becomes visible when loading starts and is hidden when loading completes or fails. On failure it
 * also shows a short network-error toast, but only if the fragment has a host context and is still
 * added.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener extends SimpleImageLoadingListener {

	final ImagePagerFragment.ImagePagerAdapter adapter;
	final ProgressBar progressBar;

	ImageLoadingListener(ImagePagerFragment.ImagePagerAdapter adapter, ProgressBar bar) {
		this.adapter = adapter;
		this.progressBar = bar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Without a host context it hides the spinner and returns, with no toast.
		if (adapter.fragment.hostContext == null) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		// The switch has only a default branch, so every failure type gets the same message.
		switch (failReason.getType()) {
		default:
			// isAdded guards the getActivity() call, which returns null once the fragment is
			// detached.
			if (adapter.fragment.isAdded()) {
				Toast.makeText(adapter.fragment.getActivity(),
						"获取图片失败,请检测网络或重试", Toast.LENGTH_SHORT).show();
			}
		}
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
