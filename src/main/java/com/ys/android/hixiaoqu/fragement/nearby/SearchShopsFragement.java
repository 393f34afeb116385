/*
 * Shows a community search list: onCreateView inflates the layout, sets up a pull list with
 * pulling disabled, binds a CommunityAdapter to the communities list and attaches a text watcher
 * to the search box. Two query paths exist. searchShops sends the keyword to LoadCommunitiesTask
 * with the "bySearch" sort type, while fetchCommunities builds a BaiduShopRequest from the
 * location's coordinates, city and local flag for CommunityListTask filtered to "house". Callbacks
 * and listeners in the same package take this fragment as their argument.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.CommunityAdapter;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.data.shop.CommunityParams;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.task.impl.LoadCommunitiesTask;
import com.ys.android.hixiaoqu.task.query.CommunityListTask;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchShopsFragement extends BaseFragement {

	/** view fields */
	private ListView listView;
	private PullToRefreshListView pullListView;
	CommunityAdapter communityAdapter;
	private ClearEditText searchInput;
	
	/** business data fields */
	Location location;
	/**
	 * Page size sent as a string in both query paths; pageStart comes from BaseFragement.
	 */
	protected Integer searchPageSize = 20;
	String lastUpdatedLabel = "";
	/**
	 * Handed to the adapter in initSearch.
	 */
	List<Community> communities = new ArrayList<Community>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.search_community_fragement, container, false);
		// initList must run first because initSearch sets the adapter on the listView it assigns.
		initList(v);
		initSearch(v);
		return v;
	}
	
	private void initList(View v) {
		pullListView = (PullToRefreshListView) v.findViewById(R.id.lvList);
		// DISABLED turns off pull gestures, so the refresh listeners registered next are not fired
		// by pulling.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullListView.setOnRefreshListener(new SearchShopsRefreshListener(this));
		pullListView.setOnRefreshListener(new SearchShopsPullRefreshListener(this));
		listView = pullListView.getRefreshableView();
		registerForContextMenu(listView);
	}
	
	private void initSearch(View v) {
		if(this.communityAdapter == null) {
			this.communityAdapter = new CommunityAdapter(getActivity());
		}
		this.communityAdapter.setCommunities(this.communities);
		this.listView.setAdapter(this.communityAdapter);
		
		searchInput = (ClearEditText) v.findViewById(R.id.cdtSearchKey);
		searchInput.addTextChangedListener(new SearchShopsTextWatcher(this));
		listView.setOnItemClickListener(new SearchCommunityClickListener(this));
	}

	private void searchShops(String keyword) {
		LoadCommunitiesTask task = new LoadCommunitiesTask(
				getActivity(), new SearchCommunityCallback(this));
		CommunityParams communityParams = new CommunityParams(searchPageSize.toString(), pageStart.toString());
		communityParams.setNote(keyword);
		task.setSortType("bySearch");
		task.execute(communityParams);
	}

	final void fetchCommunities(String keyword){
		CommunityListTask task = new CommunityListTask(getActivity(), new SearchCommunityListCallback(this));
		// location must be set before this call because it is read without a null check.
		String latLng = location.getLatLng();
		BaiduShopRequest request = new BaiduShopRequest();
		request.setCode("" + searchPageSize);
		request.setMessage("" + pageStart);
		request.setSummary(latLng);
		request.setCount(2000);
		request.setSubtitle(keyword);
		request.setTags(location.getCityName());
		// Only the exact string "True" gives true; any other value, such as "true", gives false.
		request.setEnabled(location.getIsLocal().equals("True") ? true : false);
		task.setQueryType(2);
		task.setTypeFilter("house");
		task.execute(request);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
