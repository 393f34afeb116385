/*
 * Lists the products of one shop in a pull-to-refresh list that loads further pages from the
 * bottom. onCreateView reads the shop id, the isBaiduData flag and the data-source name from the
 * host intent, binds ShopItemAdapter to shopItems and requests the first page through
 * ShopItemListTask. Callback and listener classes built with this fragment handle results, pulls
 * and item clicks, and call loadMoreItems, showList and showEmptyView. The last two look up views
 * through rootView, which onCreateView sets.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ShopItemAdapter;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.ShopItemListTask;

import java.util.ArrayList;
import java.util.List;

public class ShopProductsFragment extends BaseFragement {

	PullToRefreshListView	pullListView;
	ShopItemAdapter			shopItemAdapter;
	private ListView		listView;
	private View			rootView;
	
	String lastUpdatedLabel = "";
	List<ShopItem> shopItems = new ArrayList<ShopItem>();
	List<ShopItem> cachedItems = new ArrayList<ShopItem>();
	String shopId = "";
	boolean isBaiduData = false;
	String dataSource = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopinfo_productsofshop, container, false);
		
		Intent intent = getActivity().getIntent();
		shopId = intent.getStringExtra("shopId");
		// When the extra is missing, the flag defaults to true.
		isBaiduData = intent.getBooleanExtra("isBaiduData", true);
		dataSource = intent.getStringExtra("shopDataSrc");
		
		initPullList(view);
		initAdapter(view);
		loadItems();
		
		// Kept so that showList and showEmptyView can find the loading and empty views later.
		rootView = view;
		return view;
	}

	private void initPullList(View rootView) {
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.productsList);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		pullListView.setOnRefreshListener(new ProductsRefreshListener(this));
		pullListView.setOnRefreshListener(new ProductsPullRefreshListener(this));
		pullListView.setOnItemClickListener(new ProductItemClickListener(this));
		
		listView = pullListView.getRefreshableView();
		this.registerForContextMenu(listView);
	}

	private void initAdapter(View rootView) {
		if (shopItemAdapter == null) {
			shopItemAdapter = new ShopItemAdapter(getActivity());
		}
		
		shopItemAdapter.setItems(shopItems);
		listView.setAdapter(shopItemAdapter);
	}
	
	/**
	 * The first page uses pageStart; the shop id travels in ItemDetail's returnPolicy field.
	 */
	private void loadItems() {
		ShopItemListTask task = new ShopItemListTask(
				getActivity(), new ProductsLoadCallback(this));
		
		ItemDetail itemDetail = new ItemDetail(
    			pageSize.toString(), pageStart.toString());
		itemDetail.setReturnPolicy(shopId);
		
		task.execute(itemDetail);
	}
	
	/**
	 * Advances pageNumber by one before building the request, so each call asks for the page after
	 * the last one requested.
	 */
	final void loadMoreItems() {
		ShopItemListTask task = new ShopItemListTask(
				getActivity(), new ProductsMoreCallback(this));
		
		pageNumber = pageNumber + 1;
		ItemDetail itemDetail = new ItemDetail(
    			pageSize.toString(), pageNumber.toString());
		itemDetail.setReturnPolicy(shopId);
	    task.execute(itemDetail);
	}
	
	/**
	 * Swaps the loading indicator for the list.
	 */
	final void showList() {
		LinearLayout loadingLayout = (LinearLayout) rootView.findViewById(R.id.view_loading);
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when shopItems holds nothing. It then shows the empty view and registers it with
	 * the ListView, which switches between list and empty view by the adapter's item count.
	 */
	final void showEmptyView() {
		if(shopItems.size() == 0) {
			View emptyView = rootView.findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
	}
}
