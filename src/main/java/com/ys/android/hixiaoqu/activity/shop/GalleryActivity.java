/*
 * Shows a grid of photos with descriptions. The URLs and descriptions arrive as two parallel
 * string arrays in the "galleryUrl" and "galleryDesc" extras, are paired by index into GalleryItem
 * objects, and are handed to a GalleryAdapter. A GalleryItemClickListener handles taps on the
 * grid.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.widget.GridView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.GalleryAdapter;
import com.ys.android.hixiaoqu.modal.GalleryItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseFragmentActivity {

	private GalleryAdapter adapter;
	private GridView gridView;
	private List<GalleryItem> items = new ArrayList<GalleryItem>();

	String[] photoUrls = null;
	String[] descriptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		setupActionBar(ResourceUtils.getText(this, R.string.gallery), true,
				false);
		photoUrls = getIntent().getStringArrayExtra("galleryUrl");
		descriptions = getIntent().getStringArrayExtra("galleryDesc");

		// Items must be built before initGridView, because the adapter takes a snapshot of the
		// list there.
		buildItems();
		initGridView();
		setListeners();

	}

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.gvGallery);
		if (adapter == null) {
			adapter = new GalleryAdapter(this);
		}

		adapter.replaceItems(items);
		gridView.setAdapter(adapter);

	}

	private void setListeners() {
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));

	}

	/**
	 * Both arrays must be non-null, and descriptions must be at least as long as photoUrls. For
	 * example, 3 URLs with 2 descriptions throws on index 2.
	 */
	private void buildItems() {
		int index = 0;
		for (String photoUrl : photoUrls) {
			GalleryItem item = new GalleryItem();
			item.setPhotoUrl(photoUrls[index]);
			item.setDesc(descriptions[index]);
			items.add(item);
			index++;

		}

	}

}
