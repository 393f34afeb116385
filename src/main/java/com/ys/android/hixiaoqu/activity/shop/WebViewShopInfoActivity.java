/*
 * Shows one shop item's detail page in a WebView and surrounds it with native actions: sharing, a
 * cart badge, login checks, chat, favorites, add-to-cart and direct purchase. onCreate reads
 * shopId and shopItemId from the intent, finds the views and starts three background tasks, whose
 * callbacks fill shopDetail, shopItem and favoriteId. Later actions read those fields and show a
 * toast or do nothing while they are still null or empty. The page URL is built from the two ids
 * plus, when logged in, the user token and id, and onResume reloads it on the first resume and
 * whenever the login state has changed. Shared flags guard against repeated taps and decide where
 * the back key goes.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.common.config.AppConfig;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.request.points.AddPointsRequest;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.CartTask;
import com.ys.android.hixiaoqu.task.impl.AddUserPointsTask;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemDetailTask;
import com.ys.android.hixiaoqu.task.impl.ShopDetailTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ShareHelper;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.shoppingCart.ShoppingCartIconView;
import com.ys.android.hixiaoqu.view.webview.ScrollWebView;
import com.ys.android.hixiaoqu.webview.AppLinkWebViewClient;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewShopInfoActivity extends BaseFragmentActivity implements AppLinkWebViewClient.WebViewEventListener {
    /**
     * Quantity sent with each add-to-cart request.
     */
    private static final Integer ONE = 1;
    private static final String MENU_ICON_KEY = "menu_icon";
    private static final String MENU_TEXT_KEY = "menu_text";
    /**
     * Multiplier for the measured list height in showPopupMenu, matching the three entries that
     * buildPopupMenuItems adds.
     */
    private static final Integer MENU_COUNT = 3;
    /**
     * The share board listener and the post listener are both attached to this service instance.
     * The post listener is detached again in onDestroy.
     */
    private final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private RelativeLayout favLayout;
    private RelativeLayout addToCartLayout;
    private RelativeLayout buyDirectLayout;
    private ShoppingCartIconView shoppingCartIcon;
    private LinearLayout topBar;
    private ImageView backIcon;
    private ImageView shareIcon;
    /**
     * Created and registered on the first share only, so later shares reuse it instead of stacking
     * more listeners.
     */
    private SocializeListeners.SnsPostListener snsPostListener;

    /**
     * Reused for each add-to-cart request. It is cleared and refilled with exactly one item before
     * every send.
     */
    List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();

    /**
     * Set just before a favorite add or remove task runs and cleared in both of its callbacks, so
     * a second tap in between only shows a toast.
     */
    boolean requestInProgress = false;
    /**
     * Kept up to date by the share board listener in share and read by onKeyDown to decide whether
     * back should close the board.
     */
    boolean shareBoardShown = false;
    String shopId = "";
    String shopItemId = "";
    /**
     * An empty string means the shop is not a favorite. It is filled from check or add results and
     * reset to empty after a successful remove.
     */
    String favoriteId = "";
    /**
     * Two thirds of the screen width; for example a 1080-pixel screen gives 1080 * 0.6666667 =
     * 720.00004, truncated to 720.
     */
    int targetWidth = 0;

    ShopDetail shopDetail;
    ShopItem shopItem;

    ScrollWebView webView;

    private ImageView popupMenuButton;
    private List<Map<String, Object>> popupMenuItems;
    private ListView popupListView;
    PopupWindow popupWindow;
    private LinearLayout loadingView;
    private String confirmDeliveryTitle;
    private String confirmDeliveryMessage;
    private String shopInfoUrl;

    /**
     * Lets shouldRefresh tell the first onResume, which always loads the page, apart from later
     * ones.
     */
    private boolean firstResume = true;
    /**
     * Login state as of the last page load. shouldRefresh compares it with the current token state
     * to decide whether to reload.
     */
    private boolean loggedInState = false;
    // set while an add-to-cart or buy button is locked
    private boolean layoutLocked;
    // set while an add-to-cart request is under way
    boolean addingToCart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews calls findViewById. loadIntentData must
        // run before the three load tasks because they read shopId and shopItemId. initViews must
        // run before bindListeners, which attaches listeners to the views it found. The web page
        // itself is not loaded here; the first onResume loads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_shop_detail);
        super.setupActionBarWithLayout("店铺详情", R.layout.action_bar_share, false);

        targetWidth = (int) (NetworkUtil.getScreenWidth(this) * 0.6666667F);
        // Baseline for shouldRefresh, taken before the first page load.
        loggedInState = AppUtils.hasUserToken(this);
        loadIntentData();
        initViews();
        bindListeners();
        loadShopDetail();
        loadShopItem();
        loadFavoriteState();
        // The view log entry is written with 0 here and with 1 from onDestroy.
        recordViewAction(0);
    }

    /**
     * The launching intent must carry an extras bundle holding both ids. They are read from it
     * directly with no default.
     */
    private void loadIntentData() {
        shopId = getIntent().getExtras().getString("shopId");
        shopItemId = getIntent().getExtras().getString("shopItemId");
        shopInfoUrl = AppConfig.SHOP_DETAIL_URL;
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(shopId);
        UserLogManager.getInstance(this).addOperateLog(shopId, 202, 0, userLogAct);
    }

    /**
     * Adds itemId and shopId to the configured base URL. For a page URL with a valid login it also
     * adds token and userId; a share URL never gets those two, so the link sent to others carries
     * no user credentials. buildShareUrl then adds isShare and imgSize. For example, a logged-in
     * page load gets itemId, shopId, token, userId, isShare=false and imgSize.
     */
    private String buildShopDetailUrl(boolean isShareUrl) {
        String shopDetailUrl = shopInfoUrl;
        shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "itemId", shopItemId);
        shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "shopId", shopId);
        if (isLoggedIn() && !isShareUrl) {
            shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "token", AppUtils.getUserToken(WebViewShopInfoActivity.this));
            shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "userId", AppUtils.getUserId(WebViewShopInfoActivity.this));
        }
        shopDetailUrl = buildShareUrl(shopDetailUrl, isShareUrl);
        Log.d("hixiaoqu", "WebViewShopInfoActivity shopDetailUrl:" + shopDetailUrl);
        return shopDetailUrl;
    }

    /**
     * Stricter than hasUserToken alone: the stored token must also be non-empty.
     */
    private boolean isLoggedIn() {
        return AppUtils.hasUserToken(WebViewShopInfoActivity.this) && StringUtils.isNotEmpty(AppUtils.getUserToken(WebViewShopInfoActivity.this));
    }

    private void bindListeners() {
        shoppingCartIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openShoppingCart();
            }
        });

        webView.setOnScrollListener(new ScrollWebView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShop();
            }
        });
    }

    /**
     * The action is logged even when nothing is shared. Sharing waits until shopDetail has loaded,
     * because share reads the shop's name and photo from it.
     */
    final void shareShop() {
        recordActLog(shopItemId, "分享", shopItemId);
        if (shopDetail != null) {
            share(ResourceUtils.getFormattedString(this, R.string.share_content_shop, shopDetail.getShopName()));
        }
    }

    private void initViews() {
        this.confirmDeliveryTitle = ResourceUtils.getText(getSelf(), R.string.confirm_delivery_title);
        confirmDeliveryMessage = ResourceUtils.getText(getSelf(), R.string.confirm_delivery_message);

        popupMenuButton = (ImageView) findViewById(R.id.ivPopupMenuInShopInfo);
        webView = (ScrollWebView) findViewById(R.id.wvContent);
        loadingView = (LinearLayout) findViewById(R.id.view_loading);
        favLayout = (RelativeLayout) findViewById(R.id.rlSetFav);
        addToCartLayout = (RelativeLayout) findViewById(R.id.rlAddToCart);
        buyDirectLayout = (RelativeLayout) findViewById(R.id.rlBuyDirect);

        topBar = (LinearLayout) findViewById(R.id.llTopBar);
        shoppingCartIcon = (ShoppingCartIconView) findViewById(R.id.ivShoppingCartInShopInfo);

        backIcon = (ImageView) findViewById(R.id.ivBack);
        shareIcon = (ImageView) findViewById(R.id.ivShare);

        initWebViewSettings();

        refreshCartBadge();
        initBackButton();
    }

    /**
     * Builds a new list and PopupWindow on each call, so the entries reflect the current favorite
     * state. loadFavoriteState calls it after each favorite check. Click positions follow the
     * order in which buildPopupMenuItems adds entries: 0 closes the screen, 1 opens the cart and 2
     * starts chat.
     */
    final void showPopupMenu() {
        buildPopupMenuItems(isFavorite());
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View zoomPopupViewWindow = li.inflate(R.layout.shop_detail_popup_menus, null);
        popupListView = (ListView) zoomPopupViewWindow.findViewById(R.id.lv_popup_list);
        popupWindow = new PopupWindow(zoomPopupViewWindow);
        popupWindow.setFocusable(true);
        popupListView.setAdapter(new SimpleAdapter(this, popupMenuItems, R.layout.list_item_popupwindow,
                new String[]{MENU_ICON_KEY, MENU_TEXT_KEY}, new int[]{R.id.ivPopupMenuIcon, R.id.tv_list_item}));
        popupListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup is dismissed before any action, so it does not stay over the next
                // screen or remain after finish.
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        openShoppingCart();
                        break;
                    case 2:
                        onChatClick();
                        break;
                }
            }
        });

        // measure(0, 0) measures with unspecified bounds. For a list measured at 200 by 40, the
        // window becomes 200 + 80 = 280 wide and (40 + 15) * 3 = 165 high.
        popupListView.measure(0, 0);
        popupWindow.setWidth(popupListView.getMeasuredWidth() + 80);
        popupWindow.setHeight((popupListView.getMeasuredHeight() + 15) * MENU_COUNT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Users without a token are sent to login instead of chat.
     */
    final void onChatClick() {
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
        } else {
            openChat();
        }
    }

    /**
     * Empties the application-wide cart and sets its changed flag, so the cached cart is treated
     * as stale after the server cart changes.
     */
    final void resetCartState() {
        HiXiaoQuApplication.getInstance().resetCart();
        HiXiaoQuApplication.getInstance().setCartChanged(true);
    }

    /**
     * The cart needs a login. Without a token the user goes to LoginActivity instead.
     */
    final void openShoppingCart() {
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(getSelf(), NewShoppingCartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Each entry is a map keyed by MENU_TEXT_KEY and MENU_ICON_KEY, the same keys the
     * SimpleAdapter in showPopupMenu binds to its text and icon views. The order of add calls sets
     * the click positions.
     */
    private void buildPopupMenuItems(boolean isFavorite) {
        popupMenuItems = new ArrayList<Map<String, Object>>();
        Map<String, Object> homeMenuItem = new HashMap<String, Object>();
        homeMenuItem.put(MENU_TEXT_KEY, "首页");
        homeMenuItem.put(MENU_ICON_KEY, R.drawable.popup_home);
        popupMenuItems.add(homeMenuItem);

        Map<String, Object> favoriteMenuItem = new HashMap<String, Object>();
        if (isFavorite) {
            favoriteMenuItem.put(MENU_TEXT_KEY, "取消收藏");
            favoriteMenuItem.put(MENU_ICON_KEY, R.drawable.fav_n);
        } else {
            favoriteMenuItem.put(MENU_TEXT_KEY, "加入收藏");
            favoriteMenuItem.put(MENU_ICON_KEY, R.drawable.popup_collect);
        }

        Map<String, Object> cartMenuItem = new HashMap<String, Object>();
        cartMenuItem.put(MENU_TEXT_KEY, "购物车");
        cartMenuItem.put(MENU_ICON_KEY, R.drawable.popup_cart);
        popupMenuItems.add(cartMenuItem);

        Map<String, Object> serviceMenuItem = new HashMap<String, Object>();
        serviceMenuItem.put(MENU_TEXT_KEY, "客服");
        serviceMenuItem.put(MENU_ICON_KEY, R.drawable.service);
        popupMenuItems.add(serviceMenuItem);
    }

    /**
     * A cache mode of -1 is WebSettings.LOAD_DEFAULT. The client receives this activity, which
     * implements its event listener interface.
     */
    public void initWebViewSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new AppLinkWebViewClient(this, getSelf()));
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void onPageLoaded() {
        // Hides the loading overlay once the page reports it has loaded.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView's history. If there is none and the share
        // board is open, back closes the board. Otherwise the default handling runs. The first two
        // cases return true, consuming the key.
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && this.shareBoardShown && this.shareService != null) {
            this.shareService.dismissShareBoard();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Runs only after shopDetail has loaded. It stamps the current time as the visit time before
     * saving, then sets the DAO's static enabled flag.
     */
    final void recordViewHistory() {
        ViewShopHistoryDao viewShopHistoryDao = new ViewShopHistoryDao(this);
        if (shopDetail != null) {
            shopDetail.setVisitTime(System.currentTimeMillis());
            viewShopHistoryDao.save(shopDetail);
            ViewShopHistoryDao.enabled = true;
        }
    }

    /**
     * The shop id is passed through setAvatarUrl. On failure nothing changes, so shopDetail stays
     * null and share and history recording are skipped.
     */
    private void loadShopDetail() {
        ShopDetailTask task = new ShopDetailTask(this, new ResultCallback<ShopDetail>() {
            @Override
            public void onSuccess(ShopDetail result) {
                if (result != null) {
                        shopDetail = result;
                        recordViewHistory();
                }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
            }
        });
        ShopDetailRequest request = new ShopDetailRequest();
        request.setAvatarUrl(shopId);
        task.execute(request);
    }

    /**
     * The request carries shopId through setReturnPolicy and shopItemId through setTips. Until
     * success, shopItem stays null, and addToCart and buyDirect show a toast saying the page is
     * not ready.
     */
    private void loadShopItem() {
        ShopItemDetailTask task = new ShopItemDetailTask(this, new ResultCallback<ShopItem>() {
            @Override
            public void onSuccess(ShopItem result) {
                if (result != null) {
                        shopItem = result;
                }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
            }
        });

        ItemDetail request = new ItemDetail();
        request.setReturnPolicy(shopId);
        request.setTips(shopItemId);
        task.execute(request);
    }

    /**
     * isShare becomes the literal text "true" or "false". imgSize comes from
     * StringUtils.sizeSuffix.
     */
    private String buildShareUrl(String shopDetailUrl, boolean isShare) {
        shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "isShare", isShare ? "true" : "false");
        shopDetailUrl = StringUtils.appendParam(shopDetailUrl, "imgSize", StringUtils.sizeSuffix());
        return shopDetailUrl;
    }

    /**
     * Used inside anonymous listeners, where a bare this would refer to the listener rather than
     * the activity.
     */
    final WebViewShopInfoActivity getSelf() {
        return this;
    }

    /**
     * The back icon steps back through the page history, and closes the screen once none is left.
     */
    private void initBackButton() {
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The board listener keeps shareBoardShown in step with the share board's visibility. The
     * content, image and target URL are passed to ShareHelper.
     */
    private void share(String shareContent) {
        shareService.setShareBoardListener(new SocializeListeners.UMShareBoardListener() {
            @Override
            public void onShow() {
                shareBoardShown = true;
            }

            @Override
            public void onDismiss() {
                shareBoardShown = false;
            }
        });

        // Relies on shopDetail being non-null, which shareShop checks before calling.
        final String shopImgUrl = shopDetail.getShopPhotoUrl();
        final String shareTargetUrl = this.buildShopDetailUrl(true);
        ShareHelper.share(shareContent, shareService, getSelf(), shareTargetUrl, shopImgUrl);
        // Without this guard each share would register one more listener, and a single successful
        // post would award points once per registered listener.
        if (snsPostListener == null) {
        snsPostListener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity socializeEntity) {
                // Only a post that reports success triggers the points request.
                if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                    shareShopForPoints();
                }

            }
        };
        shareService.getConfig().registerListener(snsPostListener);
        }
    }


    final void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(getSelf(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the chat partner's account from fixed values and passes the shop name, a welcome text
     * and the extra array to ChatActivity. The shop name is read from shopDetail directly, so the
     * shop detail needs to have loaded.
     */
    private void openChat() {
        String imAccount = ChatService.getInstance(getSelf()).buildImUserName("13000000000", "1204");
        Intent intent = new Intent(getSelf(), ChatActivity.class);
        intent.putExtra("userId", imAccount);
        intent.putExtra("chatUserName", imAccount);

        intent.putExtra("toChatUserShowText", shopDetail.getShopName());
        String welcomeMsg = buildWelcomeMessage();
        intent.putExtra("welcomeMsg", welcomeMsg);
        intent.putExtra("extra", this.buildChatExtra(AppUtils.getUserId(this)));
        Log.d("hixiaoqu", "chatWith mobile:13000000000");
        Log.d("hixiaoqu", "chatWith userId:1204");
        Log.d("hixiaoqu", "chatWith imUserId:" + imAccount);
        startActivity(intent);
    }

    /**
     * Order is the user id, the item id, then the fixed value.
     */
    private String[] buildChatExtra(String userId) {
        return new String[]{userId, shopItemId, "1204"};
    }

    /**
     * Stays empty unless both shopDetail and shopItem have loaded. Otherwise MessageFormat puts
     * the shop name into {0} and the item name into {1}.
     */
    private String buildWelcomeMessage() {
        final StringBuffer sb = new StringBuffer("");
        if (shopDetail != null && shopItem != null) {
            sb.append(MessageFormat.format("来自{0}的{1}", shopDetail.getShopName(), shopItem.getItemName()));
        }
        return sb.append("").toString();
    }

    /**
     * Compares without regard to case, so "TRUE" or "true" give true and null gives false.
     * shopDetail must be non-null.
     */
    private boolean hasIMAccount() {
        return shopDetail.getHasIMAcct() != null && shopDetail.getHasIMAcct().toLowerCase().equals("True".toLowerCase());
    }

    /**
     * The action is logged before any check, so it is logged even when the tap is rejected. Checks
     * run in order: button lock, login, stock, then delivery. An item that cannot be delivered to
     * the user's city needs confirmation in a dialog before it is added.
     */
    private void addToCart(final RelativeLayout addToCartLayout) {
        recordActLog(shopId, "加入购物车", shopItemId);

        if (layoutLocked) return;
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
            return;
        }
        if (hasStock()) {
            if (isDeliverable()) {
                addItemToCart(addToCartLayout);
            } else {
                DialogUtil.showEffectDialog(getSelf(), confirmDeliveryTitle, confirmDeliveryMessage, false, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        addItemToCart(addToCartLayout);
                    }
                }, null);
            }
        } else {
            // No stock with a null shopItem means the item has not loaded yet, so the toast says
            // the page is not ready. Otherwise stock is zero.
            if (this.shopItem == null) {
                showToast(ResourceUtils.getText(getSelf(), R.string.shop_not_init_finish));
            } else {
                showToast(ResourceUtils.getText(getSelf(), R.string.set_shopping_num));
            }
        }
    }

    /**
     * layoutLocked is one flag shared by both purchase buttons. While either button is locked,
     * addToCart and buyDirect both return early.
     */
    protected void lockButton(RelativeLayout button) {
        layoutLocked = true;
        button.setEnabled(false);
    }

    protected void unlockButton(RelativeLayout button) {
        layoutLocked = false;
        button.setEnabled(true);
    }

    /**
     * False while shopItem is null, and also when leftNum is zero or negative.
     */
    private boolean hasStock() {
        return this.shopItem != null && this.shopItem.getLeftNum() > 0;
    }

    /**
     * Same gates and order as addToCart, but ends in buyNow, which goes straight to checkout.
     */
    private void buyDirect() {
        recordActLog(shopId, "直接购买", shopItemId);
        if (layoutLocked) return;
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
            return;
        }
        if (hasStock() && this.shopItem != null) {
            if (isDeliverable()) {
                buyNow();
            } else {
                DialogUtil.showEffectDialog(getSelf(), this.confirmDeliveryTitle, confirmDeliveryMessage, false, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        buyNow();
                    }
                }, null);
            }
        } else {
            if (this.shopItem == null) {
                showToast(ResourceUtils.getText(getSelf(), R.string.shop_not_init_finish));
            } else {
                showToast(ResourceUtils.getText(getSelf(), R.string.set_shopping_num));
            }
        }
    }

    /**
     * The local shopItem shadows the field; this.shopItem is the loaded item and must be non-null,
     * which callers ensure through hasStock. The copy has quantity 1 and is checked. It is stored
     * as the application's cart item, and the cart screen opens with buy_type BUY_TYPE_DIRECT.
     */
    final void buyNow() {
        ShoppingCartItem shopItem = new ShoppingCartItem();
        shopItem.setItemId(this.shopItem.getItemId());
        shopItem.setItemName(this.shopItem.getItemName());
        shopItem.setItemPhotoUrl(this.shopItem.getItemCoverPhotoUrl());
        shopItem.setShopId(this.shopItem.getShopId());
        shopItem.setShopName(this.shopItem.getShopName());
        shopItem.setNum(1);
        shopItem.setLeftNum(this.shopItem.getLeftNum());
        shopItem.setPrice(this.shopItem.getPrice());
        shopItem.setUnitCode(this.shopItem.getUnitCode());
        shopItem.setIsChecked("True");
        shopItem.setOldPrice(this.shopItem.getOldPrice());
        shopItem.setFreeDeliveryPrice(this.shopItem.getFreeDeliveryPrice());
        shopItem.setDeliveryPrice(this.shopItem.getDeliveryPrice());
        shopItem.setItemDeliveryPrice(this.shopItem.getItemDeliveryPrice());
        shopItem.setDeliveryCalRule(this.shopItem.getDeliveryCalRule());
        shopItem.setItemFreeDeliveryNum(this.shopItem.getItemFreeDeliveryNum());
        HiXiaoQuApplication.getInstance().setCartItem(shopItem);
        Intent intent = new Intent();
        intent.putExtra("buy_type", "BUY_TYPE_DIRECT");
        intent.setClass(getSelf(), NewShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * A range of "All" matches any city. Any other value must equal the user's saved city id. For
     * example, a range "21" with user city "21" gives true and with "22" gives false. A null
     * shopItem gives false.
     */
    private boolean isDeliverable() {
        boolean deliverable = false;
        if (this.shopItem != null) {
            String deliveryCityRange = this.shopItem.getDeliveryCityRange();
            if ("All".equals(deliveryCityRange)) {
                deliverable = true;
            } else {
                if (AppPreferences.getUserLocation(getSelf()).getCityId().equals(deliveryCityRange)) {
                    deliverable = true;
                }
            }
        }
        return deliverable;
    }

    /**
     * Both callbacks clear addingToCart and unlock the button, so it is enabled again whatever the
     * outcome. A successful call with a null result shows the failure toast. A non-null result
     * resets the cached cart and refreshes the badge.
     */
    private void addItemToCart(final RelativeLayout addToCartLayout) {
        CartTask task = new CartTask(getSelf(), new ResultCallback<OperateResult>() {
            @Override
            public void onSuccess(OperateResult result) {
                addingToCart = false;
                unlockButton(addToCartLayout);
                if (result != null) {
                        resetCartState();
                        refreshCartBadge();
                } else {
                    showToast("加入购物车失败");
                }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
                addingToCart = false;
                unlockButton(addToCartLayout);
                        handleErrorCode(errorCode);
            }
        });
        // The request object gets no fields here. The item travels through setCartItems instead.
        ProductSpec request = new ProductSpec();
        task.setAction("ADD_CART");
        ShoppingCartItem cartItem = new ShoppingCartItem();
        cartItem.setIsChecked("True");
        cartItem.setItemId(shopItemId);
        cartItem.setNum(ONE);
        // The item is sent with quantity 1 and the "Merge" action type.
        cartItem.setActionType("Merge");
        cartItems.clear();
        cartItems.add(cartItem);
        task.setCartItems(cartItems);
        // The button is locked before the task starts, so taps during the request are rejected by
        // the layoutLocked check.
        addingToCart = true;
        lockButton(addToCartLayout);
        task.execute(request);
    }


    /**
     * Points need a stored user id. With an empty id a toast says to log in and no request is
     * sent. On success the server's message is shown, or a default text when it has none.
     */
    final void shareShopForPoints() {
        AddUserPointsTask task = new AddUserPointsTask(getSelf(), new ResultCallback<OperateResult>() {
            @Override
            public void onSuccess(OperateResult r) {
                        if (r.getMsg() != null) {
                            showToast(r.getMsg());
                        } else {
                            showToast("获得积分");
                        }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
                        handleErrorCode(errorCode);
            }
        });

        String userId = AppPreferences.getUserId(getSelf());
        AddPointsRequest request = new AddPointsRequest();
        request.setActionCode("shareShop");
        request.setUserId(userId);
        if (StringUtils.isEmpty(userId)) {
            showToast("登录后分享可以获取积分");
        } else {
            task.execute(request);
        }
    }

    /**
     * Runs from onCreate and again from every onResume, so opening the screen checks twice.
     * Logged-in users query the server for this shop. Everyone else gets the popup rebuilt with
     * favoriteId unchanged.
     */
    private void loadFavoriteState() {
        CheckFavouriteTask task = new CheckFavouriteTask(this, new ResultCallback<OperateResult>() {
            @Override
            public void onSuccess(OperateResult result) {
                if (result != null) {
                        // Only a non-empty id replaces favoriteId. An empty result leaves the
                        // earlier value in place.
                        if (StringUtils.isNotEmpty(result.getFavId())) {
                            favoriteId = result.getFavId();
                        }
                        showPopupMenu();
                }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
            }
        });
        if (AppUtils.hasUserToken(getSelf())) {
            FavouriteRequest request = new FavouriteRequest();
            request.setUserId(AppPreferences.getUserId(getSelf()));
            request.setFavType("Shop");
            request.setFavObjId(shopId);
            task.execute(request);
        } else {
            showPopupMenu();
        }
    }

    private boolean isFavorite() {
        return StringUtils.isNotEmpty(favoriteId);
    }

    /**
     * Checks run in order: login, then a favorite request already in flight. The request carries
     * the shop and item ids. Its name is the loaded item's shop name, or empty while shopItem is
     * null.
     */
    private void addFavorite() {
        if (!AppUtils.hasUserToken(getSelf())) {
            gotoLogin();
            return;
        } else if (requestInProgress) {
            showToast(
                    ResourceUtils.getText(getSelf(), R.string.progress_operating));
            return;
        } else if (!AppUtils.hasUserToken(getSelf())) {
            Intent intent = new Intent();
            intent.setClass(getSelf(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        FavoriteTask task = new FavoriteTask(getSelf(), new ResultCallback<OperateResult>() {
            @Override
            public void onSuccess(OperateResult result) {
                requestInProgress = false;
                if (result != null) {
                        if (StringUtils.isNotEmpty(result.getFavId())) {
                            // Only a non-empty returned id marks the shop as a favorite.
                            favoriteId = result.getFavId();
                        }
                }
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
                requestInProgress = false;
                        handleErrorCode(errorCode);
            }
        });
        FavouriteRequest request = new FavouriteRequest();
        request.setUserId(AppPreferences.getUserId(getSelf()));
        request.setFavType("Shop");
        request.setFavObjId(shopId);
        request.setItemId(shopItemId);
        request.setDataSrc("2");
        request.setIsFromBaiduLbs("False");
        request.setName(shopItem == null ? "" : shopItem.getShopName());
        request.setPaid(true);
        requestInProgress = true;
        task.execute(request);
    }

    /**
     * Sends the current favoriteId with paid false. On success favoriteId is cleared without
     * looking at the result.
     */
    private void removeFavorite() {
        if (!AppUtils.hasUserToken(this.getSelf())) {
            this.gotoLogin();
            return;
        } else if (requestInProgress) {
            showToast(ResourceUtils.getText(getSelf(), R.string.progress_operating));
            return;
        }

        FavoriteTask task = new FavoriteTask(getSelf(), new ResultCallback<OperateResult>() {
            @Override
            public void onSuccess(OperateResult result) {
                requestInProgress = false;
                        favoriteId = "";
            }

            @Override
            public void onFailure(Integer errorCode, OperateResult result) {
                requestInProgress = false;
                        handleErrorCode(errorCode);
            }
        });
        FavouriteRequest request = new FavouriteRequest();
        request.setUserId(AppPreferences.getUserId(getSelf()));
        request.setFavType("Shop");
        request.setFavObjId(shopId);
        request.setFavId(favoriteId);
        request.setPaid(false);
        requestInProgress = true;
        task.execute(request);
    }

    @Override
    protected void onResume() {
        // Re-checks the favorite state and the cart count on every resume, since both may have
        // changed on other screens. The page is reloaded only when shouldRefresh says so.
        super.onResume();
        loadFavoriteState();
        refreshCartBadge();
        if (this.shouldRefresh()) {
            webView.loadUrl(this.buildShopDetailUrl(false));
        }
    }

    /**
     * The first call returns true and clears firstResume. Later calls return true only when token
     * presence differs from loggedInState, which is then updated. For example, if a user logs in
     * on LoginActivity and comes back, false becomes true and the page reloads with the token in
     * its URL. An unchanged state returns false.
     */
    private boolean shouldRefresh() {
        boolean needRefresh = true;
        if (firstResume) {
            firstResume = false;
        } else {
            if (loggedInState != AppUtils.hasUserToken(this)) {
                loggedInState = AppUtils.hasUserToken(this);
                return true;
            }
            needRefresh = false;
        }
        return needRefresh;
    }

    /**
     * sen is the first argument to addOperateLog, and tid and tn go into the log act.
     */
    private void recordActLog(String tid, String tn, String sen) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(tid);
        userLogAct.setTn(tn);
        UserLogManager.getInstance(this).addOperateLog(sen, 3017, 2, userLogAct);
        Log.d("hixiaoqu", "recordActLog(" + tid + "," + tn + "," + sen + ")");
    }

    /**
     * The same item id is used both as the log target and as the first argument.
     */
    private void recordViewAction(int visitTimes) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(this.shopItemId);
        UserLogManager.getInstance(this).addOperateLog(shopItemId, 3017, visitTimes, userLogAct);
    }

    /**
     * Reads the item count from the application object and shows it on the cart icon.
     */
    final void refreshCartBadge() {
        Integer totalCartNum = HiXiaoQuApplication.getInstance().getCount();
        shoppingCartIcon.setItemCount(totalCartNum.intValue());
    }

    @Override
    protected void onDestroy() {
        // The post listener is an inner class holding this activity, so it is unregistered from
        // the share service config here. Then the closing view entry is logged with 1.
        super.onDestroy();
        if (snsPostListener != null) {
            shareService.getConfig().unregisterListener(snsPostListener);
        }
        recordViewAction(1);
    }
}
