/*
 * Shows a photo grid for either a shop or a single shop item, depending on the data_type intent
 * extra. onCreate starts ShopDetailTask or ShopItemDetailTask, and refreshGallery then builds the
 * grid from the shopDetail or shopItem field. Those fields must hold their loaded values before
 * refreshGallery runs, because collectGalleryItems reads them directly.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.widget.GridView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.GalleryAdapter;
import com.ys.android.hixiaoqu.modal.GalleryItem;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.task.impl.ShopItemDetailTask;
import com.ys.android.hixiaoqu.task.impl.ShopDetailTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGalleryActivity extends BaseFragmentActivity {
	private GridView galleryGridView;
	private GalleryAdapter galleryAdapter;
	private List<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
	private String shopId;
	private String shopItemId;
	ShopItem shopItem;
	ShopDetail shopDetail;
	private String dataType = "Shop";
	String[] galleryUrls = null;
	String[] galleryDescs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		setupActionBar(ResourceUtils.getText(this, R.string.gallery),
				true, false);
		shopId = getIntent().getStringExtra("shopId");
		shopItemId = getIntent().getStringExtra("shopItemId");
		// This overwrites the "Shop" default with the extra; the checks compare
		// case-insensitively, so "item" or "SHOP" also match, and any other value starts no load.
		dataType = getIntent().getStringExtra("data_type");
		if (isShopType()) {
			loadShopDetail();
		}
		else if (isItemType()) {
			loadItemDetail();
		}
	}

	private boolean isItemType() {
		return dataType.toLowerCase().equals("Item".toLowerCase());
	}

	private boolean isShopType() {
		return dataType.toLowerCase().equals("Shop".toLowerCase());
	}

	private void initGridView() {
		galleryGridView = (GridView) findViewById(R.id.gvGallery);
		if (galleryAdapter == null) {
			galleryAdapter = new GalleryAdapter(
					ShopGalleryActivity.this);
		}
		galleryAdapter.replaceItems(galleryItems);
		galleryGridView.setAdapter(galleryAdapter);
	}

	private void bindItemClick() {
		galleryGridView
				.setOnItemClickListener(new ShopGalleryItemClickListener(
						this));
	}

	/**
	 * Copies each GalleryItem into galleryItems and also into the parallel URL and description
	 * arrays, sized from the same gallery list; for example, a gallery of 3 photos fills indices 0
	 * to 2 of both arrays.
	 */
	private void collectGalleryItems() {
		if (isItemType()) {
			galleryUrls = new String[shopItem.getItemGallery().size()];
			galleryDescs = new String[shopItem.getItemGallery().size()];
			int i = 0;
			for (GalleryItem item : shopItem
					.getItemGallery()) {
				galleryItems.add(item);
				galleryUrls[i] = item.getPhotoUrl();
				galleryDescs[i] = item.getDesc();
				i++;
			}
		} else if (isShopType()) {
			galleryUrls = new String[shopDetail.getShopGallery().size()];
			galleryDescs = new String[shopDetail.getShopGallery().size()];
			int i = 0;
			for (GalleryItem item : shopDetail
					.getShopGallery()) {
				galleryItems.add(item);
				galleryUrls[i] = item.getPhotoUrl();
				galleryDescs[i] = item.getDesc();
				i++;
			}
		}
	}

	private void loadItemDetail() {
		ShopItemDetailTask task = new ShopItemDetailTask(this,
				new ItemDetailCallback(this));
		ItemDetail request = new ItemDetail();
		// The item request carries the shop id in its return-policy field and the item id in its
		// tips field.
		request.setReturnPolicy(shopId);
		request.setTips(shopItemId);
		task.execute(request);
	}

	private void loadShopDetail() {
		ShopDetailTask task = new ShopDetailTask(
				this, new ShopGalleryDetailCallback(this));
		ShopDetailRequest request = new ShopDetailRequest();
		// The shop request carries the shop id in its avatar-URL field.
		request.setAvatarUrl(shopId);
		task.execute(request);
	}

	/**
	 * Order matters: the items have to be collected before initGridView hands them to the adapter,
	 * and the grid view only exists once initGridView has run, so click binding comes last.
	 */
	final void refreshGallery() {
		collectGalleryItems();
		initGridView();
		bindItemClick();
	}

}
