/*
 * Lists the signed-in buyer's orders in a pull-to-refresh list, with filter tabs for order type,
 * time period and read status and a footer for paying selected orders together. onCreate reads the
 * launch intent, builds the list and adapter, then the tabs, binds listeners, fills tab items and
 * loads page one. The tab count depends on the by_type_filter extra. Filter state lives in
 * orderStatusCode, timePeriod and readStatus, and each page request copies it into a
 * QueryOrderParam. Helper listener and callback classes act through the package-visible methods.
 * An order's pay type picks Alipay, WeChat Pay or the YlPay task.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.BuyerOrderAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.pay.AlipayManager;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.task.impl.OrderListTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartPayStringTask;
import com.ys.android.hixiaoqu.task.impl.order.SubmitCartWxPayTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class OrdersOfBuyerActivity extends BaseFragmentActivity implements
		IWXAPIEventHandler {
	public static Double selectedTotal = 0.0;
	LinearLayout loadingView;
	OrdersOfBuyerActivity thisActivity;

	// 筛选
	private Button payAllButton;
	private Intent launchIntent;
	private CheckBox checkAllBox;
	/**
	 * Read only in onActivityResult: while false, a non-OK result for request 1011 just redraws
	 * the list.
	 */
	private boolean needsRefresh;
	private ExpandTabView expandTabView;
	/**
	 * Null when only one order type is shown, which bindTabListeners checks for.
	 */
	BaseView<Integer, String> typeTabView;
	BaseView<Integer, String> timeTabView;
	ViewRight statusTabView;
	TextView totalPriceView;
	private RelativeLayout payAllLayout;
	PullToRefreshListView orderListView;
	private ListView listView;
	BuyerOrderAdapter orderAdapter;
	/**
	 * updateEmptyView shows the empty view only while this list is empty.
	 */
	List<Order> orders = new ArrayList<Order>();
	List<Order> pageOrders = new ArrayList<Order>();
	/**
	 * Tab views in display order; indexOfTabView matches by identity, so an index here is also the
	 * tab's title position in expandTabView.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	int timePeriod = 100;
	/**
	 * Sent with every page request; code 0 is the entry populateFilterData labels as all.
	 */
	int orderStatusCode = 0;
	String readStatus = "All";
	String lastUpdatedLabel = "";
	List<Order> checkedOrders = new ArrayList<Order>();
	/**
	 * Passed to AlipayManager.doPay, so Alipay results come back through BuyerPayResultHandler.
	 */
	private Handler messageHandler = new BuyerPayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_order);
		thisActivity = this;

		setupActionBar(
				ResourceUtils.getText(this, R.string.menu_buyer_order), true,
				false);

		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		// Order matters: readIntent sets launchIntent for the filter steps, initList creates
		// orderAdapter before bindTabListeners sets its callback, and the tab views must exist
		// before they get listeners and items.
		readIntent();
		initList();
		initFilters();
		bindTabListeners();
		populateFilterData();
		loadFirstPage();
	}

	private void initFilters() {
		// With has_data_to_filter, the tabs follow the by_type_filter array through setupTabs;
		// otherwise initTabs builds the full three-tab bar.
		if (launchIntent.getBooleanExtra("has_data_to_filter",
				false)) {
			setupTabs(launchIntent
					.getIntArrayExtra("by_type_filter"));
		} else {
			initTabs();
		}
		// show_order_without_filter hides the bar, but its tabs are still built, bound and filled.
		if (launchIntent.getBooleanExtra("show_order_without_filter", false)) {
			expandTabView.setVisibility(View.GONE);
		}
	}

	private void setupTabs(int[] orderTypes) {
		// A missing or empty array returns before any tab or footer view is assigned.
		if (orderTypes == null || orderTypes.length == 0) {
			return;
		}
		expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);
		ArrayList<String> titleList = new ArrayList<String>();
		// Several types give three tabs (type, time, read status). A single type drops the type
		// tab, fixes orderStatusCode to that type and retitles the action bar with its label; for
		// example {3} sets orderStatusCode to 3 and shows two tabs.
		if (orderTypes.length > 1) {
			typeTabView = new BaseView<Integer, String>(this,
					R.drawable.choosearea_bg_left);
			timeTabView = new BaseView<Integer, String>(this,
					R.drawable.choosearea_bg_mid);
			statusTabView = new ViewRight(thisActivity);

			tabViews.add(typeTabView);
			tabViews.add(timeTabView);
			tabViews.add(statusTabView);

			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_type_status));
			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_time_period));
			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_read_status));
		} else {
			orderStatusCode = orderTypes[0];
			timeTabView = new BaseView<Integer, String>(this,
					R.drawable.choosearea_bg_left);
			statusTabView = new ViewRight(thisActivity);

			tabViews.add(timeTabView);
			tabViews.add(statusTabView);

			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_time_period));
			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_read_status));
			setStatusTitle(orderStatusCode);
		}
		// Titles and views are paired by index, so both lists must be built in the same order.
		expandTabView.setValue(titleList, tabViews);

		// Footer views are looked up here and in initTabs, because only one of the two runs.
		payAllButton = (Button) findViewById(R.id.payAllOrders);
		checkAllBox = (CheckBox) findViewById(R.id.checkAllOrders);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		payAllLayout = (RelativeLayout) findViewById(R.id.payAllLayout);
		fillTabData(orderTypes);
	}

	private void setStatusTitle(int orderType) {
		// orderType must be a key of ORDER_STATUS_LABELS; the title is the first string of its
		// label array.
		String actionBarTitle = AppConstants.ORDER_STATUS_LABELS
				.get(orderType)[0];
		setupActionBar(actionBarTitle, true, false);
	}

	private void fillTabData(int[] orderTypes) {
		if (orderTypes == null || orderTypes.length == 0) {
			return;
		}
		// The type tab exists only when several types were passed, so only then does it get items,
		// each type mapped to the first label of its ORDER_STATUS_LABELS entry.
		if (orderTypes.length > 1) {
			Map<Integer, String> typeFilterCodes = new HashMap<Integer, String>();
			for (int i = 0; i < orderTypes.length; i++) {
				typeFilterCodes.put(orderTypes[i],
						AppConstants.ORDER_STATUS_LABELS.get(orderTypes[i])[0]);
			}
			typeTabView.setItems(typeFilterCodes);
		}
		timeTabView.setItems(AppConstants.SALES_RANGE_LABELS);
		statusTabView.setItems(AppConstants.COMMENT_FILTER_LABEL_LIST);
	}

	private void initTabs() {
		expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);
		ArrayList<String> titleList = new ArrayList<String>();
		// Distinguishes none, one and several types: none or one builds only the time and
		// read-status tabs (one also fixes orderStatusCode), while several add the type tab first.
		if (launchIntent.getBooleanExtra("has_data_to_filter",
				false)) {
			int[] orderTypes = launchIntent
					.getIntArrayExtra("by_type_filter");
			if (orderTypes == null || orderTypes.length == 0) {
				timeTabView = new BaseView<Integer, String>(this,
						R.drawable.choosearea_bg_left);
				statusTabView = new ViewRight(thisActivity);

				tabViews.add(timeTabView);
				tabViews.add(statusTabView);

				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_time_period));
				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_read_status));
			} else if (orderTypes.length == 1) {
				orderStatusCode = orderTypes[0];
				timeTabView = new BaseView<Integer, String>(this,
						R.drawable.choosearea_bg_left);
				statusTabView = new ViewRight(thisActivity);

				tabViews.add(timeTabView);
				tabViews.add(statusTabView);

				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_time_period));
				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_read_status));
			} else if (orderTypes.length > 1) {
				typeTabView = new BaseView<Integer, String>(this,
						R.drawable.choosearea_bg_left);
				timeTabView = new BaseView<Integer, String>(this,
						R.drawable.choosearea_bg_mid);
				statusTabView = new ViewRight(thisActivity);

				tabViews.add(typeTabView);
				tabViews.add(timeTabView);
				tabViews.add(statusTabView);

				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_type_status));
				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_time_period));
				titleList.add(ResourceUtils.getText(thisActivity,
						R.string.order_read_status));
			}
		} else {
			typeTabView = new BaseView<Integer, String>(this,
					R.drawable.choosearea_bg_left);
			timeTabView = new BaseView<Integer, String>(this,
					R.drawable.choosearea_bg_mid);
			statusTabView = new ViewRight(thisActivity);
			tabViews.add(typeTabView);
			tabViews.add(timeTabView);
			tabViews.add(statusTabView);

			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_type_status));
			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_time_period));
			titleList.add(ResourceUtils.getText(thisActivity,
					R.string.order_read_status));
		}
		expandTabView.setValue(titleList, tabViews);

		payAllButton = (Button) findViewById(R.id.payAllOrders);
		checkAllBox = (CheckBox) findViewById(R.id.checkAllOrders);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		payAllLayout = (RelativeLayout) findViewById(R.id.payAllLayout);
	}

	private void bindTabListeners() {
		// typeTabView is null when only one order type is shown; the other tabs and the footer
		// views must already be assigned.
		if (typeTabView != null) {
			typeTabView.setOnSelectListener(new BuyerOrderStatusSelectListener(this));
		}
		timeTabView.setOnSelectListener(new BuyerTimePeriodSelectListener(this));
		statusTabView.setOnSelectListener(new BuyerReadStatusSelectListener(this));

		payAllButton.setOnClickListener(new BatchPayClickListener(this));

		checkAllBox
				.setOnCheckedChangeListener(new SelectAllCheckedListener(this));

		orderAdapter.setCallback(new OrderItemButtonListener(this));

	}

	final void confirmBuyAgain(int position) {
		// The order number and current user id go to BuyAgainAction, which is passed as the
		// confirm dialog's callback.
		Order order = orderAdapter.getItem(position);
		String userId = AppPreferences.getUserId(getActivity());
		String orderNumber = order.getOrderNo();
		BuyAgainAction callback = new BuyAgainAction(this, userId, orderNumber);
		String title = ResourceUtils.getText(getActivity(),
				R.string.confirm_buy_again_title);
		String message = ResourceUtils.getText(getActivity(),
				R.string.confirm_buy_again_message);
		DialogUtil.showEffectDialog(getActivity(), title, message, false,
				callback, null);
	}

	final void openCart() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				NewShoppingCartActivity.class);
		startActivity(intent);
	}

	private void readIntent() {
		launchIntent = getIntent();

	}

	private void initList() {
		orderListView = (PullToRefreshListView) findViewById(R.id.lvList);
		// PULL_FROM_END means only a pull at the bottom of the list triggers the refresh listener.
		orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		orderListView
				.setOnRefreshListener(new OrdersOfBuyerPullDownListener(this));
		orderListView
				.setOnRefreshListener(new OrdersOfBuyerRefreshListener(this));
		orderListView
				.setOnItemClickListener(new OrdersOfBuyerItemClickListener(this));

		listView = orderListView.getRefreshableView();
		registerForContextMenu(listView);
		orderAdapter = new BuyerOrderAdapter(thisActivity);
		listView.setAdapter(orderAdapter);
	}

	protected void updateEmptyView() {
		// Attaches and shows the empty view only when orders is empty; a non-empty list leaves its
		// visibility unchanged.
		if (orders.size() == 0) {
			View emptyView = findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
	}

	private void populateFilterData() {
		Map<Integer, String> typeFilterCodes = new HashMap<Integer, String>();
		// Without filter data, the type tab lists every ORDER_STATUS_LABELS entry by its first
		// label, plus code 0 for all. With filter data it gets items only when several types were
		// passed.
		if (!launchIntent.getBooleanExtra("has_data_to_filter",
				false)) {
			Iterator<?> entries = AppConstants.ORDER_STATUS_LABELS.entrySet()
					.iterator();
			while (entries.hasNext()) {
				@SuppressWarnings("unchecked")
				Entry<Integer, String[]> entry = (Entry<Integer, String[]>) entries
						.next();
				String keyName = entry.getKey().toString();
				int keyCode = Integer.parseInt(keyName);
				typeFilterCodes.put(keyCode, entry.getValue()[0]);
			}
			typeFilterCodes
					.put(0, ResourceUtils.getText(thisActivity, R.string.str_all));
			typeTabView.setItems(typeFilterCodes);
		} else {
			int[] orderTypes = launchIntent
					.getIntArrayExtra("by_type_filter");
			if (orderTypes.length > 1) {
				for (int i = 0; i < orderTypes.length; i++) {
					typeFilterCodes.put(orderTypes[i],
							AppConstants.ORDER_STATUS_LABELS
									.get(orderTypes[i])[0]);
				}
				typeTabView.setItems(typeFilterCodes);
			}
		}
		timeTabView.setItems(AppConstants.SALES_RANGE_LABELS);
		statusTabView.setItems(AppConstants.COMMENT_FILTER_LABEL_LIST);
	}

	final void loadFirstPage() {
		OrderListTask orderListTask = new OrderListTask(getActivity(),
				new OrdersOfBuyerLoadCallback(this));
		// Requests page startPage with pageSize rows as a Buyer query carrying the current filter
		// values; OrdersOfBuyerLoadCallback receives the result.
		String pn = startPage.toString();
		String ps = pageSize.toString();
		QueryOrderParam queryOrderParam = new QueryOrderParam();
		queryOrderParam.setOrderType("Buyer");
		queryOrderParam.setPn(pn);
		queryOrderParam.setPs(ps);
		queryOrderParam.setUserId(AppPreferences.getUserId(getActivity()));
		queryOrderParam.setTimePeriod("" + timePeriod);
		queryOrderParam.setOrderStatusCode(orderStatusCode);
		queryOrderParam.setReadStatus(readStatus);
		orderListTask.execute(queryOrderParam);

	}

	final void loadNextPage() {
		OrderListTask orderListTask = new OrderListTask(getActivity(),
				new OrdersOfBuyerMoreCallback(this));
		// currentPage is advanced before the request is built, so it already names the page being
		// fetched; for example, currentPage 1 sends pn 2 to OrdersOfBuyerMoreCallback's request.
		this.currentPage++;
		String pn = currentPage.toString();
		String ps = pageSize.toString();
		QueryOrderParam queryOrderParam = new QueryOrderParam();
		queryOrderParam.setOrderType("Buyer");
		queryOrderParam.setPn(pn);
		queryOrderParam.setPs(ps);
		queryOrderParam.setUserId(AppPreferences.getUserId(getActivity()));
		queryOrderParam.setTimePeriod("" + timePeriod);
		queryOrderParam.setOrderStatusCode(orderStatusCode);
		queryOrderParam.setReadStatus(readStatus);
		orderListTask.execute(queryOrderParam);
	}

	final void updateFooter() {
		// The pay-all footer shows only for the unpaid filter or code 0; it then displays the
		// adapter's selected total, rounded to cents, followed by the yuan label.
		if (orderStatusCode != AppConstants.ORDER_STATUS_UNPAID
				&& orderStatusCode != 0) {
			payAllLayout.setVisibility(View.GONE);
		} else {
			payAllLayout.setVisibility(View.VISIBLE);
			totalPriceView.setText(StringUtils.roundToCents(orderAdapter
					.getSelectedTotal())
					+ ResourceUtils.getText(thisActivity, R.string.yuan));
		}
	}

	void applyTabFilter(View v, String title) {
		expandTabView.hidePopup();
		// A view that is not one of the tabs is ignored, and the title is rewritten only when it
		// differs from the current one.
		int position = indexOfTabView(v);
		// 判断是否改变
		if (position < 0)
			return;
		String tTitle = expandTabView.getTitle(position);
		if (!tTitle.equals(title)) {
			expandTabView.setTitle(title, position);
		}
	}

	private int indexOfTabView(View v) {
		for (int i = 0, j = tabViews.size(); i < j; i++) {
			if (tabViews.get(i) == v) {
				return i;
			}
		}
		return -1;
	}

	void payAllOrders(List<Order> orders) {
		// A null or empty selection only shows a toast. Otherwise the confirm dialog, with
		// OrdersOfBuyerPayTypeAction as its callback, opens only if every order shares one pay
		// type; mixed types get a toast instead.
		if (orders == null || orders.size() == 0) {
			showLongToast(ResourceUtils.getText(thisActivity,
					R.string.no_order_selected));
			return;
		}
		OrdersOfBuyerPayTypeAction callback = new OrdersOfBuyerPayTypeAction(
				this, orders);
		String title = ResourceUtils.getText(getActivity(),
				R.string.pay_all_orders_title);
		String message = ResourceUtils.getText(getActivity(),
				R.string.pay_all_orders_message);
		if (isSamePayType(orders)) {
			DialogUtil.showEffectDialog(getActivity(), title, message, true,
					callback, null);
		} else {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.paytype_is_not_homogeneous));
		}
	}

	void payWithWeChat(List<Order> orders) {

		// Installation is checked before API support, so a missing app gets the not-installed
		// toast rather than the unsupported one.
		if (!isWxInstalled()) {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.wx_version_not_installed));
		} else if (!isWxSupported()) {
			showLongToast(ResourceUtils.getText(getActivity(),
					R.string.wx_version_not_supported));
		} else {
			SubmitCartWxPayTask submitCartPayTask = new SubmitCartWxPayTask(
					getActivity(), new OrdersOfBuyerWxPayCallback(this));
			// The orders travel through setOrders with submitOnline false; execute receives a
			// one-element array holding a fresh ProductSpec.
			submitCartPayTask.setOrders(orders);
			submitCartPayTask.setSubmitOnline(false);
			ProductSpec[] products = new ProductSpec[1];
			products[0] = new ProductSpec();
			submitCartPayTask.execute(products);
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
	}

	void payOnline(List<Order> orders) {
		AlipayManager aLipayManager = AlipayManager.getInstance(getActivity());
		// Alipay reports back through messageHandler rather than through a task callback.
		aLipayManager.doPay(orders, this.messageHandler, getActivity());
	}

	void payWithYlPay(List<Order> orders) {
		// Same task setup as payWithWeChat, but with the pay-string task, the YlPay callback and
		// no app checks.
		SubmitCartPayStringTask submitCartPayTask = new SubmitCartPayStringTask(
				getActivity(), new OrdersOfBuyerYlPayCallback(this));
		submitCartPayTask.setOrders(orders);
		submitCartPayTask.setSubmitOnline(false);
		ProductSpec[] products = new ProductSpec[1];
		products[0] = new ProductSpec();
		submitCartPayTask.execute(products);
	}

	private boolean isWxSupported() {
		return WechatPayManager.getInstance(this).isPaySupported(getActivity(),
				this);
	}

	private boolean isWxInstalled() {
		return WechatPayManager.getInstance(this).isWxInstalled(getActivity(),
				this);
	}

	private boolean isSamePayType(List<Order> orders) {
		// Null or empty counts as uniform. Each later order is compared with the first order's pay
		// type; for example, [Online, Online, WxPay] fails at index 2.
		if (orders == null || orders.size() == 0) {
			return true;
		}
		int num = orders.size();
		String payType = orders.get(0).getPayType();
		for (int i = 1; i < num; i++) {
			if (!payType.equals(orders.get(i).getPayType())) {
				return false;
			}
		}
		return true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1011 with RESULT_OK reloads page one; any other result for 1011 only redraws the
		// current rows, and only while needsRefresh is false.
		if (requestCode == 1011
				&& resultCode == RESULT_OK) {
			loadFirstPage();
		} else if (requestCode == 1011
				&& !needsRefresh) {
			// 刷新ui
			orderAdapter.notifyDataSetChanged();
		}
	}

	public void orderOnClick(View v) {
		// Recomputes the footer total from the adapter's current selection, rounded to cents,
		// followed by the yuan label.
		totalPriceView.setText(StringUtils.roundToCents(orderAdapter
				.getSelectedTotal())
				+ ResourceUtils.getText(thisActivity, R.string.yuan));
	}

	final void confirmCancelOrder(int position) {
		// The list position goes to CancelOrderAction, which is passed as the dialog's callback,
		// as in the other confirm methods.
		CancelOrderAction callback = new CancelOrderAction(this, position);
		String title = ResourceUtils.getText(thisActivity,
				R.string.confirm_set_cancel_title);
		String message = ResourceUtils.getText(thisActivity,
				R.string.confirm_set_cancel_message);
		DialogUtil.showEffectDialog(getActivity(), title, message, false,
				callback, null);
	}

	final void confirmReceived(int position) {
		ReceiveOrderAction callback = new ReceiveOrderAction(this, position);
		String title = ResourceUtils.getText(thisActivity,
				R.string.confirm_set_recieved_title);
		String message = ResourceUtils.getText(thisActivity,
				R.string.confirm_set_recieved_message);
		DialogUtil.showEffectDialog(getActivity(), title, message, false,
				callback, null);
	}

	final void payOrderAt(int position) {
		// Positions past the adapter's end are ignored. Online goes to Alipay, WxPay to WeChat and
		// YlPay to the pay-string task; any other pay type does nothing.
		if (position < orderAdapter.getCount()) {
			List<Order> selectedOrders = new ArrayList<Order>();
			Order order = orderAdapter.getItem(position);
			selectedOrders.add(order);
			if ("Online".equals(order.getPayType())) {
				payOnline(selectedOrders);
			} else if ("WxPay".equals(order.getPayType())) {
				payWithWeChat(selectedOrders);
			} else if ("YlPay".equals(order.getPayType())) {
				payWithYlPay(selectedOrders);
			}
		}
	}

	final void confirmDeleteOrder(int position) {
		DeleteOrderAction callback = new DeleteOrderAction(this, position);
		String title = ResourceUtils.getText(getActivity(),
				R.string.confirm_delete_order_title);
		String message = ResourceUtils.getText(getActivity(),
				R.string.confirm_delete_order_msg);
		DialogUtil.showEffectDialog(getActivity(), title, message, false,
				callback, null);
	}

	/**
	 * Gives the helper classes and the calls here this activity as a context.
	 */
	final Activity getActivity() {
		return this;
	}
}
