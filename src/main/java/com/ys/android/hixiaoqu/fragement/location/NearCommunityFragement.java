/*
 * Shows the communities near the user's saved location in a pull-to-refresh list and lets the user
 * pick one. onCreateView reads the location from AppPreferences, wires up the list and adapter,
 * and starts the first query only when both coordinates are known. Each query runs as a background
 * task. Its callback writes into the package-visible communities list and adapter, so both must
 * exist before any load starts. Pulling up from the end of the list asks for the next page by
 * advancing pageNumber, and the callbacks step it back when the page is empty or the call fails. A
 * tap on a row goes to NearCommunityItemClickListener, which ends in submitSelectedCommunity.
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

import java.util.ArrayList;
import java.util.List;

public class NearCommunityFragement extends BaseFragement {
	
	private ListView listView;
	/**
	 * Package-visible so the callbacks and listeners in this package can point it at new rows and
	 * redraw it after a load.
	 */
	CommunityAdapter adapter;
	
	/**
	 * The pull listener shows the value stored here, then overwrites it with the current time, so
	 * each pull shows the time of the pull before it.
	 */
	String lastUpdatedTime = "";
	/**
	 * Rows the adapter shows. The first load replaces this list and each later page is appended to
	 * it. The click listener indexes into it by row position.
	 */
	List<Community> communities = new ArrayList<Community>();
	/**
	 * Holds only the page fetched most recently, before it is appended to communities.
	 */
	List<Community> pageCommunities = new ArrayList<Community>();
	
	PullToRefreshListView refreshList;
	
	/**
	 * Read once when the view is built; every query takes its coordinates, city and local flag
	 * from it.
	 */
	private Location location;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View contentView = inflater.inflate(
				R.layout.near_community_distance_fragement, container, false);
		// Null when no location was saved, which loadIfLocated checks before any query is sent.
		location = AppPreferences.getUserLocation(getActivity());
		
		// The list view must exist before setupAdapter attaches the adapter to it, and both must
		// exist before the load whose callback updates the adapter.
		initListView(contentView);
		setupAdapter(contentView);
		loadIfLocated();
		return contentView;
	}

	private void loadIfLocated() {
		// Both coordinates must be present; otherwise no request is sent and the list stays empty.
		if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
			loadNearbyCommunities();
		}
	}

	private void initListView(final View contentView) {
		refreshList = (PullToRefreshListView) contentView.findViewById(R.id.lvList);
		// Only a pull up from the end of the list starts a refresh, and
		// NearCommunityPullRefreshListener turns that into a next-page load.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(new NearCommunityRefreshListener(this));
		// This two-way listener handles pull-up and is the one that calls loadMoreCommunities.
		refreshList.setOnRefreshListener(new NearCommunityPullRefreshListener(this));
		listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);
	}
	
	private void setupAdapter(final View contentView) {
		// The adapter lives as long as the fragment instance, so a rebuilt view reuses it and
		// points it again at the current communities list.
		if (adapter == null) {
			adapter = new CommunityAdapter(getActivity());
		}
		adapter.setCommunities(communities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NearCommunityItemClickListener(this));
	}

	/**
	 * Requests the first distance-sorted page from pageStart; NearCommunityDistanceCallback
	 * replaces the list with the result.
	 */
	private void loadCommunitiesByDistance() {
		LoadCommunitiesTask loader = new LoadCommunitiesTask(getActivity(), new NearCommunityDistanceCallback(this));
		
		CommunityParams params = new CommunityParams(pageSize.toString(), pageStart.toString(), location.getLatitude() + "", location.getLongitude() + "", 2000);
		loader.setSortType("byDistance");
		loader.execute(params);		
	}
	
	
	private void loadNextDistancePage() {
		LoadCommunitiesTask loader = new LoadCommunitiesTask(getActivity(), new NearCommunityNextPageCallback(this));

		// Increments pageNumber before sending, so with pageNumber at 1 the request asks for page
		// 2; NearCommunityNextPageCallback sets it back if that page is empty or the call fails.
		CommunityParams params = new CommunityParams(pageSize.toString(), ++pageNumber + "", location.getLatitude() + "", location.getLongitude() + "", 2000);
		loader.setSortType("byDistance");
		loader.execute(params);	
	}
	
	
	/**
	 * Builds the first-page nearby request. code carries the page size, message the start page,
	 * summary the lat/lng text, tags the city name and enabled the local-city flag.
	 * NearCommunityInitCallback replaces the list with the result.
	 */
	private void loadNearbyCommunities() {
		CommunityListTask loader = new CommunityListTask(getActivity(), new NearCommunityInitCallback(this));
		String myLocation = this.location.getLatLng();
		BaiduShopRequest request = new BaiduShopRequest();
		request.setCode(pageSize + "");
		request.setMessage(pageStart + "");
		request.setSummary(myLocation);
		request.setCount(2000);
		request.setEnabled(isLocalCity());
		request.setTags(this.location.getCityName());
		loader.setQueryType(1);
		loader.execute(request);		
	}
	
	/**
	 * Builds the same request as loadNearbyCommunities except for the page, which comes from
	 * incrementing pageNumber first. NearCommunityMoreCallback undoes the increment on an empty
	 * page or a failure, so the next pull asks for the same page again.
	 */
	final void loadMoreCommunities() {
		CommunityListTask loader = new CommunityListTask(getActivity(), new NearCommunityMoreCallback(this));
		String myLocation = this.location.getLatLng();
		BaiduShopRequest request = new BaiduShopRequest();
		request.setCode(pageSize + "");
		request.setMessage(++pageNumber + "");
		request.setSummary(myLocation);
		request.setCount(2000);
		request.setEnabled(isLocalCity());
		request.setTags(this.location.getCityName());
		loader.setQueryType(1);
		loader.execute(request);		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * True only when a location is present and its flag is exactly "True"; for example "true" or
	 * "False" both give false.
	 */
	private boolean isLocalCity() {
		if (location != null) {
			String isLocal = location.getIsLocal();
			if (isLocal.equals("True")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sends the picked community through SubmitCommunityTask as a six-slot array. Both branches
	 * fill the slots in the same order: Baidu results are read through getBp() and other
	 * communities directly. The city id comes from the location saved in AppPreferences, not from
	 * the fragment's field.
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
