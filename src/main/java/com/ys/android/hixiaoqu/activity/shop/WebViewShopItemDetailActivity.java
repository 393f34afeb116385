/*
 * Shows one shop item. The item record is requested by id through LoadShopItemTask, and
 * loadItemWeb shows its share URL, with extra query parameters, in a WebView whose loading overlay
 * hides once the page finishes. Native controls for cart, direct purchase, favorites, chat and
 * sharing sit around the page; each is wired to a small listener class that calls back into this
 * activity. Actions that need an account open login when no user token exists. Shared flags guard
 * the flows: locked blocks cart and buy taps once an add-to-cart request is sent, and requesting
 * blocks overlapping favorite requests.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.fragement.shop.ShopItemDetailFragment;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.task.impl.CartTask;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.task.impl.LoadShopItemTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.shoppingCart.ShoppingCartIconView;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebViewShopItemDetailActivity extends BaseFragmentActivity
		implements AppLinkWebViewClient.WebViewEventListener, ShopItemDetailFragment.RefreshListener {
	/**
	 * Blocks both the add-to-cart and buy-now handlers; it is only changed together with a
	 * button's enabled state, in lockButton and unlockButton.
	 */
	private boolean locked;
	/**
	 * Stays null until assigned outside this file's methods. hasStock, isDeliverable and
	 * recordViewHistory treat null as not ready, while openChat and openDirectCheckout read it
	 * directly.
	 */
	ShopItem shopItem;
	private LinearLayout loadingView;
	private WebView webView;
	private ImageView talkIcon;
	private ImageView favoriteIcon, notFavoriteIcon;
	private View actionBarView;
	RelativeLayout addToCartLayout;
	private RelativeLayout buyDirectLayout;
	private ShoppingCartIconView shoppingCartIcon;
	private String confirmTitle, confirmMessage;
	/**
	 * addToCart appends to this list and no method here clears it, so each CartTask receives every
	 * item added so far in this activity.
	 */
	List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();
	private static final Integer DEFAULT_NUM = 1;
	String shopItemId = "";
	String shopId = "";
	String favId = "";
	/**
	 * Set just before a favorite add or removal runs; while it is true, both favorite handlers
	 * only show a busy toast.
	 */
	boolean requesting = false;
	/**
	 * Set once an add-to-cart request has been sent.
	 */
	boolean needsRefresh = false;

	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Order matters here: initParams reads the ids that the favorite check in initViews and
	 * loadDetail use, and bindListeners needs the views that initViews finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_shop_item_detail);
		initParams();
		initViews();
		bindListeners();
		loadDetail();
	}

	private void loadDetail() {
		loadShopItem();
	}

	private void initParams() {
		// Both ids come only from the launching intent; a missing extra replaces the empty default
		// with null.
		shopItemId = getIntent().getStringExtra("shopItemId");
		shopId = getIntent().getStringExtra("shopId");
		Log.d("hixiaoqu", "WebViewShopItemDetailActivity initParams");
		Log.d("hixiaoqu", "shopItemId:" + shopItemId);
		Log.d("hixiaoqu", "shopId:" + shopId);

	}

	private void initViews() {
		loadItemInfo();
		confirmTitle = ResourceUtils.getText(getSelf(), R.string.confirm_delivery_title);
		confirmMessage = ResourceUtils.getText(getSelf(), R.string.confirm_delivery_message);
		actionBarView = setupActionBarWithLayout("商品明细", R.layout.action_bar_shop_item, false);
		webView = (WebView) findViewById(R.id.wvContent);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		favoriteIcon = (ImageView) findViewById(R.id.isFavorite);
		notFavoriteIcon = (ImageView) findViewById(R.id.isNotFavorite);
		addToCartLayout = (RelativeLayout) findViewById(R.id.rlAddToCart);
		buyDirectLayout = (RelativeLayout) findViewById(R.id.rlBuyDirect);
		talkIcon = (ImageView) findViewById(R.id.ivTalk);
		setupWebView();
		shoppingCartIcon = (ShoppingCartIconView) actionBarView.findViewById(R.id.ivShoppingCart);
		// Needs shoppingCartIcon, which is only found in the action bar view on the line above.
		refreshCartCount();
	}

	private void bindListeners() {
		shoppingCartIcon.setOnClickListener(new OpenCartClickListener(this));
		actionBarView.findViewById(R.id.ivShare).setOnClickListener(new ShareClickListener(this));
		addToCartLayout.setOnClickListener(new ItemActionClickListener(this));
		buyDirectLayout.setOnClickListener(new BuyNowClickListener(this));
		favoriteIcon.setOnClickListener(new RemoveFavoriteClickListener(this));
		notFavoriteIcon.setOnClickListener(new AddFavoriteClickListener(this));
		talkIcon.setOnClickListener(new ShopChatClickListener(this));

	}

	final void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(WebViewShopItemDetailActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		refreshCartCount();
	}

	final void refreshCartCount() {
		Integer total = HiXiaoQuApplication.getInstance().getCount();
		shoppingCartIcon.setItemCount(total);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeating these checks on resume lets a login or cart change made on another screen show
		// up here.
		loadItemInfo();
		refreshCartCount();
		if (!StringUtils.isBlank(shopItemId)) {
			// Logged with 0 under page 104 here and with 1 in onPause, so every visit is bracketed
			// by a matching pair of entries.
			UserLogManager.getInstance(getSelf()).addOperateLog(shopItemId, 104, 0, null);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (!StringUtils.isBlank(shopItemId)) {
			UserLogManager.getInstance(getSelf()).addOperateLog(shopItemId, 104, 1, null);
		}

	}

	public void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The client receives this activity as its event listener; that is how onPageLoaded gets
		// to hide the loading view.
		webView.setWebViewClient(new AppLinkWebViewClient(this, this));
		webView.getSettings().setDomStorageEnabled(true);
	}

	@Override
	public void onLoginRequired() {
	}

	@Override
	public void onPageLoaded() {
		loadingView.setVisibility(View.GONE);
	}

	private void loadShopItem() {
		LoadShopItemTask t = new LoadShopItemTask(this, new ShopItemLoadCallback(this));
		// The ItemDetail object only carries the lookup ids: the shop id in returnPolicy and the
		// item id in tips.
		ItemDetail p = new ItemDetail();
		p.setReturnPolicy(shopId);
		p.setTips(shopItemId);
		t.execute(p);
	}

	final void loadItemWeb() {
		// Requires shopItem to be set. buildQuery starts with "&", so a share URL ending in
		// "?id=5" becomes "?id=5&isShare=false&imgSize=" plus StringUtils.sizeSuffix().
		String url = shopItem.getShareUrl() + buildQuery(false);
		Log.d("hixiaoqu", "WebViewShopItemDetailActivity url:" + url);
		webView.loadUrl(url);
	}

	String buildQuery(boolean shareMode) {
		StringBuilder sb = new StringBuilder();
		sb.append("&isShare=").append(shareMode ? "true" : "false");
		sb.append("&imgSize=").append(StringUtils.sizeSuffix());
		return sb.toString();
	}

	/**
	 * Only signed-in users get a favorite-status request; otherwise the icons keep their layout
	 * state. The request carries the user id, the literal "Item" and the item id.
	 */
	private void loadItemInfo() {
		CheckFavouriteTask t = new CheckFavouriteTask(this, new FavoriteStatusCallback(this));
		if (AppUtils.hasUserToken(this)) {
			FavouriteRequest p = new FavouriteRequest();
			p.setUserId(AppPreferences.getUserId(this));
			p.setFavType("Item");
			p.setFavObjId(shopItemId);
			t.execute(p);
		}
	}

	void updateFavoriteIcon(boolean isFavorite) {
		// The icons switch between VISIBLE and INVISIBLE rather than GONE, so the layout keeps the
		// space of the hidden icon.
		if (isFavorite) {
			favoriteIcon.setVisibility(View.VISIBLE);
			notFavoriteIcon.setVisibility(View.INVISIBLE);
		} else {
			favoriteIcon.setVisibility(View.INVISIBLE);
			notFavoriteIcon.setVisibility(View.VISIBLE);
		}
	}

	void onAddToCartClick(RelativeLayout clicked) {

		// The tap is logged before the locked check, so it is recorded even when it is ignored.
		UserLogAct linkmsg = new UserLogAct();
		linkmsg.setTid(shopItemId);
		linkmsg.setTn("加入购物车");
		UserLogManager.getInstance(getSelf()).addOperateLog(shopItemId, 104,
				2, linkmsg);

		if (locked) {
			return;
		}
		// Checks run in this order: login, then stock, then delivery area. If the user's city is
		// outside the delivery range, adding still happens once the user confirms the dialog.
		if (!AppUtils.hasUserToken(getSelf())) {
			gotoLogin();
		} else if (hasStock()) {
			if (isDeliverable()) {
				addToCart(clicked);
			} else {
				DialogUtil.showEffectDialog(getSelf(), confirmTitle, confirmMessage, false,
						new AddToCartConfirmCallback(this, clicked), null);
			}
		} else {
			// hasStock is false both before the item loads and when its stock is used up; this
			// branch tells those two cases apart with different toasts.
			if (shopItem == null) {
				showLongToast(ResourceUtils.getText(getSelf(), R.string.shop_not_init_finish));
			} else {
				showLongToast(ResourceUtils.getText(getSelf(), R.string.set_shopping_num));
			}
		}
	}

	final Context getSelf() {
		return this;
	}

	protected void lockButton(RelativeLayout button) {
		// One flag serves both cart and buy-now, so locking either button blocks both handlers,
		// while only the passed button is disabled.
		locked = true;
		button.setEnabled(false);
	}

	protected void unlockButton(RelativeLayout button) {
		locked = false;
		button.setEnabled(true);
	}

	private boolean hasStock() {
		// A getLeftNum() of 0 or less counts as out of stock.
		return shopItem != null && shopItem.getLeftNum() > 0;
	}

	private boolean isDeliverable() {
		if (shopItem != null) {
			String deliveryCityRange = shopItem.getDeliveryCityRange();
			// A range of "All" matches every city. Otherwise the range must equal the user's
			// stored city id exactly: range "12" with city "12" is deliverable, but with city "13"
			// it is not.
			if ("All".equals(deliveryCityRange)) {
				return true;
			} else if (AppPreferences.getUserLocation(getSelf()).getCityId().equals(deliveryCityRange)) {
				return true;
			}
		}
		return false;
	}

	void addToCart(final RelativeLayout button) {
		CartTask t = new CartTask(getSelf(), new CartAddResultCallback(this, button));
		// The task runs with an empty ProductSpec; the cart contents reach it through setCartItems
		// instead.
		ProductSpec p = new ProductSpec();
		t.setAction("ADD_CART");
		ShoppingCartItem item = new ShoppingCartItem();
		item.setIsChecked("True");
		item.setItemId(shopItemId);
		item.setNum(DEFAULT_NUM);
		// Quantity DEFAULT_NUM (1), marked checked, with action type "Merge".
		item.setActionType("Merge");

		cartItems.add(item);
		t.setCartItems(cartItems);
		needsRefresh = true;
		// The button is locked before the request runs and this method never unlocks it, so
		// unlockButton has to be called once the request finishes to allow another tap.
		lockButton(button);
		t.execute(p);
	}

	final void onBuyDirectClick() {

		// Mirrors onAddToCartClick: the tap is logged first and ignored while locked, and a city
		// outside the delivery range needs confirmation before checkout.
		UserLogAct linkmsg = new UserLogAct();
		linkmsg.setTid(shopItemId);
		linkmsg.setTn("直接购买");
		UserLogManager.getInstance(getSelf()).addOperateLog(shopItemId, 104,
				2, linkmsg);

		if (locked) {
			return;
		}
		if (!AppUtils.hasUserToken(getSelf())) {
			gotoLogin();
		} else if (hasStock() && shopItem != null) {
			if (isDeliverable()) {
				openDirectCheckout();
			} else {
				DialogUtil.showEffectDialog(getSelf(), confirmTitle, confirmMessage, false,
						new DirectCheckoutCallback(this), null);

			}

		} else {
			if (shopItem == null) {
				showLongToast(ResourceUtils.getText(getSelf(), R.string.shop_not_init_finish));
			} else {
				showLongToast(ResourceUtils.getText(getSelf(), R.string.set_shopping_num));
			}
		}
	}

	final void openDirectCheckout() {

		// Builds a one-unit cart entry by copying the name, price, stock and delivery fields from
		// the loaded item.
		ShoppingCartItem cartItem = new ShoppingCartItem();
		cartItem.setItemId(shopItem.getItemId());
		cartItem.setItemName(shopItem.getItemName());
		cartItem.setItemPhotoUrl(shopItem.getItemCoverPhotoUrl());
		cartItem.setShopId(shopItem.getShopId());
		cartItem.setShopName(shopItem.getShopName());
		cartItem.setNum(1);
		cartItem.setLeftNum(shopItem.getLeftNum());
		cartItem.setPrice(shopItem.getPrice());
		cartItem.setUnitCode(shopItem.getUnitCode());
		cartItem.setIsChecked("True");
		cartItem.setOldPrice(shopItem.getOldPrice());
		cartItem.setFreeDeliveryPrice(shopItem.getFreeDeliveryPrice());
		cartItem.setDeliveryPrice(shopItem.getDeliveryPrice());
		cartItem.setItemDeliveryPrice(shopItem.getItemDeliveryPrice());
		cartItem.setDeliveryCalRule(shopItem.getDeliveryCalRule());
		cartItem.setItemFreeDeliveryNum(shopItem.getItemFreeDeliveryNum());

		// The entry is handed over through the application object; the intent itself only carries
		// buy_type "BUY_TYPE_DIRECT".
		HiXiaoQuApplication.getInstance().setCartItem(cartItem);

		Intent intent = new Intent();

		intent.putExtra("buy_type", "BUY_TYPE_DIRECT");
		intent.setClass(getSelf(), NewShoppingCartActivity.class);
		startActivity(intent);
	}

	final void removeFavorite() {
		if (!AppUtils.hasUserToken(getSelf())) {
			gotoLogin();
		} else if (requesting) {
			showLongToast(ResourceUtils.getText(getSelf(), R.string.progress_operating));
		} else {
			// The icon flips before the request is sent, so the screen shows the new state at
			// once.
			updateFavoriteIcon(false);
			FavoriteTask t = new FavoriteTask(getSelf(), new CancelFavoriteCallback(this));
			FavouriteRequest p = new FavouriteRequest();
			p.setUserId(AppPreferences.getUserId(getSelf()));
			p.setFavType("Item");
			p.setFavObjId(shopItemId);
			p.setFavId(favId);
			p.setPaid(false);
			requesting = true;
			t.execute(p);
		}
	}

	final void addFavorite() {

		if (!AppUtils.hasUserToken(getSelf())) {
			gotoLogin();

		} else if (requesting) {
			showLongToast(ResourceUtils.getText(getSelf(), R.string.progress_operating));
		} else {
			if (!AppUtils.hasUserToken(getSelf())) {
				Intent intent = new Intent();
				intent.setClass(getSelf(), LoginActivity.class);
				startActivity(intent);
			} else {
				updateFavoriteIcon(true);
				FavoriteTask t = new FavoriteTask(getSelf(), new FavoriteAddCallback(this));
				FavouriteRequest p = new FavouriteRequest();
				p.setUserId(AppPreferences.getUserId(getSelf()));
				p.setFavType("Item");
				p.setFavObjId(shopItemId);
				// Unlike a removal, an add request also carries data source "2", an isFromBaiduLbs
				// value of "False" and the item name, which is empty if the item has not loaded.
				p.setDataSrc("2");
				p.setIsFromBaiduLbs("False");
				p.setName(shopItem == null ? "" : shopItem.getItemName());
				p.setPaid(true);
				requesting = true;
				t.execute(p);
			}
		}
	}

	final void openChat() {
		// Requires shopItem to be set, because isImEnabled reads it directly.
		if (isImEnabled()) {
			// ChatService builds the chat user name from the shop owner's phone and the shop user
			// id; the same value is sent as both userId and chatUserName.
			String userId = ChatService.getInstance(getSelf()).buildImUserName(shopItem.getShopOwnerPhone(),
					shopItem.getShopUserId());
			Intent intent = new Intent(getSelf(), ChatActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("chatUserName", userId);
			intent.putExtra("toChatUserShowText", shopItem.getShopName());
			Log.d("hixiaoqu", "chatwith imUserId:" + userId);
			startActivity(intent);
		} else {
			showErrorToast(ResourceUtils.getText(getSelf(), R.string.not_enable_im));
		}
	}

	private boolean isImEnabled() {
		// The match on "true" ignores case, so "True" and "TRUE" enable chat; null or any other
		// text does not.
		return shopItem.getHasIMAcct() != null
				&& shopItem.getHasIMAcct().toLowerCase().equals("True".toLowerCase());
	}

	final void recordViewHistory() {
		ViewShopitemHistoryDao dao = new ViewShopitemHistoryDao(getSelf());
		if (shopItem != null) {
			// The current time is stamped on the item before saving, so the history entry records
			// when it was viewed; a null item saves nothing.
			shopItem.setTime(System.currentTimeMillis());
			dao.save(shopItem);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result is forwarded only when its request code belongs to a share-service SSO handler;
		// other results stop after the superclass call.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		Log.d("hixiaoqu", "onActivityResult---ssoHandler = " + ssoHandler);
		if (ssoHandler != null) {
			Log.d("hixiaoqu", "authorizeCallBack(" + requestCode + "," + resultCode + "," + intent + ")");
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first steps through the WebView's own history; the activity handles the key only
		// when the WebView has no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
