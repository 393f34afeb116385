/*
 * Lists one shop's items in a pull-to-refresh list, with seller controls or in buyer mode.
 * loadItems sends the first page through ShopItemListTask, and loadMoreItems sends the next page
 * with a separate page callback; each request travels in ItemDetail fields. In seller mode the
 * adapter gets a ShopItemActionListener, and deleteItem and toggleItemState send the shop, user
 * and item ids to the unshelve and shelve tasks. Any activity result reloads the first page, and
 * onResume and onPause log operations for the shop under request code 159.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ShopItemAdapter;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.impl.UnshelveShopItemTask;
import com.ys.android.hixiaoqu.task.impl.ShelveShopItemTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShopItemActivity extends BaseFragmentActivity {

    String shopId;
    private Intent intent;
    String deliveryCalRule;
    private View actionBarView;
    PullToRefreshListView refreshListView;
    private ListView listView;
    ShopItemAdapter adapter;
    LinearLayout loadingView;
    List<ShopItem> itemsCache;
    /**
     * Read from "isBuyer", which defaults to true, so a caller must pass false to get the seller
     * listener.
     */
    private boolean buyerMode = false;
    String lastUpdatedLabel = "";

    List<ShopItem> shopItems = new ArrayList<ShopItem>();
    private int requestCode = 159;
    /**
     * Copied from shopId in readIntent; the resume and pause logs use it.
     */
    String lastShopId = "0";
    
    final int getRequestCode() {
        return requestCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned view holds the add button that initAdapter wires, so it must be set before
        // initAdapter runs.
        actionBarView = setupActionBarWithLayout(ResourceUtils.getText(this, R.string.title_manage_shop_item), R.layout.action_bar_add_shop, false);
        setContentView(R.layout.activity_my_shop_items);
        readIntent();
        initRefreshList();
        initAdapter();
        loadItems();
    }

    private void readIntent() {
        intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        deliveryCalRule = intent.getStringExtra("param_delivery_cal_rule");
        buyerMode = intent.getBooleanExtra("isBuyer", true);
        lastShopId = shopId;
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.lvShopItems);
        // Only a pull at the end of the list triggers the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView
                .setOnRefreshListener(new MyShopItemRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        // Lets a long press on a row open a context menu for this list.
        registerForContextMenu(listView);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ShopItemAdapter(this);
            // Top controls are hidden in both modes; the modes differ only in whether the action
            // listener is set.
            adapter.setDisplayMode(1000);
            if (!buyerMode) {
                adapter.setShowTopControls(false);
                adapter.setListener(new ShopItemActionListener(this));
            } else {
                adapter.setShowTopControls(false);
            }
        }

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ShopItemClickListener(this));

        actionBarView.findViewById(R.id.btnAddShop).setOnClickListener(
                new AddShopItemClickListener(this));
        loadingView = (LinearLayout) findViewById(R.id.view_loading);
    }

    final void loadItems() {
        ShopItemListTask orderTask = new ShopItemListTask(this, new ShopItemListCallback(
                this));
        ItemDetail ap = new ItemDetail();

        // Return policy carries the shop id, item name the page number and item id the page size,
        // both as strings.
        ap.setReturnPolicy(this.shopId);

        ap.setItemName(startPage.toString());
        ap.setItemId(pageSize.toString());
        // The same three fixed strings go with every list request from this screen.
        ap.setWarranty("Default");
        ap.setSaleNote("All");
        ap.setNotice("Seller");

        orderTask.execute(ap);

    }

    final void loadMoreItems() {
        ShopItemListTask orderTask = new ShopItemListTask(this, new ShopItemPageCallback(
                this));

        // The counter rises before the request is built, so with currentPage at 1 this asks for
        // page 2.
        this.currentPage ++;

        ItemDetail ap = new ItemDetail();

        ap.setReturnPolicy(this.shopId);
        ap.setItemName(this.currentPage.toString());
        ap.setItemId(pageSize.toString());

        ap.setWarranty("Default");
        ap.setSaleNote("All");
        ap.setNotice("Seller");

        orderTask.execute(ap);
    }

    /**
     * Sent through UnshelveShopItemTask with ShopItemTopCallback; the request carries the shop id,
     * the stored user id and the item id.
     */
    void deleteItem(ShopItem shopItem) {
        UnshelveShopItemTask deleteItemTask = new UnshelveShopItemTask(getActivity(),
                new ShopItemTopCallback(this));
        ShopItemRequest shopInfoAuth = new ShopItemRequest();
        shopInfoAuth.setShopId(shopId);

        String userToken = AppPreferences.getUserId(getActivity());
        shopInfoAuth.setUserId(userToken);
        shopInfoAuth.setItemId(shopItem.getItemId());
        deleteItemTask.execute(shopInfoAuth);
    }

    /**
     * Builds the same request as deleteItem but sends it through ShelveShopItemTask with
     * ShopItemRecommendCallback.
     */
    void toggleItemState(ShopItem shopItem) {
        ShelveShopItemTask toggleItemStateTask = new ShelveShopItemTask(getActivity(),
                new ShopItemRecommendCallback(this));
        ShopItemRequest shopInfoAuth = new ShopItemRequest();
        shopInfoAuth.setShopId(shopId);

        String userToken = AppPreferences.getUserId(getActivity());
        shopInfoAuth.setUserId(userToken);
        shopInfoAuth.setItemId(shopItem.getItemId());
        toggleItemStateTask.execute(shopInfoAuth);
    }

    /**
     * Shows the empty view only when shopItems is null or empty, and never hides it again.
     */
    protected void showEmptyView() {
        if (shopItems == null || shopItems.size() == 0) {
            View emptyView = findViewById(R.id.view_empty);
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the first page, whatever the request or result code.
        loadItems();
    }

    final Activity getActivity() {
        return this;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Logs 0 here and 1 in onPause, each for lastShopId and request code 159.
        UserLogManager.getInstance(getActivity()).addOperateLog(lastShopId, getRequestCode(), 0, null);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UserLogManager.getInstance(getActivity()).addOperateLog(lastShopId, getRequestCode(), 1, null);
    }
}
