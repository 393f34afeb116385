/*
 * Shows recipe search results for a keyword in a pull-to-refresh list, and adds the user's stored
 * city and location to each request. onCreate reads the location from preferences, onCreateView
 * builds the list and stores the "searchKey" argument, and onResume runs the first-page search, so
 * the search runs again each time the fragment resumes. Each request is an OrderForm run by a
 * RecipeSearchTask. First-page results go to CookBookListCallback, and later pages, requested by
 * loadNextPage, go to CookBookMoreCallback. Both load paths do nothing while the keyword is blank.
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
import com.ys.android.hixiaoqu.adapter.RecipeListAdapter;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.impl.RecipeSearchTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchByCookBookFragement extends BaseFragement{
	
	private ListView listView;
    PullToRefreshListView pullListView;
    RecipeListAdapter adapter;
    private LinearLayout loadingView;
    private Location location;

    /**
     * Returns 3 here; the item and shop fragments return 2 and 1.
     */
    final int getSearchType() {
    	return this.searchType;
    }
    
    final int getPageIndex() {
    	return pageIndex;
    }
    
    String lastUpdatedLabel = "";
    
    List<RecipeItem> recipes = new ArrayList<RecipeItem>();
    List<RecipeItem> recipeBuffer = new ArrayList<RecipeItem>();
    
    private String communityId = "";
    private String cityId = "";
    private String keyword = "";
    
    private int searchType = 3;
    int pageIndex = 0;
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes getUserLocation does not return null, since its result is dereferenced on the
		// next lines and again by both load methods through location.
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
    	
        // The keyword is only stored here; the search waits for onResume, which runs after this
        // view exists.
        if (getArguments() != null) {
        	if (getArguments().containsKey("searchKey")) {
        		keyword = getArguments().getString("searchKey");
        	}
        }

		return view;
	}
	
	private void initListView(View view){
		this.pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
    	// Only pulling from the list's end is enabled, so the gesture asks for more rows rather
    	// than a refresh from the top.
    	this.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    	this.pullListView.setOnRefreshListener(new CookBookRefreshListener(this));
    	this.pullListView.setOnRefreshListener(new CookBookPullListener(this));
    	this.pullListView.setOnItemClickListener(new CookBookItemClickListener(this));
    	this.listView = this.pullListView.getRefreshableView();      
    	registerForContextMenu(this.listView);
	}
	
	private void initAdapter(View view) {
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
    	if (adapter == null) {
    		adapter = new RecipeListAdapter(getActivity());
    	}
    	// The adapter gets the recipes list object itself, so callbacks that change that list
    	// change what the adapter shows once it is notified.
    	adapter.setRecipes(recipes);
    	listView.setAdapter(adapter);
	}
	
	/**
	 * Uses the keyword parameter, not the field. pageSize and pageStart are inherited from
	 * BaseFragement. The user id goes into the form's phone, the city id into its name and the
	 * keyword into its price.
	 */
	public void loadRecipes(String keyword) {
		if (!StringUtils.isBlank(keyword)) {
			RecipeSearchTask shopTask = new RecipeSearchTask(this.getActivity(), new CookBookListCallback(this));
			String uid = AppUtils.getUserId(getActivity());
			OrderForm itemDetail = new OrderForm(pageSize.toString(),pageStart.toString());
			itemDetail.setPhone(uid);
			itemDetail.setName(cityId);
			itemDetail.setPrice(keyword);
			itemDetail.setLatLng(location.getLatLng());
			shopTask.setKeyword(RecipeSearchTask.SEARCH_TYPE);
			shopTask.execute(itemDetail);
		}
	}
	
	/**
	 * pageNumber, inherited, is raised before the form is built, so a value of 1 makes the request
	 * ask for page 2. It is raised only when the keyword is non-blank.
	 */
	final void loadNextPage() {
		if (!StringUtils.isBlank(keyword)) {
			RecipeSearchTask shopTask = new RecipeSearchTask(this.getActivity(), new CookBookMoreCallback(this));
			pageNumber++;
			String uid = AppUtils.getUserId(getActivity());
			OrderForm itemDetail = new OrderForm(pageSize.toString(),pageNumber.toString());
			itemDetail.setPhone(uid);
			itemDetail.setName(cityId);
			itemDetail.setPrice(keyword);
			itemDetail.setLatLng(location.getLatLng());
			shopTask.setKeyword(RecipeSearchTask.SEARCH_TYPE);
			shopTask.execute(itemDetail);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.loadRecipes(keyword);
	}

	final void showResultList() {
		loadingView.setVisibility(View.GONE);
    	listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Attaches the empty view only when no recipe is loaded and the fragment is still attached to
	 * its activity.
	 */
	protected void showEmptyState() {
		if(recipes.size() == 0 && isAdded()) {
    		View lay = createEmptyView();
        	lay.setVisibility(View.VISIBLE);
        	listView.setEmptyView(lay.findViewById(R.id.view_empty));
    	}
	}
}
