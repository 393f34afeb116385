/*
 * Shows the shopping cart as a list backed by cartItems, which is shared with the
 * ShoppingCartListAdapter and changed by the listener and callback classes through this fragment's
 * package-level methods. When a user token exists, syncCart runs a ShoppingCartLoadTask with
 * SyncCartCallback. loadCartFromDb instead uploads items stored in the local database first.
 * refreshCartList pushes the list into the adapter and switches between the list and the empty
 * view. refreshTotals recomputes the checked total, the checked count and the per-shop first-item
 * flags. logPageId and buyType are static, so all instances share them.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivityBottomTab;
import com.ys.android.hixiaoqu.adapter.ShoppingCartListAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.ShoppingCartDao;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.task.impl.UploadLocalCartTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShoppingCartFragment extends BaseFragement implements
ShoppingCartListAdapter.OnCartChangeListener {

	/**
	 * MAX_CART_ITEMS becomes the page size of a cart load; MAX_DISPLAY_COUNT caps the count shown
	 * on the submit label.
	 */
	private static final Integer MAX_CART_ITEMS = 200;
	private static final Integer MAX_DISPLAY_COUNT = 99;

	private View rootView;
	String lastUpdatedLabel = "";

	List<ShoppingCartItem> cartItems = new ArrayList<>();
	List<ShoppingCartItem> pendingItems = new ArrayList<>();

	private PullToRefreshListView refreshListView;
	private ListView listView;
	ShoppingCartListAdapter adapter;
	private CartDataObserver cartDataObserver;

	/**
	 * refreshTotals resets these and computeTotals adds into them, so they hold current values
	 * only right after refreshTotals.
	 */
	Float totalPrice = 0.00F;
	Integer checkedCount = 0;

	List<String> shopIdList = new ArrayList<>();

	CheckBox selectAllBox;


	boolean showBack = false;

	// Lets the cart's listener classes record logs.
	static void recordTapLogFor(NewShoppingCartFragment fragment, String tid, String tn) {
		fragment.recordTapLog(tid, tn);
	}

	/**
	 * This forwards to recordActionLog, which writes nothing while the fragment is not added.
	 */
	static void recordActionLogFor(NewShoppingCartFragment fragment, String tid, String tn, int tm) {
		fragment.recordActionLog(tid, tn, tm);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Only initViews reads this, so it must be set before the view is created; it can show the
	 * back button but never hides it again.
	 */
	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before onCreateView, because syncCart builds its ProductSpec from
		// pageSize.
		pageSize = MAX_CART_ITEMS;

		// logPageId is static, so this value applies to every instance.
		logPageId = 3009;
	}

	static int logPageId = 0;
	static String buyType = "BUY_TYPE_CART";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		recordActionLog("", "进入", logPageId);
		if (isAdded()) {
			rootView = inflater.inflate(
					R.layout.fragement_shopping_cart, container, false);

			if (isAdded()) {
				showPageLoading(getActivity(), rootView);
			}

			// Order matters: initViews sets the adapter on the listView from initListView, and
			// bindListeners uses views and the adapter that initViews assigns.
			initListView();
			initViews();
			bindListeners();

			// Guests get no server sync here; the list shows whatever cartItems holds.
			if (AppUtils.hasUserToken(getActivity())) {
				syncCart();
			}
		}

		// When the fragment is not added, rootView keeps its previous value, which is null on the
		// first call.
		return rootView;
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lvList);

		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Set a listener to be invoked when the list should be refreshed.
		refreshListView.setOnRefreshListener(new CartPullRefreshListener((this)));

		refreshListView.setOnRefreshListener(new CartRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	// --------------------------------------------------------------------------
	// ui components

	private ImageView backButton;
	private RelativeLayout bottomBar;

	private RelativeLayout syncLoginBar;
	private LinearLayout toggleAllLayout;
	private TextView loginSyncText;

	private TextView totalPriceView;

	private LinearLayout loadingView;

	private void initViews() {
		backButton = (ImageView) rootView.findViewById(R.id.ivBack);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rlBottom);
		loginSyncText = (TextView) rootView.findViewById(R.id.tvLoginToSyncCart);
		syncLoginBar = (RelativeLayout) rootView
				.findViewById(R.id.rlLoginSyncCart);
		toggleAllLayout = (LinearLayout) rootView
				.findViewById(R.id.llToggleAll);
		loadingView = (LinearLayout) rootView.findViewById(R.id.view_loading);

		updateLoginSyncVisibility();

		// The adapter is created once and reused when the view is rebuilt; setItems gives it the
		// same cartItems list each time.
		if (null == adapter) {
			adapter = new ShoppingCartListAdapter(getActivity());
			adapter.setListener(this);
		}
		adapter.setItems(cartItems);

		listView.setAdapter(adapter);

		totalPriceView = (TextView) rootView
				.findViewById(R.id.tvTotalCartPrice);

		selectAllBox = (CheckBox) rootView
				.findViewById(R.id.cbToggleAll);

		if (showBack) {
			backButton.setVisibility(View.VISIBLE);
		}

	}

	private void updateLoginSyncVisibility() {
		// The prompt is shown to guests, and also to logged-in users while AppUtils reports a
		// pending cart sync.
		if (!AppUtils.hasUserToken(getActivity())) {
			loginSyncText.setVisibility(View.VISIBLE);
		} else if (AppUtils.isCartSyncPending(getActivity())) {
			loginSyncText.setVisibility(View.VISIBLE);
		} else {
			loginSyncText.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		rootView.findViewById(R.id.ivEmptyShoppingCart).setOnClickListener(
				new EmptyCartClickListener(this));
		// login to sync
		loginSyncText.setOnClickListener(new LoginSyncClickListener(this));

		// toggle all
		selectAllBox.setOnClickListener(new ToggleAllClickListener(this));

		// refresh cart when data changed
		if (null == cartDataObserver) {
			// The guard registers only one observer on the long-lived adapter; otherwise each
			// rebuilt view would add another one.
			cartDataObserver = new CartDataObserver(this);
			adapter.registerDataSetObserver(cartDataObserver);
		}

		backButton.setOnClickListener(new BackClickListener(this));

		// click to submit cart.
		bindSubmitListener();

	}

	public void confirmClearCart() {

		// Clearing needs at least one item flagged "True"; with none, a toast is shown and no
		// dialog opens.
		if (countChecked() == 0) {
			showToast(ResourceUtils.getText(getActivity(), R.string.select_del_items));
		} else {
			DialogCallback callback = new ClearCartConfirmCallback(this);
			String title = getActivity().getString(
					R.string.clear_shopping_cart_title);
			String message = getActivity().getString(
					R.string.clear_shopping_cart_message);
			DialogUtil.showEffectDialog(getActivity(), title, message, false,
					callback, null);
		}

	}

	private int countChecked() {
		int count = 0;
		for (ShoppingCartItem item : cartItems) {
			if (item.getIsChecked().equals(
					"True")) {
				count++;
			}
		}
		return count;
	}

	private void bindSubmitListener() {

		rootView.findViewById(R.id.rlSubmitCart).setOnClickListener(
				new SubmitCartClickListener(this));
	}

	final void loadCartFromDb() {
		if (isAdded()) {
			ShoppingCartDao dao = new ShoppingCartDao(getActivity());
			List<ShoppingCartItem> localItems = dao.getAllItems();
			// Local items are uploaded first and UploadLocalCartCallback handles the rest; with
			// none, the current cartItems are shown as they are.
			if (localItems != null && localItems.size() > 0) {
				UploadLocalCartTask task = new UploadLocalCartTask(
						getActivity(),
						new UploadLocalCartCallback(this));

				task.setItems(localItems);
				task.execute("");
			} else {
				// 本地无商品数据
				refreshCartList();
			}
		}

	}

	final void syncCart() {
		if (isAdded()) {

			ShoppingCartLoadTask task = new ShoppingCartLoadTask(getActivity(),
					new SyncCartCallback(this));

			// pageSize is MAX_CART_ITEMS after onCreate; both values are passed as strings.
			ProductSpec param = new ProductSpec(pageSize.toString(),
					pageStart.toString());

			task.execute(param);
		}

	}

	final void refreshCartList() {
		if (isAdded() && cartItems != null && adapter != null) {
			adapter.setItems(cartItems);
			adapter.notifyDataSetChanged();
			showListView();
			refreshListView.onRefreshComplete();

			if (cartItems.size() == 0) {
				showEmptyView();
			}
			// Select-all follows the items' own flags after every refresh.
			updateSelectAllState();
		} else {
			// showEmptyView still changes nothing unless cartItems is non-null and empty and the
			// fragment is added.
			showEmptyView();
		}
	}

	protected void showEmptyView() {
		if (!isCartEmpty()) {
			return;
		}

		if (isAdded()) {
			hideBottomBars();
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new empty layout is inflated on each call and handed to the ListView, which shows
			// it whenever the adapter has no rows.
			View view = inflater.inflate(R.layout.empty_shopping_cart_layout,
					null, false);
			view.setVisibility(View.VISIBLE);

			view.findViewById(R.id.btnGoAround).setOnClickListener(
					new GoAroundClickListener(this));
			view.findViewById(R.id.btnViewHistory).setOnClickListener(
					new ViewHistoryClickListener(this));

			if (listView != null) {
				listView.setEmptyView(view);
			}
		}

	}

	private boolean isCartEmpty() {
		return (cartItems != null && cartItems.size() == 0);
	}

	final void showListView() {
		if (isAdded()) {
			hidePageLoading(getActivity());
		}
		// loadingView and listView are set by initViews and initListView, so this must not run
		// before the view exists.
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void updateSelectAllState() {
		boolean allChecked = true;
		// Only an item flagged exactly "False" clears the box; an empty cart leaves it checked.
		for (ShoppingCartItem item : cartItems) {
			if (item.getIsChecked().equals(
					"False")) {
				allChecked = false;
				break;
			}
		}

		if (allChecked) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}
	}

	final void refreshTotals() {
		updateSelectAllState();

		// computeTotals adds into these fields, so without this reset each refresh would add onto
		// the previous total.
		totalPrice = 0.00f;
		checkedCount = 0;

		// For checked items with totals 12.5 and 3.0 and quantities 2 and 1, totalPrice becomes
		// 15.5 and checkedCount 3, so the label ends in (3).
		computeTotals();

		String cur = ResourceUtils.getText(getActivity(),
				R.string.yuan);

		totalPriceView.setText("￥" + (StringUtils.roundToCents(totalPrice)) + cur);

		String calLabel = ResourceUtils.getText(
				getActivity(), R.string.cart_btn_cal);
		calLabel = formatCalLabel(calLabel);

		((TextView) rootView.findViewById(R.id.tvCartCal)).setText(calLabel);
	}

	private void computeTotals() {

		List<String> shopIdList = new ArrayList<>();

		Map<String, Float> shopIdPriceMap = new HashMap<>();

		for (ShoppingCartItem item : cartItems) {
			if (item != null && item.getIsChecked().equals("True")) {
				totalPrice = totalPrice + item.getTotalPriceOfItem();
				checkedCount += item.getNum();
			} else {
				if (item.getDeliveryCalRule().equals("Shop")) {
					if (!shopIdPriceMap.containsKey(item.getShopId())) {
						shopIdPriceMap.put(item.getShopId(), 0f);
					}

				}
			}

			// This marks the first item of each shop in list order: shops A, A, B give the flags
			// true, false, true.
			if (!shopIdList.contains(item.getShopId())) {
				item.setFirstItemOfShop(true);
				shopIdList.add(item.getShopId());
			} else {
				item.setFirstItemOfShop(false);
			}
		}

	}

	private String formatCalLabel(String calLabel) {
		// Counts below 99 are shown as they are; 99 and above show as (99+).
		if (checkedCount < MAX_DISPLAY_COUNT) {
			calLabel = calLabel + "(" + checkedCount + ")";
		} else {
			calLabel = calLabel + "(" + MAX_DISPLAY_COUNT + "+" + ")";
		}
		return calLabel;
	}

	@Override
	public void onResume() {
		super.onResume();

		updateLoginSyncVisibility();

		// The sync runs only when the application flags a change and buyType is the cart. The flag
		// is cleared right after the load task starts, not when it finishes.
		if (HiXiaoQuApplication.getInstance().isCartChanged()
				&& buyType.equals("BUY_TYPE_CART")) {
			syncCart();
			HiXiaoQuApplication.getInstance().setCartChanged(false);

		}

		if (isAdded()) {
			// Resume and pause write paired logs for logPageId that differ only in the type
			// argument.
			UserLogManager.getInstance(getActivity()).addOperateLog("0", logPageId,
					0, null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (isAdded()) {
			UserLogManager.getInstance(getActivity()).addOperateLog("0", logPageId,
					1, null);
		}
	}

	private void recordTapLog(String tid, String tn) {
		UserLogAct userLogAct = new UserLogAct();
		userLogAct.setTid(tid);
		userLogAct.setTn(tn);
		UserLogManager.getInstance(getActivity()).addOperateLog("0", logPageId,
				2, userLogAct);
		Log.d("hixiaoqu", "recordActLog(" + tid + "," + tn + ")");
	}

	@Override
	public void onAction() {
		if (AppUtils.hasUserToken(getActivity())) {
			updateCartBadge();

		}
	}

	private void hideBottomBars() {
		// The null checks let this run even when initViews has not assigned the bars.
		if (toggleAllLayout != null) {
			toggleAllLayout.setVisibility(View.INVISIBLE);
		}

		if (bottomBar != null) {
			bottomBar.setVisibility(View.INVISIBLE);
		}

		if (syncLoginBar != null) {
			syncLoginBar.setVisibility(View.GONE);
		}

	}

	final void updateCartBadge() {
		int total = 0;
		// The badge counts quantities, not rows: rows with quantities 2 and 3 give 5. The total is
		// stored in the application before the host activity is asked to redraw, and only a
		// MainActivityBottomTab host is told.
		for (ShopItem shopItem : cartItems) {
			if (shopItem != null) {
				total += shopItem.getNum();
			}
		}
		HiXiaoQuApplication.getInstance().setCount(total);

		FragmentActivity activity = getActivity();
		if (activity instanceof MainActivityBottomTab) {
			((MainActivityBottomTab) activity).updateCartBadge();
		}
	}

	final void refreshMainTab() {
		FragmentActivity activity = getActivity();
		if (activity instanceof MainActivityBottomTab) {
			((MainActivityBottomTab) activity).refreshBadges();
		}
	}

	private void recordActionLog(String tid, String tn, int tm) {
		if (isAdded()) {
			UserLogAct userLogAct = new UserLogAct();
			userLogAct.setTid(tid);
			userLogAct.setTn(tn);
			// Unlike recordTapLog, tid is passed as the first argument and tm takes the place of
			// logPageId, so the caller picks the page that is logged.
			UserLogManager.getInstance(getActivity()).addOperateLog(tid, tm, 4,
					userLogAct);
		}
	}

}
