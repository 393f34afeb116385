/*
 * Shows a pull-to-load list of shops near the user, queried either by the user's community or by
 * the user's latitude and longitude, each with a fixed value of 2000. onCreateView inflates the
 * view once, reads the stored location, wires the list and adapter, and then loadShops starts the
 * first query. Each task gets a callback built with this fragment, and the load-more methods and
 * showList are package-level so that code can reach them.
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

import java.util.ArrayList;
import java.util.List;

/**
* <p><p>附近(根据距离排序).
* 
*/
public class NearByDistanceFragement extends BaseFragement{
	private View rootView;

	private ListView listView;
	PullToRefreshListView refreshListView;
	LinearLayout loadingView;

	String lastUpdatedLabel = "";
	
	private Location location;
	
	ShopListAdapter adapter;
	
	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> cachedShops = new ArrayList<Shop>();

	boolean hasCommunity;
	private String communityId = "";
	
	public NearByDistanceFragement() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in rootView and reused when the view is recreated, so setup
		// and the first load run only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.near_shop_distance_fragement, container, false);
			location = AppPreferences.getUserLocation(getActivity());
			hasCommunity = AppUtils.containsCommunityId(AppPreferences.getUserLocation(getActivity()).getCommunityId());
			initListView(rootView);
			setupAdapter(rootView);
			loadShops();
		}
		
		// A reused rootView may still be attached to its old container, and a view can have only
		// one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		
		return rootView;
	}
	
	private void loadShops() {
		// hasCommunity, set in onCreateView from the stored community id, decides which query is
		// sent.
		if (hasCommunity) {
			loadCommunityShops();
		} else {
			loadNearbyShops();
		}
	}
	
	private void initListView(final View view) {
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new NearByDistanceRefreshListener(this));
		refreshListView.setOnRefreshListener(new DistancePullRefreshListener(this));
		refreshListView.setOnItemClickListener(new DistanceItemClickListener(this));
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}
	
	private void setupAdapter(final View view) {
		communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
		loadingView = (LinearLayout)view.findViewById(R.id.view_loading);
		// While shops is empty the loading view stays visible until showList hides it.
		if(shops.size() != 0) {
			loadingView.setVisibility(View.GONE);
		}
		// The adapter is created only once per fragment and is then bound to the current listView.
		if (adapter == null) {
			adapter = new ShopListAdapter(getActivity());
		}
		adapter.setItems(shops);
		listView.setAdapter(adapter);
	}
	
	private void loadCommunityShops() {
		ShopListFilterTask shopTask = new ShopListFilterTask(getActivity(), new DistanceRefreshCallback(this));
		// The first page starts at pageStart. communityId is filled in by setupAdapter, which must
		// run before this call. The city id and lat/lng travel in the category and material
		// fields.
		ItemDetail itemDetail = new ItemDetail(pageSize.toString(), pageStart.toString(), communityId, 2000);
		shopTask.setFilterType("1");
		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		shopTask.execute(itemDetail);
	}
	
	final void loadMoreCommunityShops() {
		ShopListFilterTask shopTask = new ShopListFilterTask(getActivity(), new DistanceLoadMoreCallback(this));
		// pageNumber is incremented before it is sent. For example, if pageNumber is 1, this call
		// sends "2" and leaves pageNumber at 2.
		ItemDetail itemDetail = new ItemDetail(pageSize.toString(), (++pageNumber).toString(), communityId, 2000);
		shopTask.setFilterType("1");
		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		shopTask.execute(itemDetail);
	}

	private void loadNearbyShops() {
		// Without a stored latitude and longitude no task is started, so the loading view is left
		// unchanged.
		if (hasLocation()) {
			ShopListTask shopTask = new ShopListTask(getActivity(), new DistanceReloadCallback(this));
			BaiduShopRequest vo = new BaiduShopRequest();
			// Page size and start travel as strings in the code and message fields, and the
			// lat/lng travels in summary.
			vo.setCode(""+pageSize);
			vo.setMessage(""+pageStart);
			vo.setSummary(location.getLatLng());
			vo.setCount(2000);
			shopTask.setQueryType(1);
			shopTask.execute(vo);
		}
	}
	
	final void loadMoreNearbyShops() {
		if (hasLocation()) {
			ShopListTask shopTask = new ShopListTask(getActivity(), new DistanceMoreSpinnerCallback(this));
			BaiduShopRequest vo = new BaiduShopRequest();
			vo.setCode(""+pageSize);
			vo.setMessage(""+(++pageNumber));
			vo.setSummary(location.getLatLng());
			vo.setCount(2000);
			shopTask.setQueryType(1);
			shopTask.execute(vo);
		}
	}

	private boolean hasLocation() {
		return location != null && location.getLatitude() != null && location.getLongitude() != null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Relies on setupAdapter having already bound loadingView and on initListView having set
	 * listView.
	 */
	final void showList() {
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
}
