/*
 * Shows a swipeable gallery of image URLs passed in the arguments, one zoomable PhotoView page per
 * URL, starting at a given position. ImagePagerAdapter builds each page, loads its image with
 * Universal Image Loader, and attaches ImageLoadingListener for the spinner and
 * GalleryClickListener for saving. Both listeners reach back into this fragment for imageUrls and
 * hostContext. Page selections go out through PageSelectedListener, and removeImage drops one URL
 * and rebuilds the adapter.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends BaseFragement {

	/**
	 * Read by the adapter and GalleryClickListener; removeImage replaces it with a shorter array.
	 */
	String[] imageUrls = null;
	private String[] imageDescs = null;

	private View rootView;
	/**
	 * Set from outside through setHostContext; while it is null, save clicks do nothing and load
	 * failures show no toast.
	 */
	Context hostContext;

	private DisplayImageOptions imageOptions;

	PageSelectedListener pageListener;

	public Context getHostContext() {
		return hostContext;
	}

	public void setHostContext(Context hostContext) {
		this.hostContext = hostContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resetViewBeforeLoading clears the PhotoView before each load, and EXACTLY scales the
		// bitmap to the target view size; images are cached on disk only, which the save click
		// depends on.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_image_pager, container, false);
		rootView = view;
		// getArguments() must be set and hold a "galleryUrl" array, since getCount reads
		// imageUrls.length; "galleryPos" defaults to 0.
		imageUrls = getArguments().getStringArray("galleryUrl");
		imageDescs = getArguments().getStringArray("galleryDesc");
		HackyViewPager pager = (HackyViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		// Called after setAdapter so that the start position is checked against the real page
		// count.
		pager.setCurrentItem(getArguments().getInt("galleryPos", 0));
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));
		return view;
	}

	class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Gives the package-level listener classes a path to this fragment's fields through the
		 * adapter.
		 */
		final ImagePagerFragment fragment = ImagePagerFragment.this;

		/**
		 * Built from getActivity() when the adapter is constructed, so adapters must be created
		 * while the fragment is attached.
		 */
		private LayoutInflater inflater = LayoutInflater
				.from(getActivity());

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The inflated page is added at index 0 and returned as its own key, which
			// isViewFromObject matches by equality and destroyItem removes.
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			assert imageLayout != null;
			PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.pvImage);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			LinearLayout llDown = (LinearLayout) imageLayout
					.findViewById(R.id.llDown);
			llDown.setOnClickListener(new GalleryClickListener(this,position));
			ImageLoader.getInstance().displayImage(imageUrls[position], imageView,imageOptions, new ImageLoadingListener(this,spinner));
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * saveState returns null and restoreState ignores its input, so the pager keeps no adapter
		 * state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	public void setPageListener(PageSelectedListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Copies the array into a list, removes one entry and copies it back: ["a","b","c"] with
	 * position 1 becomes ["a","c"]. A negative position makes List.remove throw, and rootView must
	 * already exist from onCreateView.
	 */
	public void removeImage(int position) {
		if (imageUrls != null && position < imageUrls.length) {
			List<String> tempArray = new ArrayList<String>();
			for (int i = 0; i < imageUrls.length; i++) {
				tempArray.add(imageUrls[i]);
			}
			tempArray.remove(position);
			imageUrls = new String[tempArray.size()];
			for (int i = 0; i < tempArray.size(); i++) {
				imageUrls[i] = tempArray.get(i);
			}
			ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
			// A new adapter makes the pager build every page again from the shortened array.
			pager.setAdapter(new ImagePagerAdapter());
		}

	}

}
