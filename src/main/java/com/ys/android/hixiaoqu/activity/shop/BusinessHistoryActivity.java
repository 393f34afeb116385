package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.OrderStatisticAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.modal.OrderStatisticItem;
import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.task.impl.ShopOrderStatisticTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单明细：卖家订单的订单数、总金额和逐项明细，按订单类型和时段筛选，上拉加载下一页。
 */
public class BusinessHistoryActivity extends BaseFragmentActivity {

	Context context;
	Activity selfActivity;

	PullToRefreshListView listView;
	private OrderStatisticAdapter adapter;
	private TextView summaryText;

	/**
	 * All rows loaded so far; pageItems is the page the last "more" request brought.
	 */
	List<OrderStatisticItem> items = new ArrayList<OrderStatisticItem>();
	List<OrderStatisticItem> pageItems;

	String lastUpdatedLabel = "";

	private ExpandTabView expandTabView;
	private ArrayList<View> filterViews = new ArrayList<View>();

	/**
	 * The order type tab (AppConstants.ORDER_FILTER_LABELS) and its choice, sent as the order
	 * status; 0 asks for all orders.
	 */
	BaseView<Integer, String> orderTypeView;
	Integer orderType = 0;

	/**
	 * The time period tab (AppConstants.SALES_RANGE_LABELS) and its choice, sent as the time
	 * period; 100 asks for all time.
	 */
	BaseView<Integer, String> filterView;
	Integer selectedFilter = 100;

	/**
	 * The seller whose orders these are: the id each filter's choice is logged under.
	 */
	String businessId;
	String shopId;

	private final int pageId = 158;

	final int getPageId() {
		return pageId;
	}

	final int getLogType() {
		return pageId;
	}

	final Context getContext() {
		return this;
	}

	final Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_history);
		setupActionBar(ResourceUtils.getText(this, R.string.menu_seller_order_detail), true, false);
		context = this;
		selfActivity = this;
		businessId = AppPreferences.getUserId(this);
		shopId = businessId;

		summaryText = (TextView) findViewById(R.id.tvOrderSummary);
		listView = (PullToRefreshListView) findViewById(R.id.lvOrderStatistic);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new BusinessHistoryRefreshListener(this));
		adapter = new OrderStatisticAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);

		initFilterViews();
		reloadOrders();
	}

	/**
	 * Two tabs, order type and time period; titles are matched to filterViews by index.
	 */
	private void initFilterViews() {
		expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);
		orderTypeView = new BaseView<Integer, String>(this, R.drawable.choosearea_bg_left);
		filterView = new BaseView<Integer, String>(this, R.drawable.choosearea_bg_right);
		filterViews.add(orderTypeView);
		filterViews.add(filterView);

		ArrayList<String> titles = new ArrayList<String>();
		titles.add(ResourceUtils.getText(this, R.string.order_type_status));
		titles.add(ResourceUtils.getText(this, R.string.query_order_period));
		expandTabView.setup(titles, filterViews);

		orderTypeView.setItems(AppConstants.ORDER_FILTER_LABELS);
		filterView.setItems(AppConstants.SALES_RANGE_LABELS);
		orderTypeView.setSelectListener(new OrderTypeFilterListener(this));
		filterView.setSelectListener(new BusinessHistoryFilterListener(this));
	}

	/**
	 * Closes the dropdown and shows the choice as the title of the view's tab.
	 */
	final void updateOrderTypeText(View view, String text) {
		expandTabView.close();
		int position = filterViews.indexOf(view);
		if (position >= 0) {
			expandTabView.setTitle(text, position);
		}
	}

	static void applyFilter(BusinessHistoryActivity activity, View view, String text) {
		activity.updateOrderTypeText(view, text);
	}

	/**
	 * Loads the first page again with the current order type and period.
	 */
	final void reloadOrders() {
		currentPage = startPage;
		showLoadingDialog();
		new ShopOrderStatisticTask(this, new OrderStatisticLoadCallback(this))
				.execute(buildRequest(startPage));
	}

	final void reloadData() {
		reloadOrders();
	}

	private OrderRequest buildRequest(Integer page) {
		OrderRequest request = new OrderRequest();
		request.setUserId(AppPreferences.getUserId(this));
		request.setOrderStatus(orderType.toString());
		request.setTimePeriod(selectedFilter.toString());
		request.setPageNo(page.toString());
		request.setPageSize(pageSize.toString());
		return request;
	}

	/**
	 * currentPage advances before the request; OrderStatisticMoreCallback steps it back when the
	 * page brings nothing.
	 */
	final void loadNextPage() {
		currentPage = currentPage + 1;
		new ShopOrderStatisticTask(this, new OrderStatisticMoreCallback(this))
				.execute(buildRequest(currentPage));
	}

	/**
	 * A null result keeps the summary shown; the list always shows items.
	 */
	final void updateStatistic(OrderStatistic result) {
		if (result != null) {
			summaryText.setText(ResourceUtils.getFormattedString(this,
					R.string.business_history_summary, result.getOrderNum(), result.getTotalPrice()));
		}
		adapter.setItems(items);
	}

	final void hideLoading() {
		dismissLoadingDialog();
	}
}
