/*
 * Shows the seller's incoming orders in a pull-to-refresh list that can be narrowed by order
 * status, time period and read status, each picked from a drop-down tab. onCreate caches the
 * launching intent, builds the list, builds the filter tabs, attaches their selection listeners
 * and then requests the first page, in that order. The tabs come either from a list of status
 * codes passed in the intent or from a full three-tab layout. The fields orderStatusCode,
 * timePeriod and readStatus are copied into every query, so a changed filter only takes effect on
 * the next load. Paging uses the inherited startPage, currentPage and pageSize.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.SellerOrderAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.task.impl.OrderListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家来单Activity.
 */
public class OrdersOfSellerActivity extends BaseFragmentActivity {

    /**
     * Set to this in onCreate and used as the Context for the filter views, the filter labels and
     * the adapter.
     */
    OrdersOfSellerActivity selfActivity;

    PullToRefreshListView refreshListView;

    SellerOrderAdapter orderAdapter;

    LinearLayout loadingLayout;

    private ExpandTabView expandTabView;

    BaseView<Integer, String> leftFilterView;

    ViewRight rightFilterView;

    BaseView<Integer, String> midFilterView;

    private ArrayList<View> filterViews = new ArrayList<View>();

    String lastUpdatedLabel = "";

    /**
     * Sent in every query as its decimal string, so 100 goes out as "100".
     */
    int timePeriod = 100;

    /**
     * 0 is the key that populateFilterData labels as "all". A single code passed in the intent
     * replaces it.
     */
    int orderStatusCode = 0;

    /**
     * Sent verbatim as the read-status query value.
     */
    String readStatus = "All";

    /**
     * updateEmptyView decides from the size of this list whether to show the empty view.
     */
    List<Order> orders = new ArrayList<Order>();

    List<Order> pageOrders = new ArrayList<Order>();

    private ListView listView;

    private Integer[] filterTypes;

    private boolean hasFilter;

    /**
     * Filled by readIntent. initFilterState reads it, so readIntent must run first.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order);
        selfActivity = this;
        
        setupActionBar(ResourceUtils.getText(this, R.string.menu_seller_order), true, false);

        readIntent();

        this.initListView();

        // Must run before bindFilterListeners, because that method attaches listeners to the views
        // built here.
        initFilterState();

        bindFilterListeners();

        loadFirstPage();
    }

    /**
     * With "has_data_to_filter" set, the tabs are built from the "by_type_filter" code array.
     * Otherwise the full three-tab layout is used.
     */
    private void initFilterState() {
        if (intent.getBooleanExtra("has_data_to_filter", false)) {
            applyFilterTypes(intent.getIntArrayExtra("by_type_filter"));
        } else {
            initFilterViews();
        }

        // Only hides the tab bar. The filter views and their listeners are still created.
        if (intent.getBooleanExtra("show_order_without_filter", false)) {
            expandTabView.setVisibility(View.GONE);
        }
    }

    /**
     * The order in which views are added to filterViews must match the order of the titles in
     * selectedList. A view's index in that list is the tab position that selectFilterItem renames.
     */
    private void initFilterViews() {

        expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);
        leftFilterView = new BaseView<Integer, String>(this,
                R.drawable.choosearea_bg_left);
        midFilterView = new BaseView<Integer, String>(this,
                R.drawable.choosearea_bg_mid);
        rightFilterView = new ViewRight(selfActivity);

        filterViews.add(leftFilterView);
        filterViews.add(midFilterView);
        filterViews.add(rightFilterView);

        ArrayList<String> selectedList = new ArrayList<String>();
        selectedList.add(ResourceUtils.getText(selfActivity,
                R.string.order_type_status));
        selectedList.add(ResourceUtils.getText(selfActivity,
                R.string.order_time_period));
        selectedList.add(ResourceUtils.getText(selfActivity,
                R.string.order_read_status));

        expandTabView.setup(selectedList, filterViews);

