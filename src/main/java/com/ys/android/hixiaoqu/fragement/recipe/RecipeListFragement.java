/*
 * Lists the recipes of one category for the user's city in a pull-to-refresh list that pages
 * forward from its end. The category comes from the hosting activity's intent, which is captured
 * in onCreate before onCreateView runs loadData. loadData and loadMore build the same kind of
 * search form and differ only in the callback, the page value and the user id they send. The
 * callbacks then set items, pageNumber and the adapter, and finish with updateViewState.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.RecipeListAdapter;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.impl.RecipeSearchTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipeListFragement extends BaseFragement {
	/**
	 * Intent of the hosting activity, kept so that every request can read its categroy_id extra.
	 */
	private Intent intent;
	PullToRefreshListView pullListView;
	private ListView listView;
	/**
	 * Null until the first successful load; RecipeLoadCallback replaces it and
	 * RecipeLoadMoreCallback appends to it.
	 */
	List<RecipeItem> items;
	RecipeListAdapter adapter;
	private View loadingView;
	private View emptyView;
	String lastUpdateTime = "";
	List<RecipeItem> newItems = new ArrayList<RecipeItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here because loadData, run from onCreateView, reads the category extra from it.
		intent = getActivity().getIntent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragement_recipe_listview,
				container, false);
		initPullListView(rootView);
		initLoadingViews(rootView);
		setItemClickListener();
		loadData();
		return rootView;
	}

	private void initPullListView(View view) {
		pullListView = (PullToRefreshListView) view
				.findViewById(R.id.pullListView);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new RecipeRefreshListener(this));
		listView = pullListView.getRefreshableView();
		registerForContextMenu(listView);
		adapter = new RecipeListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	private void initLoadingViews(View view) {
		loadingView = view.findViewById(R.id.view_loading);
		emptyView = view.findViewById(R.id.view_empty);
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new RecipeItemClickListener(this));
	}

	private void loadData() {
		RecipeSearchTask searchTask = new RecipeSearchTask(getActivity(),
				new RecipeLoadCallback(this));

		OrderForm listForm = new OrderForm();
		// The form fields carry the search parameters: name holds the city id, phone the user id,
		// remark the page, date the page size and quantity the category.
		listForm.setName(AppPreferences.getUserLocation(getActivity())
				.getCityId());
		// Without a user token the id sent is "0"; loadMore sends the stored user id in either
		// case.
		if (AppUtils.hasUserToken(getActivity())) {
			listForm.setPhone(AppPreferences.getUserId(getActivity()));

		} else {
			listForm.setPhone("0");
		}
		// The first request always asks for pageStart, and pageNumber is left unchanged here.
		listForm.setRemark(pageStart.toString());
		listForm.setDate(pageSize.toString());
		listForm.setQuantity(intent.getStringExtra("categroy_id"));
		searchTask.execute(listForm);
	}

	final void loadMore() {
		RecipeSearchTask searchTask = new RecipeSearchTask(getActivity(),
				new RecipeLoadMoreCallback(this));

		// Incremented before the request; RecipeLoadMoreCallback decrements it on an empty page or
		// a failure, so the next pull retries the same page.
		pageNumber++;
		OrderForm listForm = new OrderForm();
		listForm.setName(AppPreferences.getUserLocation(getActivity())
				.getCityId());
		listForm.setPhone(AppPreferences.getUserId(getActivity()));
		listForm.setRemark(pageNumber.toString());
		listForm.setDate(pageSize.toString());
		listForm.setQuantity(intent.getStringExtra("categroy_id"));
		searchTask.execute(listForm);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from the recipe detail screen
		if (requestCode == 1018)
			loadData();
	}

	final void updateViewState() {
		pullListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// Null items, as before any successful load, keep the empty view hidden.
		if (items != null && items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
}
