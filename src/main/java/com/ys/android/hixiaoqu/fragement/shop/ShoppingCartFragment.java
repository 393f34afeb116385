/*
 * Shows the user's shopping cart, or a single item being bought directly, with per-item check
 * boxes, a select-all box, a running total and a checkout button. onCreate takes the buy type and
 * a statistics code from the host intent. onCreateView shows a login prompt when no user token is
 * stored; otherwise it builds the list and either loads the cart from the server or takes the
 * single item held by HiXiaoQuApplication. The adapter reports changes through
 * OnCartChangeListener and a registered DataSetObserver, and refreshTotal recomputes the
 * select-all state, price and item count. onResume and onPause log an operation under the
 * statistics code.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Context;
import android.database.DataSetObserver;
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
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.adapter.ShoppingCartListAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartFragment extends BaseFragement
		implements ShoppingCartListAdapter.OnCartChangeListener {

	/**
	 * One request of up to 200 items is meant to fetch the whole cart, so the list does not page.
	 */
	private static final Integer MAX_PAGE_SIZE = 200;
	/**
	 * Counts from this value upward are shown as "99+".
	 */
	private static final Integer MAX_DISPLAY_COUNT = 99;
	
	PullToRefreshListView	pullListView;
	ShoppingCartListAdapter			cartAdapter;
	private DataSetObserver	cartObserver;
	private ListView		listView;
	private View			rootView;
	
	private RelativeLayout checkLabelLayout;
    private RelativeLayout bottomLayout;
	
	private TextView totalPriceText;
    CheckBox selectAllBox;
	private ImageView emptyImage;
	private LinearLayout loadingLayout;
	
	String lastUpdatedLabel = "";
	List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();
	List<ShoppingCartItem> selectedItems = new ArrayList<ShoppingCartItem>();
	List<ShoppingCartItem> pageItems = new ArrayList<ShoppingCartItem>();
	Float totalPrice = 0.0f;
	Integer totalCount = 0;
	List<String> shopIds = new ArrayList<String>();
	String buyType = "BUY_TYPE_CART";
	
	/**
	 * Stays 0 when the intent carries no buy_type; otherwise it is 108 for the cart and 107 for
	 * any other buy type.
	 */
	int statsCode = 0;
	
	private boolean hasBuyType() {
		return isAdded()
				&& getActivity().getIntent().hasExtra("buy_type");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the inherited page size before any request is made.
		pageSize = MAX_PAGE_SIZE;
		
		if(hasBuyType()) {
			buyType = getActivity().getIntent()
					.getStringExtra("buy_type");
			Log.d("hixiaoqu", "buytype is:" + buyType);
			if (buyType.equals("BUY_TYPE_CART")) {
				statsCode = 108;
			} else {
				statsCode = 107;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(isAdded()) {
			if(AppUtils.hasUserToken(getActivity())) {
				rootView = inflater.inflate(R.layout.activity_shopping_cart, container, false);
				
				initListView();
				initViews();
				initListeners();
				if (isCartMode()) {
					loadCartFromServer();
				} else {
					loadLocalItem();
				}
			} else {
				rootView = inflater.inflate(R.layout.activity_shopping_cart_empty, container, false);
				TextView tvToLogin = (TextView)rootView.findViewById(R.id.tvToLogin);
				tvToLogin.setOnClickListener(new CartLoginClickListener(this));
			}
		}
		
		return rootView;
	}
	
	/**
	 * Direct-buy path: replaces the list with the one item held by the application and shows it.
	 * When the application holds no item, the list stays empty and the loading view stays up.
	 */
	private void loadLocalItem() {
		ShoppingCartItem item = HiXiaoQuApplication.getInstance().getCartItem();
		if (item != null) {
			cartItems.clear();
			cartItems.add(item);
			cartAdapter.setItems(cartItems);
			cartAdapter.setBuyType(buyType);
			cartAdapter.notifyDataSetChanged();
			showCartList();
		}
	}

	/**
	 * A blank buy type also counts as cart mode.
	 */
	private boolean isCartMode() {
		return StringUtils.isBlank(buyType)
				|| buyType.equals("BUY_TYPE_CART");
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.lvList);
		// Pulling is disabled, so the refresh listeners set below are not triggered by a pull
		// gesture.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		pullListView.setOnRefreshListener(new CartRefreshListener(this));
		pullListView.setOnRefreshListener(new CartPullRefreshListener(this));
		
		listView = pullListView.getRefreshableView();
		this.registerForContextMenu(listView);
	}
	
	private void initViews() {
		checkLabelLayout = (RelativeLayout) rootView.findViewById(R.id.rlCheckLabel);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rlBottom);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.view_loading);
		emptyImage = (ImageView) rootView.findViewById(R.id.ivEmptyShoppingCart);
		
		// A direct purchase has no select-all bar.
		if (buyType.equals("BUY_TYPE_DIRECT")) {
			checkLabelLayout.setVisibility(View.GONE);
		}
		// Items already held from an earlier view need no loading indicator.
		if (cartItems.size() != 0) {
			loadingLayout.setVisibility(View.GONE);
		}

		// The adapter is kept across view re-creation and is built once, with this fragment as its
		// change listener.
		if(cartAdapter == null) {
			cartAdapter = new ShoppingCartListAdapter(getActivity());
			cartAdapter.setListener(this);
		}
		
		cartAdapter.setItems(cartItems);
		listView.setAdapter(cartAdapter);
		totalPriceText = (TextView) rootView.findViewById(R.id.tvTotalCartPrice);
		selectAllBox = (CheckBox) rootView.findViewById(R.id.cbToggleAll);
		
	}
	
	private void initListeners() {
		selectAllBox.setOnClickListener(new CartCheckAllListener(this));
		// The null guard keeps a recreated view from registering a second observer on the same
		// adapter.
		if (cartObserver == null) {
			cartObserver = new CartDataObserver(this);
			cartAdapter.registerDataSetObserver(cartObserver);
		}
		emptyImage.setOnClickListener(new CartClearClickListener(this));
		initSubmitButton();
	}
	
	final void checkMainActivity() {
		FragmentActivity activity = getActivity();
		if(activity != null && isAdded() &&
				activity instanceof MainActivity) {
		}
	}

	private void initSubmitButton() {
		// set submit cart click listener
		View submitBtn = rootView.findViewById(R.id.rlSubmitCart);
		submitBtn.setOnClickListener(new CartCheckoutClickListener(this));
	}
	
	/**
	 * Asks for the first page of pageSize (200) items; CartRefreshCallback handles the result.
	 */
	private void loadCartFromServer() {
		if (isAdded()) {
			ShoppingCartLoadTask task = new ShoppingCartLoadTask(
					getActivity(), new CartRefreshCallback(this));
			
			ProductSpec spec = new ProductSpec(pageSize.toString(), pageStart.toString());
			task.execute(spec);	
		}
	}
	
	/**
	 * show empty view
	 */
	protected void showEmptyCartView() {
		// Acts only when the cart list is non-null and empty and the fragment is attached. It
		// hides the bottom bars, inflates the empty-cart layout with its two buttons and hands it
		// to the pull list as the empty view.
		if(isCartEmpty() && isAdded()) {
		    
			hideBottomBars();
			
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View emptyView = inflater.inflate(R.layout.empty_shopping_cart_layout, null, false);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.btnGoAround).setOnClickListener(new CartGoAroundClickListener(this));
			emptyView.findViewById(R.id.btnViewHistory).setOnClickListener(new CartHistoryClickListener(this));
			if(pullListView != null) {
				pullListView.setEmptyView(emptyView);
			}
		}
	}

	private boolean isCartEmpty() {
		// A null list counts as not empty.
		return cartItems != null && cartItems.size() == 0;
	}

	private Category createAllCategory() {
		Category allCategory = new Category();
		allCategory.setCategoryName("全部");
		allCategory.setCategoryId("");
		return allCategory;
	}
	
	@Deprecated
	private void loadMoreCart() {
		ShoppingCartLoadTask task = new ShoppingCartLoadTask(
				getActivity(), new CartMorePageCallback(this));
		
		pageNumber = pageNumber + 1;
	    task.execute(new ProductSpec(
	    		pageSize.toString(), pageNumber.toString()));
	}
	
	final void showCartList() {
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Select-all is ticked unless some item's flag is exactly "False", so an empty cart leaves it
	 * ticked.
	 */
	private void updateSelectAll() {
		boolean allItemsChecked = true;
		for (ShoppingCartItem item : cartItems) {
			if (item.getIsChecked().equals("False")) {
				allItemsChecked = false;
				break;
			}
		}
		if (allItemsChecked) {
            selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}	
	}

	/**
	 * The totals are reset first because calculatePrice adds into them; without this each refresh
	 * would build on the last result. The total is rounded to cents and followed by the yuan
	 * label.
	 */
	final void refreshTotal() {
		updateSelectAll();
		
		totalPrice = 0.0f;
		totalCount = 0;
		calculatePrice();

		String yuan = ResourceUtils.getText(getActivity(), R.string.yuan);
		totalPriceText.setText(StringUtils.roundToCents(totalPrice) + yuan);
		
		String text = ResourceUtils.getText(getActivity(), R.string.cart_btn_cal);
		String fullText = buildCalButtonText(text);
		
		TextView calTv = (TextView) rootView.findViewById(R.id.tvCartCal);
		calTv.setText(fullText);
	}
	
	/**
	 * Makes two passes over cartItems. The first adds each checked ("True") item to totalCount.
	 * Items under the "Shop" delivery rule add only their goods price to totalPrice and to a
	 * per-shop subtotal; other items add their goods price plus their own delivery price.
	 * Unchecked Shop-rule items enter the map at 0, and the first item of each shop in list order
	 * is flagged. The second pass gives each shop's first item its subtotal and adds that shop's
	 * delivery price once, when the subtotal is above 0 and below the free-delivery price.
	 */
	private void calculatePrice() {
		List<String> shopKeys = new ArrayList<String>();
		Map<String,Float> map = new HashMap<String,Float>();
		
		for(ShoppingCartItem cart : cartItems) {
			if (cart != null && cart.getIsChecked().equals("True")) {
				if (cart.getDeliveryCalRule().equals("Shop")) {
					totalPrice += cart.getTotalPriceOfItem();
					totalCount += cart.getNum();
					if (map.containsKey(cart.getShopId())) {
						Float f = map.get(cart.getShopId()) + cart.getTotalPriceOfItem();
						map.put(cart.getShopId(), f);
					} else {
						map.put(cart.getShopId(), cart.getTotalPriceOfItem());
					}
				} else {
					totalPrice += (cart.getTotalPriceOfItem() + cart.getDeliveryPriceOfItem());
					totalCount += cart.getNum();
				}
			} else {
				if (cart.getDeliveryCalRule().equals("Shop")) {
					if (!map.containsKey(cart.getShopId())) {
						map.put(cart.getShopId(), 0.0f);
					}
				}	
			}
			
			// Flags the first occurrence of each shop id, checked or not, so each shop's delivery
			// fee is counted once.
			if (!shopKeys.contains(cart.getShopId())) {
				cart.setFirstItemOfShop(true);
				shopKeys.add(cart.getShopId());
			} else {
				cart.setFirstItemOfShop(false);
			}			
		}
		
		// add the shop's delivery price when its checked total is above zero but below the free delivery price
		for (ShoppingCartItem cart : cartItems) {
			// Example: checked items of 30 and 20 from one shop, free delivery from 60 and a fee
			// of 5 give a subtotal of 50, so 5 is added to reach 55; at a subtotal of 70 or 0
			// nothing is added. The fee is read from the shop's first listed item, so it is added
			// only when that item uses the Shop rule.
			if (cart.getDeliveryCalRule().equals("Shop")) {
				if (cart.isFirstItemOfShop() && map.containsKey(cart.getShopId())) {
					cart.setShopPriceInfo(map.get(cart.getShopId()));
					Float shopInfo = map.get(cart.getShopId());
					if (shopInfo <  cart.getFreeDeliveryPrice() && shopInfo > 0) {
						totalPrice += cart.getDeliveryPrice().floatValue();
					}
				}
			}
		}
		
	}
	
	/**
	 * Counts below MAX_DISPLAY_COUNT are shown exactly, for example "(98)"; 99 and above show
	 * "(99+)".
	 */
	private String buildCalButtonText(String text) {
		String fullText;
		
		if(totalCount < MAX_DISPLAY_COUNT) {
			fullText = text + "(" + totalCount + ")";
		} else {
			fullText = text + "(" + MAX_DISPLAY_COUNT + "+)";
		}
		
		return fullText;
	}

	@Override
	public void onResume() {
		super.onResume();
		// In cart mode, the application's logged-in flag triggers one reload after login; the flag
		// is then cleared so later resumes do not reload again.
		if (HiXiaoQuApplication.getInstance().isLoggedIn() &&
				buyType.equals("BUY_TYPE_CART")) {
			loadCartFromServer();
			HiXiaoQuApplication.getInstance().setLoggedIn(false);
		}
		if(isAdded()) {
			// A resume logs with 0 and a pause logs with 1, both under statsCode.
			UserLogManager.getInstance(getActivity())
				.addOperateLog("0", statsCode, 0, null);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(isAdded()) {
			UserLogManager.getInstance(getActivity())
				.addOperateLog("0", statsCode, 1, null);
		}
	}

	@Override
	public void onAction() {
		checkMainActivity();
	}
	
	/**
	 * INVISIBLE keeps the bars' space in the layout. The null checks cover the login-prompt path,
	 * where initViews never ran.
	 */
	private void hideBottomBars() {
		if(checkLabelLayout != null) {
			checkLabelLayout.setVisibility(View.INVISIBLE);
		}
		
		if(bottomLayout != null) {
			bottomLayout.setVisibility(View.INVISIBLE);
		}
	}
}
