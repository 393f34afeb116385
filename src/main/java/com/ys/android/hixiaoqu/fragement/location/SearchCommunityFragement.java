/*
 * Lets the user find a community by typing a keyword and pick one from the results. onCreateView
 * builds the list and adapter. After that, SearchKeyTextWatcher loads the saved location into the
 * location field and calls queryCommunitiesByKeyword on each non-empty edit. SearchPageCallback
 * receives the result and replaces searchResults and the adapter's rows. A tap goes to
 * SearchCommunityItemClickListener, which reads searchResults by position. Pulling is disabled,
 * and every query asks for pageStart.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.CommunityAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.shop.CommunityParams;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.task.impl.LoadCommunitiesTask;
import com.ys.android.hixiaoqu.task.impl.SubmitCommunityTask;
import com.ys.android.hixiaoqu.task.query.CommunityListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityFragement extends BaseFragement {
	
	private ListView listView;
	CommunityAdapter adapter;
	
	/**
	 * Set by SearchKeyTextWatcher before each query and null until the first non-empty keyword.
	 */
	Location location;
	
	String lastUpdatedTime = "";
	
	/**
	 * Page size used by both search requests, separate from the pageSize used by the nearby tab.
	 */
	protected Integer searchPageSize = 20;	

	private PullToRefreshListView refreshList;
	
	/**
	 * Replaced as a whole by the search callbacks; the click listener indexes into whichever list
	 * is current.
	 */
	List<Community> searchResults = new ArrayList<Community>();
	
	private ClearEditText searchKeyInput;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View contentView = inflater.inflate(
				R.layout.search_community_fragement, container, false);

		initListView(contentView);
		setupAdapter(contentView);
		
		return contentView;
	}

	private void initListView(final View contentView) {
		refreshList = (PullToRefreshListView) contentView.findViewById(R.id.lvList);
		// Pulling is disabled in both directions, so the listeners attached below should receive
		// no pull.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshList.setOnRefreshListener(new SearchCommunityRefreshListener(this));
		refreshList.setOnRefreshListener(new SearchCommunityPullRefreshListener(this));
		listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);
	}
	
	private void setupAdapter(final View contentView) {
		if (adapter == null) {
			adapter = new CommunityAdapter(getActivity());
		}
		// The adapter starts on the empty list, and the callbacks point it at each new result
		// list.
		adapter.setCommunities(searchResults);
		listView.setAdapter(adapter);
		
		searchKeyInput = (ClearEditText) contentView.findViewById(R.id.cdtSearchKey);
		// Each edit of the search box may start a new query.
		searchKeyInput.addTextChangedListener(new SearchKeyTextWatcher(this));
		
		listView.setOnItemClickListener(new SearchCommunityItemClickListener(this));
	}
	

	/**
	 * Keyword search sorted by search, starting at pageStart; SearchResultCallback replaces
	 * searchResults with the result.
	 */
	private void searchCommunities(String keyword) {
		LoadCommunitiesTask loader = new LoadCommunitiesTask(getActivity(), new SearchResultCallback(this));
		
		CommunityParams params = new CommunityParams(searchPageSize.toString(), pageStart.toString());
		params.setNote(keyword);
		loader.setSortType("bySearch");
		loader.execute(params);		
	}
	
	/**
	 * Needs location to be set, which SearchKeyTextWatcher ensures before calling. Unlike the
	 * nearby tab, the request carries the keyword as subtitle and a count of 10000, and the task
	 * gets the "house" type filter.
	 */
	final void queryCommunitiesByKeyword(String key) {
		CommunityListTask loader = new CommunityListTask(getActivity(), new SearchPageCallback(this));
		String myLocation = this.location.getLatLng();
		BaiduShopRequest request = new BaiduShopRequest();
		request.setCode(searchPageSize + "");
		request.setMessage(pageStart + "");
		request.setSummary(myLocation);
		request.setCount(10000);
		request.setSubtitle(key);
		request.setTags(this.location.getCityName());
		// True only for an exact "True".
		request.setEnabled(this.location.getIsLocal().equals("True"));
		loader.setQueryType(2);
		loader.setTypeFilter("house");
		loader.execute(request);		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Builds the same six-slot array as the nearby tab: Baidu results are read through getBp() and
	 * other communities directly, and the city id comes from the saved location.
	 */
	void submitSelectedCommunity(Community community) {
		SubmitCommunityTask task = new SubmitCommunityTask(getActivity());
		ShopDetailRequest request = new ShopDetailRequest();
		
		String[] roles = new String[6];
		if (community.isBaiduData()) {
			roles[0] = AppPreferences.getUserLocation(getActivity()).getCityId(); //城市id
			roles[1] = community.getBp().getUid(); // 小区id
			roles[2] = community.getBp().getName(); // 小区名称
			roles[3] = community.getBp().getAddress();	//小区地址
			roles[4] = community.getBp().getLocation().getLat().toString(); //小区纬度
			roles[5] = community.getBp().getLocation().getLng().toString(); //小区经度
		} else {
			roles[0] = AppPreferences.getUserLocation(getActivity()).getCityId(); //城市id
			roles[1] = community.getId(); // 小区id
			roles[2] = community.getName(); // 小区名称
			roles[3] = community.getAddress();	//小区地址
			roles[4] = community.getLocation().getLat().toString(); //小区纬度
			roles[5] = community.getLocation().getLng().toString(); //小区经度
		}

		request.setRoles(roles);
		task.execute(request);		
	}
}
