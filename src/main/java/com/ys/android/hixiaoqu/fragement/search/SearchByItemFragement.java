/*
 * Searches shop items by keyword and lists them in a pull-to-refresh list, adding the stored
 * community, city and location to each request. Unlike the recipe search, the first page is
 * requested directly from onCreateView with the "searchKey" argument. loadItems stores the keyword
 * only when it is non-blank, so loadNextPage sends nothing until one first search has run.
 * Requests are ItemDetail objects run by SearchShopItemsTask. First-page results reach
 * ItemListCallback, and later pages reach ItemMoreCallback.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.SearchItemAdapter;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.SearchShopItemsTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchByItemFragement extends BaseFragement{
	
	private ListView listView;
    PullToRefreshListView pullListView;
    SearchItemAdapter adapter;
    private LinearLayout loadingView;
    private Location location;

    /**
     * Returns 2 here.
     */
    final int getSearchType() {
    	return this.searchType;
    }
    
    final int getPageIndex() {
    	return pageIndex;
    }
    
    String lastUpdatedLabel = "";
    
    List<ShopItem> items = new ArrayList<ShopItem>();
    List<ShopItem> itemBuffer = new ArrayList<ShopItem>();
    
    private String communityId = "";
    private String cityId = "";
    private String keyword = "";
    
    private int searchType = 2;
    int pageIndex = 0;
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes getUserLocation does not return null; location is dereferenced unguarded in both
		// load methods.
		this.location = AppPreferences.getUserLocation(getActivity());
		communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
		cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.near_shop_distance_fragement, container, false);
		this.initListView(view);
    	this.initAdapter(view);
    	// This local hides the keyword field; the field is set inside loadItems, and only for a
    	// non-blank value.
    	String keyword = "";
    	if (getArguments() != null) {
    		if (getArguments().containsKey("searchKey")) {
    			keyword = getArguments().getString("searchKey");
    		}
    	}
    	this.loadItems(keyword);
		return view;
	}
	
	private void initListView(View view){
		this.pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
    	this.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    	this.pullListView.setOnRefreshListener(new ItemRefreshListener(this));
    	this.pullListView.setOnRefreshListener(new ItemPullListener(this));
    	this.pullListView.setOnItemClickListener(new ItemClickListener(this));
    	this.listView = pullListView.getRefreshableView();      
    	registerForContextMenu(listView);
	}
	
	private void initAdapter(View view) {
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
    	if (adapter == null) {
    		adapter = new SearchItemAdapter(getActivity());
    	}
    	// The items list is shared with the adapter, so it must stay the same object for later
    	// changes to appear.
    	adapter.setItems(items);
    	listView.setAdapter(adapter);
	}
	
	public void loadItems(String keyword) {
		if (!StringUtils.isBlank(keyword)) {
			this.keyword = keyword;
			SearchShopItemsTask shopTask = new SearchShopItemsTask(this.getActivity(), new ItemListCallback(this));
			// Pairs pageSize with pageStart, the community id and 2000. The city id goes in as
			// category, the keyword as tag and the location's lat/lng as material.
			ItemDetail itemDetail = new ItemDetail(pageSize.toString(), pageStart.toString(), communityId, 2000);
			itemDetail.setCategory(this.cityId);
			itemDetail.setQuantity(2000);
			itemDetail.setTag(keyword);
			itemDetail.setMaterial(location.getLatLng());
			shopTask.execute(itemDetail);
		}
	}
	
	final void loadNextPage() {
		if (!StringUtils.isBlank(keyword)) {
			SearchShopItemsTask shopTask = new SearchShopItemsTask(this.getActivity(), new ItemMoreCallback(this));
			// Raised before use, so a pageNumber of 1 sends page 2; a blank keyword leaves it
			// unchanged.
			pageNumber++;
			ItemDetail itemDetail = new ItemDetail(pageSize.toString(), pageNumber.toString(), communityId, 2000);
			itemDetail.setCategory(this.cityId);
			itemDetail.setQuantity(2000);
			itemDetail.setTag(keyword);
			itemDetail.setMaterial(location.getLatLng());
			shopTask.execute(itemDetail);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	final void showResultList() {
		loadingView.setVisibility(View.GONE);
    	listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the empty view only when nothing was loaded and the fragment is still attached.
	 */
	protected void showEmptyState() {
		if(items.size() == 0 && isAdded()) {
    		View lay = createEmptyView();
        	lay.setVisibility(View.VISIBLE);
        	listView.setEmptyView(lay.findViewById(R.id.view_empty));
    	}
	}
}
