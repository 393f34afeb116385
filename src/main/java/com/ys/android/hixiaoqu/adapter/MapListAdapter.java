/*
 * Binds rows with SimpleAdapter's from/to mapping. Every mapped view goes through setViewValue
 * first, so image views can take values that a plain SimpleAdapter would not load.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image views also take a Bitmap or an image URL.
 */
public class MapListAdapter extends SimpleAdapter implements SimpleAdapter.ViewBinder {

	public MapListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		// Without this line setViewValue is never consulted.
		setViewBinder(this);
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView && data instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			return true;
		}
		// A String for an image view is always loaded as a URL and never parsed as a resource id.
		if (view instanceof ImageView && data instanceof String) {
			ImageLoader.getInstance().displayImage((String) data, (ImageView) view);
			return true;
		}
		// Everything else falls back to SimpleAdapter's own binding.
		return false;
	}
}
