/*
 * Shows the user's favourites as one flat list, requested with the byType value Time, in a
 * pull-to-refresh list that can only be pulled from its end. The adapter is given favouriteItems
 * when the view is built. Each resume runs loadFavourites, which sends the first page to
 * TimeDataCallback, while loadMoreFavourites advances pageNumber and sends the next page to
 * FavByTimeLoadListener. Item clicks, long presses and the delete confirmation go to listener and
 * action classes in this package, which reach this fragment's package-visible fields.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.FavouriteAdapter;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.impl.LoadFavouritesTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class FavByTimeFragement extends BaseFragement {

    PullToRefreshListView refreshList;

    ListView listView;

    FavouriteAdapter favouriteAdapter;

    LinearLayout loadingLayout;

    String lastUpdatedLabel = "";
    
    /**
     * Handed to favouriteAdapter through setFavourites in initAdapter.
     */
    List<FavouriteItem> favouriteItems = new ArrayList<FavouriteItem>();

    List<FavouriteItem> pendingItems = new ArrayList<FavouriteItem>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the near_shop_distance_fragement layout, so that layout must contain both
        // lvList and view_loading.
        View rootView = inflater.inflate(R.layout.near_shop_distance_fragement, container, false);
        initRefreshList(rootView);
        initAdapter(rootView);
        bindListeners();
        return rootView;
    }

    private void initRefreshList(View rootView) {
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.lvList);
        // PULL_FROM_END allows a refresh only when the list is pulled up from its bottom end.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshList.setOnRefreshListener(new TimeRefreshListener(this));
        refreshList.setOnRefreshListener(new TimePullRefreshListener(this));
        listView = refreshList.getRefreshableView();
        // The inner ListView is registered for context menus, not the pull-to-refresh wrapper.
        registerForContextMenu(this.listView);
    }

    private void initAdapter(View rootView) {
        if (favouriteAdapter == null) {
            favouriteAdapter = new FavouriteAdapter(getActivity());
        }
        // initRefreshList must run first, because this uses the listView it sets.
        favouriteAdapter.setFavourites(this.favouriteItems);
        listView.setAdapter(favouriteAdapter);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.view_loading);
    }

    private void bindListeners() {
        // The item-click listener goes on the pull-to-refresh wrapper, while the long-click
        // listener goes on the inner ListView.
        refreshList.setOnItemClickListener(new TimeItemClickListener(this));
        listView.setOnItemLongClickListener(new TimeItemLongClickListener(this));
    }


    void confirmDelete(int position) {
        // The position is fixed when the action is built, and the action is passed to the
        // confirmation dialog.
        TimeCancelAction cancelAction = new TimeCancelAction(this, position);
        DialogUtil.showEffectDialog(getActivity(), "删除收藏", "确定删除该收藏？", true, cancelAction, null);
    }

    /**
     * First page, with the same request parameters as in FavByCategoryFragement. Results
     * go to TimeDataCallback.
     */
    final void loadFavourites() {
        // The task is built before the isAdded check but runs only when the fragment is attached.
        // pageNumber is left as it is, so loading more continues from its current value.
        LoadFavouritesTask loadFavouritesTask = new LoadFavouritesTask(getActivity(), new TimeDataCallback(this));
        if (isAdded()) {
            FavouriteRequest order = new FavouriteRequest();
            order.setPageNo(pageStart.toString());
            order.setPageSize(pageSize.toString());
            order.setUserId(AppPreferences.getUserId(getActivity()));
            order.setByType("Time");
            loadFavouritesTask.execute(order);
        }
    }

    final void loadMoreFavourites() {
        LoadFavouritesTask loadFavouritesTask = new LoadFavouritesTask(getActivity(), new FavByTimeLoadListener(this));
        if (isAdded()) {
            // advance to the next page
            this.pageNumber = this.pageNumber + 1;
            FavouriteRequest order = new FavouriteRequest();
            order.setPageNo(this.pageNumber.toString());
            order.setPageSize(pageSize.toString());
            order.setUserId(AppPreferences.getUserId(getActivity()));
            order.setByType("Time");
            loadFavouritesTask.execute(order);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is requested again on every resume, including the first one after
        // onCreateView.
        loadFavourites();
    }
}