        populateFilterData();
    }

    /**
     * With two or more codes, three tabs are built and the status tab offers only those codes.
     * With exactly one code, the status is fixed and there is no status tab, so leftFilterView
     * stays null. For example, {3} sets orderStatusCode to 3, builds two tabs and titles the
     * screen from the labels for 3. A null or empty array builds nothing.
     */
    private void applyFilterTypes(int[] ints) {
        if (ints == null || ints.length == 0) {
            return;
        }

        expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);

        ArrayList<String> selectedList = new ArrayList<String>();

        if(ints.length>1){
            leftFilterView = new BaseView<Integer, String>(this,
                    R.drawable.choosearea_bg_left);
            
            midFilterView = new BaseView<Integer, String>(this,
                    R.drawable.choosearea_bg_mid);

            rightFilterView = new ViewRight(selfActivity);
            
            filterViews.add(leftFilterView);
            filterViews.add(midFilterView);
            filterViews.add(rightFilterView);

            selectedList.add(ResourceUtils.getText(selfActivity,
                    R.string.order_type_status));
            selectedList.add(ResourceUtils.getText(selfActivity,
                    R.string.order_time_period));
            selectedList.add(ResourceUtils.getText(selfActivity,
                    R.string.order_read_status));
        } else {
            orderStatusCode = ints[0];
            
            // The background is the left-edge drawable here because this view is now the first of
            // two tabs.
            midFilterView = new BaseView<Integer, String>(this,
                    R.drawable.choosearea_bg_left);

            rightFilterView = new ViewRight(selfActivity);
            
            filterViews.add(midFilterView);
            filterViews.add(rightFilterView);

            selectedList.add(ResourceUtils.getText(selfActivity,
                    R.string.order_time_period));
            selectedList.add(ResourceUtils.getText(selfActivity,
                    R.string.order_read_status));
            
            setTitleForStatus(orderStatusCode);
        }

        expandTabView.setup(selectedList, filterViews);

        populateFilterDataByType(ints);
    }

    /**
     * Uses element [1] of the status label pair. The by-type status tab uses element [0] instead.
     */
    private void setTitleForStatus(int status) {
        setupActionBar(AppConstants.ORDER_STATUS_LABELS.get(status)[1], true, false);
    }

    private void bindFilterListeners() {
        // A null check is needed because no status tab exists when a single status code is fixed.
        if (this.leftFilterView != null) {
            this.leftFilterView.setSelectListener(new SellerOrderStatusSelectListener(
                    this));
        }

        this.midFilterView.setSelectListener(new SellerTimePeriodSelectListener(
                this));

        this.rightFilterView
                .setSelectListener(new SellerReadStatusSelectListener(this));
    }

    private void readIntent() {
        this.intent = this.getIntent();
    }

    // 初始化订单列表
    private void initListView() {
        loadingLayout = (LinearLayout) this.findViewById(R.id.view_loading);
        refreshListView = (PullToRefreshListView) this
                .findViewById(R.id.lvList);
        // Only a pull past the end of the list fires the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new OrdersOfSellerPullUpListener(this));
        refreshListView.setOnRefreshListener(new OrdersSellerRefreshListener(this));
        refreshListView.setOnItemClickListener(new OrdersSellerItemClickListener(this));
        listView = refreshListView.getRefreshableView();
        this.registerForContextMenu(listView);

        orderAdapter = new SellerOrderAdapter(selfActivity);

        listView.setAdapter(orderAdapter);
    }

    /**
     * Builds the status items from element [1] of each label pair. Key 0 is put after the loop, so
     * the "all" label overrides any entry the constants may have under 0.
     */
    private void populateFilterData() {
        Map<Integer, String> map = new HashMap<Integer, String>();

        for (Map.Entry<Integer, String[]> item : AppConstants.ORDER_STATUS_LABELS
                .entrySet()) {
            map.put(item.getKey(), item.getValue()[1]);
        }

        map.put(0, ResourceUtils.getText(selfActivity, R.string.str_all));

        this.leftFilterView.setItems(map);

        this.midFilterView.setItems(AppConstants.SALES_RANGE_LABELS);

        this.rightFilterView.setItems(AppConstants.COMMENT_FILTER_LABEL_LIST);
    }

    /**
     * Status items are built only when two or more codes are passed. Repeated codes collapse into
     * one map entry. The other two tabs always get the same fixed lists as the full layout.
     */
    private void populateFilterDataByType(int[] ints) {
        if (ints == null || ints.length == 0) {
            return;
        }

        if(ints.length>1){
            Map<Integer, String> filter0 = new HashMap<Integer, String>();
            
            for(int i=0; i<ints.length; i++){
                filter0.put(ints[i], AppConstants.ORDER_STATUS_LABELS.get(ints[i])[0]);
            }
            
            this.leftFilterView.setItems(filter0);
        }

        this.midFilterView.setItems(AppConstants.SALES_RANGE_LABELS);

        this.rightFilterView.setItems(AppConstants.COMMENT_FILTER_LABEL_LIST);
    }

    /**
     * Requests the page numbered startPage with the current filters. The reply goes to
     * OrdersSellerLoadCallback. currentPage is not touched here.
     */
    final void loadFirstPage() {
        OrderListTask task = new OrderListTask(this, new OrdersSellerLoadCallback(this));
        QueryOrderParam param = new QueryOrderParam();
        param.setOrderType("Seller");
        param.setPn(this.startPage.toString());
        param.setPs(this.pageSize.toString());
        param.setUserId(AppPreferences.getUserId(this));
        param.setOrderStatusCode(orderStatusCode);
        param.setTimePeriod(timePeriod + "");
        param.setReadStatus(readStatus);
        task.execute(param);
    }

    /**
     * currentPage is advanced before the query is built, so with currentPage 1 the request asks
     * for pn "2". The counter advances even if the request later fails.
     */
    final void loadNextPage() {
        OrderListTask task = new OrderListTask(this,
                new OrdersSellerMoreCallback(this));
        this.currentPage = this.currentPage + 1;
        QueryOrderParam param = new QueryOrderParam();
        param.setOrderType("Seller");
        param.setPn(this.currentPage.toString());
        param.setPs(this.pageSize.toString());
        param.setUserId(AppPreferences.getUserId(this));
        param.setOrderStatusCode(orderStatusCode);
        param.setTimePeriod(timePeriod + "");
        param.setReadStatus(readStatus);
        task.execute(param);
    }

    /**
     * Always hides the loading view. The empty view is shown and attached to the list only when no
     * orders are held, and nothing here hides it again once orders exist.
     */
    protected void updateEmptyView() {
        loadingLayout.setVisibility(View.GONE);

        if (this.orders.size() == 0) {
            View emptyView = OrdersOfSellerActivity.this
                    .findViewById(R.id.view_empty);
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Closes the open drop-down and renames the tab that owns the given view, but only when the
     * name actually changes. A view that is not one of the tabs is ignored.
     */
    void selectFilterItem(View were, String newName) {
        expandTabView.close();
        int position = indexOfFilterView(were);
        if (position < 0) {
            return;
        }
        if (!expandTabView.getTitle(position).equals(newName)) {
            expandTabView.setTitle(newName, position);
        }
    }

    private int indexOfFilterView(View resultView) {
        int position = -1;
        for (int i = 0; i < filterViews.size(); i++) {
            // Compares by identity, because the tab views are the exact instances stored in
            // filterViews.
            if (filterViews.get(i) == resultView) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1012, RESULT_OK reloads from the first page. Any other result redraws the
        // current data, and only when hasFilter is false.
        if (requestCode == 1012
                && resultCode == RESULT_OK) {
            this.loadFirstPage();
        } else if (requestCode == 1012
                && !hasFilter) {
            orderAdapter.notifyDataSetChanged();
        }
    }

}
