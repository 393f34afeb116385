/*
 * Shows a grid of photos whose URLs and descriptions arrive as two parallel string-array extras.
 * onCreate turns the arrays into GalleryItem objects, hands the list to a GalleryAdapter on the
 * grid, and then attaches the item click listener.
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

public class CommonGalleryActivity extends BaseFragmentActivity {
	private GridView galleryGridView;
	private GalleryAdapter galleryAdapter;
	private List<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
	String[] galleryUrls = null;
	String[] galleryDescs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		setupActionBar(ResourceUtils.getText(this, R.string.gallery),
				true, false);
		// Both arrays may be null when the extras are absent; buildGalleryItems then adds nothing
		// and the grid shows an empty adapter.
		galleryUrls = getIntent().getStringArrayExtra("galleryUrl");
		galleryDescs = getIntent().getStringArrayExtra("galleryDesc");
		buildGalleryItems();
		initGridView();
		bindItemClick();
	}

	private void initGridView() {
		galleryGridView = (GridView) findViewById(R.id.gvGallery);
		// The adapter is created once and reused; replaceItems then loads it with the current list
		// before it is attached to the grid.
		if (galleryAdapter == null) {
			galleryAdapter = new GalleryAdapter(
					CommonGalleryActivity.this);
		}
		galleryAdapter.replaceItems(galleryItems);
		galleryGridView.setAdapter(galleryAdapter);
	}

	private void bindItemClick() {
		galleryGridView
				.setOnItemClickListener(new CommonGalleryItemClickListener(
						this));
	}

	// Pairs each photo URL with the description at the same index
	private void buildGalleryItems() {
		// The loop reads galleryDescs at the same index as galleryUrls, so the description array
		// is expected to hold at least as many entries as the URL array.
		int i = 0;
		if (galleryUrls != null) {
			for (String url : galleryUrls) {
				GalleryItem item = new GalleryItem();
				item.setPhotoUrl(galleryUrls[i]);
				item.setDesc(galleryDescs[i]);
				galleryItems.add(item);
				i++;
			}
		}
	}

}
