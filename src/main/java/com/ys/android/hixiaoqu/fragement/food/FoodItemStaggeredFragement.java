/*
 * Shows the shop items of one item category as a paged staggered list. onCreate reads the stored
 * user location for the city id, creates the adapter and takes the category id from the
 * shopItemCategoryId argument. onCreateView inflates the layout once, wires up the XListView and
 * requests the first page through FoodItemLoadCallback. Reaching the bottom of the list calls
 * onLoadMore, which advances pageNumber and requests the next page through FoodItemPageCallback.
 * Pull-to-refresh is switched off and onRefresh is empty.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.StaggeredItemListAdapter;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.modify.XListView;

/**
 * 显示商品（瀑布流）
 */
public class FoodItemStaggeredFragement extends BaseFragement implements XListView.XListViewListener {

	private LayoutInflater inflater;
	private View rootView;
	private LinearLayout bottomLayout;

	StaggeredItemListAdapter adapter;
	XListView listView = null;
	
	private Location location;
	private String cityId;
	
	private List<Category> categories = new ArrayList<Category>();
	LinkedList<ShopItem> shopItems = new LinkedList<ShopItem>();
	LinkedList<ShopItem> loadedItems = new LinkedList<ShopItem>();
	
	/**
	 * Stays empty when the fragment has no shopItemCategoryId argument; every request sends it as
	 * the supplier value.
	 */
	private String itemCategoryId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("hixiaoqu", "onCreate");
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.location = AppPreferences.getUserLocation(this.getActivity());
		if (this.location != null) {
			this.cityId = this.location.getCityId();
		}
		// The adapter is created only once, and only while an activity is attached; the list view
		// set up later binds to this instance.
		if (adapter == null && getActivity() != null) {
			this.adapter = new StaggeredItemListAdapter(getActivity());
		}
		
		if (this.getArguments() != null && this.getArguments().containsKey("shopItemCategoryId")) {
			this.itemCategoryId = this.getArguments().getString("shopItemCategoryId");
		}
		Log.d("hixiaoqu", "itemCategotyId:" + itemCategoryId);
		// Ten items per page, sent with every request.
		pageSize = 10;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("hixiaoqu", "onCreateView");
		// The root view is inflated and filled only on the first call. Later calls return the same
		// view, detached below from its old parent, because a view that still has a parent cannot
		// be added to a new container.
		if (rootView == null) {
			Log.d("hixiaoqu", "onCreateView init rootView");
			rootView = inflater.inflate(R.layout.stagger_food_item, container, false);
			if (this.isAdded()) {
				this.initListView();
				this.initData();
			}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("hixiaoqu", "onStart");
	}

	private void initData() {
		this.requestItems();
	}
	
	private void initListView() {
		listView = (XListView) rootView.findViewById(R.id.sellFoodRecomm);
		// Only load-more is enabled, so onLoadMore is the paging path from the list.
		listView.setPullRefreshEnabled(false);
		listView.setPullLoadEnabled(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}
	
	private void requestItems() {
		if (this.isAdded() == true) {
			ShopItemTask itemTask = new ShopItemTask(getActivity(), new FoodItemLoadCallback(this));
			this.location = AppPreferences.getUserLocation(this.getActivity());
			// The first page always asks for pageStart, with the city id that was read in
			// onCreate.
			ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageStart.toString());
			detail.setCategory(this.cityId);
			detail.setSupplier(this.itemCategoryId);
			itemTask.setType("ByCategory");
			itemTask.execute(new ItemDetail[] { detail });
		}
	}

	private void loadMoreItems() {
		ShopItemTask itemTask = new ShopItemTask(getActivity(), new FoodItemPageCallback(this));
		// pageNumber is raised before the request, so if it was 1 the first load-more asks for
		// page 2. The city id here is read from location at call time.
		this.pageNumber++;
		ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageNumber.toString());
		detail.setCategory(this.location.getCityId());
		detail.setSupplier(this.itemCategoryId);
		itemTask.setType("ByCategory");
		itemTask.execute(new ItemDetail[] { detail });
	}

	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		this.loadMoreItems();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("hixiaoqu", "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("hixiaoqu", "onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("hixiaoqu", "onDestory");
	}
}
