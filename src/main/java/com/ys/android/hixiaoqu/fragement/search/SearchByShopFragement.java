/*
 * Searches shops by keyword in one of two ways, chosen by the "search_range" argument. Ranges 0
 * and 1 send an ItemDetail through SearchShopsTask. Range 2 sends a BaiduShopRequest sorted by
 * distance through ShopListTask and needs a known latitude and longitude. onCreateView reads the
 * location and arguments, builds the list and adapter, records the keyword through
 * AddSearchKeyTask and runs the first search. The two ways keep separate start pages and counters,
 * so paging in one never shifts the other, and loadMoreResults picks the same way again for each
 * next page. Any other range still records the keyword but loads no shops.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.os.Bundle;
import android.util.Log;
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
import com.ys.android.hixiaoqu.net.shop.SearchKeyRequest;
import com.ys.android.hixiaoqu.task.impl.SearchShopsTask;
import com.ys.android.hixiaoqu.task.impl.AddSearchKeyTask;
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchByShopFragement extends BaseFragement{
	
	private ListView listView;
    PullToRefreshListView pullListView;
    ShopListAdapter adapter;
    private LinearLayout loadingView;
    private Location location;

    /**
     * Returns 1 here.
     */
    final int getSearchType() {
    	return this.searchType;
    }
    
    final int getPageIndex() {
    	return pageIndex;
    }
    
    String lastUpdatedLabel = "";
    
    List<Shop> shops = new ArrayList<Shop>();
    List<Shop> shopBuffer = new ArrayList<Shop>();
    
    private String communityId = "";
    private String cityId = "";
    private String keyword = "";
    /**
     * Start pages and page counters for the list search and the location search, seeded from the
     * inherited pageStart and pageNumber in readArguments.
     */
    private Integer listPage = 0;
    private Integer lbsPage = 0;
    Integer listPageCounter = 0;
    Integer lbsPageCounter = 0;
    
    /**
     * 0 or 1 selects the list search, 2 the location search; other values load nothing.
     */
    private int searchRange = 0;
    
    private String initialKeyword = "";
    
    private int searchType = 1;
    int pageIndex = 0;
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.near_shop_distance_fragement, container, false);
		// Read before any search, because both load paths and hasLocation depend on it.
		this.location = AppPreferences.getUserLocation(getActivity());
		this.readArguments();
		this.initListView(view);
    	this.initAdapter(view);
    	this.bindItemClick();
    	this.searchByRange(this.initialKeyword);
		return view;
	}
	
	private void readArguments() {
		// Both start pages and counters are reset on every new view, so paging starts over when
		// the view is rebuilt.
		listPage = pageStart;
		lbsPage = pageStart;
		
		listPageCounter = pageNumber;
		lbsPageCounter = pageNumber;        
    	if (getArguments() != null) {
    		if (getArguments().containsKey("searchKey")) {
    			this.initialKeyword = getArguments().getString("searchKey");
    		}
    		if (getArguments().containsKey("search_range")) {
    			this.searchRange = getArguments().getInt("search_range");
    		}
    	}
    	Log.d("hixiaoqu", "searchContentFlag:" + searchRange);
	}
	
	/**
	 * Records the keyword first, even a blank one, then runs the first page for the chosen range.
	 */
	private void searchByRange(String keyword) {
		this.loadCommunityInfo(keyword);
		if (searchRange == 0) {
			loadShops(keyword);
		} else if (searchRange == 1) {
			loadShops(keyword);
		} else if (searchRange == 2) {
			searchLbsShops(keyword);
		}
	}
	
	/**
	 * Applies the same range test as searchByRange, so more results come from the same source as
	 * the first page.
	 */
	final void loadMoreResults() {
		if (searchRange == 0) {
			loadMoreShops();
		} else if (searchRange == 1) {
			loadMoreShops();
		} else if (searchRange == 2) {
			loadMoreLbsShops();
		}
	}
	
	/**
	 * The communityId parameter receives the search keyword and is sent as the search key. The
	 * other fields come from stored preferences. The callback is null, so the result is not
	 * observed. Nothing is sent once the fragment is detached.
	 */
	private void loadCommunityInfo(String communityId) {
		AddSearchKeyTask saveTask = new AddSearchKeyTask(getActivity(), null);
		if (isAdded()) {
			SearchKeyRequest category = new SearchKeyRequest();
			category.setUserId(AppPreferences.getUserId(getActivity()));
			category.setSearchKey(communityId);
			category.setCommunityId(AppPreferences.getUserLocation(getActivity()).getCommunityId());
			category.setCommunityName(AppPreferences.getUserLocation(getActivity()).getCommunityName());
			category.setCityId(AppPreferences.getUserLocation(getActivity()).getCityId());
			saveTask.execute(category);
		}
	}
	
	private void initListView(View view){
		this.pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
    	this.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    	this.pullListView.setOnRefreshListener(new ShopRefreshListener(this));
    	this.pullListView.setOnRefreshListener(new ShopPullListener(this));
    	this.listView = pullListView.getRefreshableView();      
    	registerForContextMenu(listView);
	}
	
	private void initAdapter(View view) {
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
		// The community and city ids are refreshed from preferences each time the view is built,
		// then sent with every list search.
		this.communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
		this.cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
    	if (adapter == null) {
    		adapter = new ShopListAdapter(getActivity());
    		// Set here only when the adapter is first created. The load callbacks set it again
    		// from the current range.
    		adapter.setShowPhoto(this.isLbsMode());
    	}
    	adapter.setItems(shops);
    	listView.setAdapter(adapter);
	}
	
	private void bindItemClick(){
		this.listView.setOnItemClickListener(new ShopClickListener(this));
	}
	
	public void loadShops(String keyword) {
		// Requires location to be non-null, since getLatLng is called without hasLocation. A blank
		// keyword sends nothing and keeps the stored keyword.
		if (!StringUtils.isBlank(keyword)) {
			this.keyword = keyword;
			SearchShopsTask shopTask = new SearchShopsTask(this.getActivity(), new ShopListCallback(this));
			ItemDetail itemDetail = new ItemDetail(pageSize.toString(),
					listPage.toString(), communityId, 2000);
			itemDetail.setCategory(this.cityId);
			itemDetail.setQuantity(2000);
			itemDetail.setTag(this.keyword);
			itemDetail.setMaterial(location.getLatLng());
			shopTask.execute(itemDetail);
		}
	}

	private void loadMoreShops() {
		if (!StringUtils.isBlank(keyword)) {			
			SearchShopsTask shopTask = new SearchShopsTask(this.getActivity(), new ShopMoreCallback(this));
			// Raised before the request, so a counter of 1 asks for page 2; the location-search
			// counter is untouched.
			listPageCounter++;
			ItemDetail itemDetail = new ItemDetail(pageSize.toString(), 
					listPageCounter.toString(), communityId, 2000);
			itemDetail.setCategory(this.cityId);
			itemDetail.setQuantity(2000);
			itemDetail.setTag(keyword);
			itemDetail.setMaterial(location.getLatLng());
			shopTask.execute(itemDetail);
		}
	}
	
	private void searchLbsShops(String key) {
		// Needs both a full location and a non-blank key; otherwise no request is sent and keyword
		// keeps its old value.
		if (this.hasLocation() && !StringUtils.isBlank(key)) {
			keyword = key;
			ShopListTask shopTask = new ShopListTask(getActivity(), new ShopBaiduInitCallback(this));
			BaiduShopRequest req = new BaiduShopRequest();
			// pageSize goes in as code, the start page as message, the lat/lng as summary, the key
			// as subtitle and the distance sort as createdAt.
			req.setCode(pageSize + "");
			req.setMessage(lbsPage + "");
			req.setSummary(location.getLatLng());
			req.setCount(2000);
			req.setSubtitle(key);
			req.setCreatedAt("SORT_TYPE_DISTANCE");
			shopTask.setQueryType(3);
			shopTask.execute(req);
		}
	}
	
	private void loadMoreLbsShops() {
		if (this.hasLocation() && !StringUtils.isBlank(keyword)) {			
			ShopListTask shopTask = new ShopListTask(getActivity(), new ShopBaiduMoreCallback(this));
			// Moves only the location-search counter, so list paging is unaffected.
			lbsPageCounter++;
			BaiduShopRequest req = new BaiduShopRequest();
			req.setCode("" + pageSize);
			req.setMessage(lbsPageCounter + "");
			req.setSummary(location.getLatLng());
			req.setCount(2000);
			req.setSubtitle(keyword);
			req.setCreatedAt("SORT_TYPE_DISTANCE");
			shopTask.setQueryType(3);
			shopTask.execute(req);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private boolean hasLocation() {
    	// True only when location and both its latitude and longitude are non-null.
    	if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
    		return true;
    	} else {
    		return false;
    	}
	}
	
	final void showResultList() {
		loadingView.setVisibility(View.GONE);
    	listView.setVisibility(View.VISIBLE);
	}
	
	protected void showEmptyState() {
		if(shops.size() == 0 && isAdded()) {
    		View lay = createEmptyView();
        	lay.setVisibility(View.VISIBLE);
        	listView.setEmptyView(lay.findViewById(R.id.view_empty));
    	}
	}
	
	/**
	 * True only for range 2, the location search.
	 */
	final boolean isLbsMode() {
		return searchRange == 2;
	}
}
