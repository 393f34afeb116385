/*
 * Shows the favourite recipes for the stored user id in a pull-to-refresh list that pages forward
 * when pulled from the end. onCreateView builds the list, wires the helper listeners and starts
 * the first page, and loadMore bumps the inherited page counter and asks for the next one. The
 * callbacks write items, newItems and pageNumber directly and then call updateViewState, which
 * closes the refresh and toggles the empty view. Returning from any started activity reloads page
 * one.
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
import com.ys.android.hixiaoqu.adapter.FavouriteRecipeAdapter;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.task.impl.LoadFavRecipesTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class FavRecipeFragment extends BaseFragement {

	private ListView listView;
	private PullToRefreshListView pullListView;
	FavouriteRecipeAdapter adapter;
	private View loadingView;
	private View emptyView;
	/**
	 * Holds every loaded row in order; loadMore pages are appended here, and a fresh load replaces
	 * the whole list.
	 */
	List<FavRecipeItem> items = new ArrayList<FavRecipeItem>();
	List<FavRecipeItem> newItems = new ArrayList<FavRecipeItem>();

	/**
	 * Text for the pull header's last-updated label, rewritten by FavPullRefreshListener after
	 * each pull.
	 */
	String lastUpdateTime = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_fav_recipe,
				container, false);
		// The list must exist before setItemClickListener runs. The loading and empty views must
		// be found before loadData, because its callback calls updateViewState, which uses them.
		initListView(rootView);
		initLoadingAndEmptyViews(rootView);
		setItemClickListener();
		loadData();

		return rootView;
	}

	private void initLoadingAndEmptyViews(View rootView) {
		loadingView = rootView.findViewById(R.id.view_loading);
		emptyView = rootView.findViewById(R.id.view_empty);
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new FavRecipeItemClickListener(this));
	}

	private void loadData() {
		LoadFavRecipesTask loadTask = new LoadFavRecipesTask(getActivity(),
				new FavRecipeLoadCallback(this));

		// Resetting to pageStart makes later loadMore calls count from the first page again after
		// a reload.
		pageNumber = pageStart;
		OrderForm listForm = new OrderForm(pageSize.toString(),
				pageStart.toString());
		listForm.setPhone(AppPreferences.getUserId(getActivity()));
		listForm.setNote("Time");
		loadTask.execute(listForm);

	}

	private void initListView(View view) {

		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
		// Only pulling from the end is enabled, so pulls reach onPullUpToRefresh and load the next
		// page.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new FavRefreshListener(this));
		pullListView.setOnRefreshListener(new FavPullRefreshListener(this));
		listView = pullListView.getRefreshableView();
		adapter = new FavouriteRecipeAdapter(getActivity());
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
	}

	final void loadMore() {
		LoadFavRecipesTask moreTask = new LoadFavRecipesTask(getActivity(),
				new FavLoadMoreCallback(this));

		// Incremented before the request is sent; FavLoadMoreCallback decrements it again when the
		// page is empty or the request fails.
		pageNumber++;
		OrderForm listForm = new OrderForm(pageSize.toString(),
				pageNumber.toString());
		listForm.setPhone(AppPreferences.getUserId(getActivity()));
		listForm.setNote("Time");
		moreTask.execute(listForm);
	}

	final void updateViewState() {
		pullListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// A null list keeps the empty view hidden; only a present, zero-length list shows it.
		if (items != null && items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadData();
	}
}
