/*
 * Shows shops of one category, given by the categoryId and categoryName arguments, in a list that
 * pages in more shops on pull-up. onCreateView builds the list and adapter and then loads the
 * first page. Users with a community get results from ShopListFilterTask through
 * CategoryShopLoadCallback and CategoryShopNextPageCallback. Others get a location query from
 * ShopListTask through CategoryShopCallback and CategoryShopMoreCallback. The package's callbacks
 * and listeners work directly on the package-private fields shops, pageShops, adapter,
 * pullListView and lastUpdateLabel.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ShopListAdapter;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.impl.ShopListFilterTask;
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ShopByCategoryFragement extends BaseFragement {
	PullToRefreshListView pullListView;
	private ListView listView;
	private LinearLayout loadingView;
	ShopListAdapter adapter;
	String lastUpdateLabel = "";
	/**
	 * The list the adapter shows. First-page callbacks replace it, and later pages are appended to
	 * it.
	 */
	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> pageShops = new ArrayList<Shop>();

	private Location location;
	/**
	 * Set once in onCreateView, and picks the request path for the first page and for every later
	 * page.
	 */
	boolean hasCommunity;
	private String communityId = "";
	private String categoryId = "";
	private String categoryName = "";

	public ShopByCategoryFragement() {
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.near_shop_distance_fragement, container, false);
		// The fragment must be created with arguments holding categoryId and categoryName. A null
		// getArguments() would throw here.
		categoryId = this.getArguments().getString("categoryId");
		categoryName = this.getArguments().getString("categoryName");
				
		Preconditions.requireNonNull(categoryId,"categoryId is null!");
		Preconditions.requireNonNull(categoryName, "cateName is null!");
		location = AppPreferences.getUserLocation(getActivity());
		// True when the stored location's community id passes AppUtils.containsCommunityId.
		hasCommunity= AppUtils.containsCommunityId(AppPreferences.getUserLocation(getActivity()).getCommunityId());
		// The order matters. initListView sets listView, which initAdapter needs. loadShops relies
		// on the adapter and on the communityId that initAdapter reads.
		initListView(view);
		initAdapter(view);
		loadShops();
		return view;
	}

	private void loadShops() {
		if (hasCommunity) {
			loadNearbyShops();
		} else {
			loadCategoryShops();
		}
	}

	private void initListView(final View view) {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
		// PULL_FROM_END allows only pulling up at the end of the list, which is what loads more
		// shops.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new CategoryShopRefreshListener(this));

		// This two-way listener supplies the pull-up handling that pages in more shops.
		pullListView.setOnRefreshListener(new CategoryShopPullRefreshListener(this));

		pullListView.setOnItemClickListener(new CategoryShopClickListener(this));

		listView = pullListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	private void initAdapter(final View view) {
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
		communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
		if (adapter == null) {
			adapter = new ShopListAdapter(getActivity());
		}
		// The adapter starts on the shared shops list, which stays empty until the first callback
		// replaces it.
		adapter.setItems(shops);
		listView.setAdapter(adapter);
	}

	/**
	 * Requests the first page for users with a community: page pageStart of size pageSize around
	 * communityId, with 2000 as the fourth ItemDetail value and filter type "2". categoryId is set
	 * as both cover and supplier, the city id as category, and the lat/lng as material.
	 */
	private void loadNearbyShops() {
		ShopListFilterTask task = new ShopListFilterTask(getActivity(),
				new CategoryShopLoadCallback(this));
		ItemDetail itemDetail = new ItemDetail(pageSize.toString(),pageStart.toString(), communityId,2000);
		itemDetail.setCover(categoryId);
		task.setFilterType("2");
		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		itemDetail.setSupplier(categoryId);
		task.execute(itemDetail);
	}
	
	/**
	 * Raises pageNumber before building the request. CategoryShopNextPageCallback lowers it again
	 * if the page comes back empty.
	 */
	final void loadMoreNearbyShops() {
		ShopListFilterTask task = new ShopListFilterTask(getActivity(), new CategoryShopNextPageCallback(this));
		pageNumber++;
		ItemDetail itemDetail = new ItemDetail(pageSize.toString(),pageNumber.toString(), communityId,2000);
		itemDetail.setCover(categoryId);
		task.setFilterType("2");
		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		itemDetail.setSupplier(categoryId);
		task.execute(itemDetail);
	}

	/**
	 * Without both coordinates no request is made, so no callback runs and showList is never
	 * called.
	 */
	private void loadCategoryShops() {
		if(hasLocation()){
			ShopListTask task=new ShopListTask(getActivity(), new CategoryShopCallback(this));
			BaiduShopRequest request=new BaiduShopRequest();
			// code holds the page size, message the page start, summary the lat/lng and subtitle
			// the category name. Query type 2 is set on the task.
			request.setCode(""+pageSize);
			request.setMessage(""+pageStart);
			request.setSummary(location.getLatLng());
			request.setCount(2000);
			request.setSubtitle(categoryName);
			task.setQueryType(2);
			task.execute(request);
		}
	}

	/**
	 * Works like loadCategoryShops but for the next page: pageNumber is raised first, and results
	 * go to CategoryShopMoreCallback, which appends them. Without a location, pageNumber is left
	 * unchanged.
	 */
	final void loadMoreCategoryShops() {
		if(hasLocation()){
			ShopListTask task=new ShopListTask(getActivity(), new CategoryShopMoreCallback(this));
			pageNumber++;
			BaiduShopRequest request=new BaiduShopRequest();
			request.setCode(""+pageSize);
			request.setMessage(""+pageNumber);
			request.setSummary(location.getLatLng());
			request.setCount(2000);
			request.setSubtitle(categoryName);
			task.setQueryType(2);
			task.execute(request);
		}
		
	}
	
	/**
	 * Called by the callbacks on both success and failure to swap the loading view for the list.
	 */
	final void showList(){
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * True only when a stored location exists and has both latitude and longitude.
	 */
	private boolean hasLocation() {
		return location != null && location.getLatitude() != null
				&& location.getLongitude() != null;
	}

}
