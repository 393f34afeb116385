/*
 * Holds one inflated row view and caches its child views by id. The holder is stored as the view's
 * tag, so when a ListView recycles the row, get returns the same holder and its cached children.
 * Image helpers load through the shared universal image loader.
 */
package com.ys.android.hixiaoqu.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表条目的ViewHolder：一个条目的View只填充一次，并缓存其中按id找到的子View。
 */
public class ListItemHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	private final View convertView;

	private ListItemHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again for a recycled row.
		convertView.setTag(this);
	}

	public static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ListItemHolder(context, parent, layoutId);
		}
		// A recycled view is assumed to come from this class with the same layout, and its tag is
		// cast back without a check.
		return (ListItemHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// A missing id caches null, so every later lookup for that id searches the view again.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked, so a wrong target type fails with ClassCastException at the
		// caller's assignment.
		return (T) view;
	}

	public void setImageResource(int viewId, int resId) {
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
	}

	/**
	 * 本地文件路径（以"/"开头）按file://加载，其余按网络地址加载。
	 */
	public void setImageByUrl(int viewId, String url) {
		ImageView imageView = getView(viewId);
		ImageLoader.getInstance().displayImage(url.startsWith("/") ? "file://" + url : url, imageView);
	}
}
