/*
 * Shows the detail screen for one shop item. onCreate reads the shop id, item id and data-source
 * extras from the host activity's intent, and onCreateView inflates and binds the views. It then
 * starts async tasks that load the item and check its favourite state. Once shopItem is set,
 * fillShopItemInfo writes prices, stock, delivery terms, the gallery and shop details into the
 * views, then requests a four-entry list for the shop. Cart, direct-buy, favourite, call and chat
 * actions are routed through listener and callback objects that receive this fragment. Those
 * objects call back into its package-private methods and share state such as shopItem, favId and
 * isOperating through package-visible fields. Scrolling swaps the bottom buy bar for a pinned top
 * copy.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.adapter.CommentAdapter;
import com.ys.android.hixiaoqu.adapter.PhoneNumberAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.net.shop.CallRecordRequest;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.GalleryItem;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.CartTask;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemListTask;
import com.ys.android.hixiaoqu.task.impl.LoadShopItemTask;
import com.ys.android.hixiaoqu.task.impl.AddCallRecordTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.ShopItemScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShopItemScrollView.ScrollChangedListener so the scroll view can report its offset to
 * onScrollChanged. Fields and methods without the private modifier are reachable from other
 * classes in this package, including the listener and callback objects built with this fragment.
 */
public class ShopItemDetailFragment extends BaseFragement implements
        ShopItemScrollView.ScrollChangedListener {

    /**
     * Minimum change in scroll offset, in pixels, between two consecutive reports before
     * onScrollChanged reconsiders which buy bar to show.
     */
    private static final int SCROLL_THRESHOLD = 20;
    private static final int TYPE_CODE = 2;
    /**
     * Quantity used for every merge add-to-cart request; the direct-buy path sets a literal 1
     * instead.
     */
    private static final Integer DEFAULT_NUM = 1;

    private ImageView shopItemImage;

    private RatingBar ratingBar;
    private TextView newPriceText;
    private TextView oldPriceText;
    private TextView descText;

    private TextView galleryNumText;
    private TextView monthSellText;
    private TextView addressText;
    private TextView phoneText;

    private TextView callPhoneText;
    private ListView commentListView;

    private RelativeLayout ratingTotalBar;
    private LinearLayout itemsOfShopLayout;
    private RelativeLayout buyBar;
    private RelativeLayout buyBarTop;
    private ShopItemScrollView scrollView;
    private LinearLayout chatShopLayout;
    private LinearLayout callShopLayout;
    private ImageView galleryImage;
    private LinearLayout emptyCommentLayout;
    private LinearLayout backToShopLayout;
    /**
     * Overlay image that playAddToCartAnimation makes visible and flies toward the top right
     * corner after an add to cart.
     */
    ImageView animItemImage;
    private LayoutInflater layoutInflater;
    private TextView deliveryRangeText;
    private TextView deliveryFreeText;
    private TextView deliveryPriceText;
    private TextView seeAllCommentText;
    private RelativeLayout shopContentLayout;
    private LinearLayout moreShopItemLayout;

    /**
     * The bottom buy bar's add button; topAddToCartButton is its twin in the pinned top bar, and
     * both are package-visible so the callbacks can reach the button that started a request.
     */
    Button addToCartButton;
    private Button buyDirectButton;
    Button topAddToCartButton;
    private Button topBuyDirectButton;
    private TextView topNewPriceText;
    private TextView topOldPriceText;

    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView shopDescText;
    private ImageView shopImage;

    /**
     * Holds the favourite count as plain integer text, which getFavTimes parses back into a
     * number.
     */
    TextView favTimesText;
    private ImageView favoriteImage;
    private ImageView notFavoriteImage;

    private Float basePrice;
    /**
     * Starts at 1.0 and is replaced by the item's price in fillShopItemInfo.
     */
    private Float unitPrice = 1.0F;
    /**
     * Sent as favId in the unfavourite request; this class never assigns it, so it stays "" unless
     * code elsewhere in the package sets it.
     */
    String favId = "";
    /**
     * The loaded item. Nothing in this class assigns it. Several methods guard against null, while
     * fillShopItemInfo, callShop, recordCall, openChat and the price helpers assume it is set.
     */
    ShopItem shopItem;
    /**
     * The user's saved location, read once in onCreate; recordCall adds city and coordinates only
     * when it is non-null.
     */
    private Location location;

    private DisplayImageOptions imageOptions;
    /**
     * Screen width in pixels; animDistanceY is two thirds of it and sets the vertical travel of
     * the cart animation.
     */
    private float screenWidth;
    private float animDistanceY;
    /**
     * Item list handed to CartTask. addToCartMerge appends to this field rather than building a
     * fresh list.
     */
    List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();

    /**
     * Items laid out by fillRecommendItems in two-column rows; nothing in this class adds to the
     * list.
     */
    List<ShopItem> recommendItems = new ArrayList<ShopItem>();

    /**
     * The item id from the intent. It is null if the extra is absent, because it is read without a
     * hasExtra check.
     */
    String shopItemId = "";
    /**
     * Stays "" unless the intent carries a shopId extra; it is sent to the item, list and
     * call-record requests.
     */
    String shopId = "";
    private String shopDataSrc = "";
    /**
     * Chooses how favoriteItem fills the Baidu flag and dataSrc; it defaults to true when the
     * intent lacks the extra.
     */
    private boolean isBaiduData = false;

    // gallery photo urls and their descriptions
    String[] galleryUrls = null;
    String[] galleryDescs = null;

    /**
     * Copy of the item's cover photo URL taken in fillShopItemInfo; getCoverPhotoUrl reads
     * shopItem directly instead.
     */
    String coverPhotoUrl = "";
    private ListView phoneListView = null;
    /**
     * Pattern "##0.00" keeps at least one integer digit and exactly two decimals, so 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");
    /**
     * Set to true just before a favourite or unfavourite request runs, and blocks a second request
     * while it is true; this class never sets it back to false.
     */
    boolean isOperating = false;
    private CommentAdapter commentAdapter;
    /**
     * Optional hook that notifyRefresh calls on every onResume.
     */
    private com.ys.android.hixiaoqu.fragement.shop.ShopItemDetailFragment.RefreshListener refreshListener;
    /**
     * Title and message of the out-of-delivery-range confirmation dialog, loaded once in
     * bindViews.
     */
    private String deliveryTitle;
    private String deliveryMessage;
    /**
     * Top of the bottom buy bar and top of the scroll view, both cached on the first scroll
     * report.
     */
    private int buyBarTopY;
    private int scrollViewTop;
    /**
     * Adapter for the phone chooser list, rebuilt on each showPhoneChooser call and
     * package-visible for the item click listener.
     */
    PhoneNumberAdapter phoneNumberAdapter;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept so fillRecommendItems can inflate rows after onCreateView has returned.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Reads the saved location only while the fragment is attached, because the preferences
        // need the activity as context.
        if (isAdded()) {
            location = AppPreferences.getUserLocation(getActivity());
        }

        // Reads the ids from the host activity's intent, so this fragment only works inside an
        // activity started with these extras.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("shopId")) {
            shopId = intent.getStringExtra("shopId");
        }
        shopItemId = intent.getStringExtra("shopItemId");
        shopDataSrc = intent.getStringExtra("shopDataSrc");
        isBaiduData = intent.getBooleanExtra("isBaiduData", true);

        screenWidth = NetworkUtil.getScreenWidth(getActivity());
        // For example, a 1080-pixel-wide screen gives animDistanceY = 1080 * 2 / 3 = 720.
        animDistanceY = screenWidth * 2 / 3;
        // The shop placeholder drawable is shown both for an empty URI and for a failed load.
        // Images are cached on disk and decoded as RGB_565, which uses 2 bytes per pixel instead
        // of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.ys.android.hixiaoqu.R.drawable.ic_dvshop)
                .showImageOnFail(com.ys.android.hixiaoqu.R.drawable.ic_dvshop).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching to the container; the fragment manager adds the returned
        // view.
        View view = layoutInflater.inflate(
                com.ys.android.hixiaoqu.R.layout.shop_item_detail, viewGroup,
                false);
        // The loading indicator opened here is dismissed at the end of fillShopItemInfo, once the
        // item data is in the views.
        loadingEnabled = true;
        showLoading();
        // Views and listeners must be bound before the tasks start, because their callbacks write
        // into these views.
        bindViews(view, layoutInflater);
        loadShopInfo();
        loadShopItem();
        return view;
    }

    /**
     * Asks the server whether the signed-in user has already favourited this item. The task is
     * created in every case but executed only when the fragment is attached and a user token
     * exists; otherwise the heart stays in the not-favourite state set by setListeners.
     */
    private void loadShopItem() {

        CheckFavouriteTask checkFavouriteTask = new CheckFavouriteTask(
                getActivity(), new FavoriteStateCallback(this));
        if (isAdded() && AppUtils.hasUserToken(getActivity())) {
            FavouriteRequest favouriteRequest = new FavouriteRequest();
            favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
            favouriteRequest.setFavType("Item");
            favouriteRequest.setFavObjId(shopItemId);
            checkFavouriteTask.execute(favouriteRequest);
        }
    }

    /**
     * Looks up every view once and keeps it in a field. It then loads the delivery dialog strings
     * and attaches the click listeners.
     */
    private void bindViews(View view, LayoutInflater layoutInflater) {

        favTimesText = (TextView) view.findViewById(com.ys.android.hixiaoqu.R.id.tvFavTimes);
        shopContentLayout = (RelativeLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.rlShopContent);
        callPhoneText = (TextView) view.findViewById(com.ys.android.hixiaoqu.R.id.tvCallPhone);
        itemsOfShopLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.llItemsOfShop);
        buyBar = (RelativeLayout) view.findViewById(com.ys.android.hixiaoqu.R.id.buyBar);
        // The bottom bar starts visible and the top copy hidden; onScrollChanged swaps them later.
        buyBar.setVisibility(View.VISIBLE);
        buyBarTop = (RelativeLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.buyBarTop);
        buyBarTop.setVisibility(View.GONE);

        scrollView = (ShopItemScrollView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.svShopItemDetail);
        // Registers this fragment so the scroll view reports offsets to onScrollChanged.
        scrollView.setScrollListener(this);
        seeAllCommentText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.tvSeeAllComment);
        deliveryRangeText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.deliveryRange);

        deliveryFreeText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.deliveryFree);
        deliveryPriceText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.deliveryPrice);

        commentListView = (ListView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.lvShopItemDetailComments);
        ratingTotalBar = (RelativeLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.rlRatingTotalBar);

        phoneText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.shop_phone_number);
        addressText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.shop_address);
        shopItemImage = (ImageView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.shopItemImage);
        favoriteImage = (ImageView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.isFavorite);
        notFavoriteImage = (ImageView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.isNotFavorite);
        galleryImage = (ImageView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.ivItemsGallery);
        ratingBar = (RatingBar) view.findViewById(com.ys.android.hixiaoqu.R.id.rbStar);
        descText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.shop_item_desc);
        galleryNumText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.tvGalleryNum);
        monthSellText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.monthSellNum);

        chatShopLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.chat_shop);
        callShopLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.call_shop);

        emptyCommentLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.llEmptyComment);
        backToShopLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.llBackToShop);
        animItemImage = (ImageView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.ivAnimItem);
        shopImage = (ImageView) view.findViewById(com.ys.android.hixiaoqu.R.id.ivShop);
        moreShopItemLayout = (LinearLayout) view
                .findViewById(com.ys.android.hixiaoqu.R.id.moreShopitem);

        // Both buy bars include views with the same ids, so each lookup starts from its bar
        // container. A plain view-wide findViewById would return the same widget for both bars.
        newPriceText = (TextView) view.findViewById(com.ys.android.hixiaoqu.R.id.buyBar)
                .findViewById(com.ys.android.hixiaoqu.R.id.new_item_price);
        oldPriceText = (TextView) view.findViewById(com.ys.android.hixiaoqu.R.id.buyBar)
                .findViewById(com.ys.android.hixiaoqu.R.id.old_item_price);
        addToCartButton = (Button) view.findViewById(com.ys.android.hixiaoqu.R.id.buyBar)
                .findViewById(com.ys.android.hixiaoqu.R.id.btnAddToCart);
        buyDirectButton = (Button) view.findViewById(com.ys.android.hixiaoqu.R.id.buyBar)
                .findViewById(com.ys.android.hixiaoqu.R.id.btnBuyDirect);

        topNewPriceText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.buyBarTop)
                .findViewById(com.ys.android.hixiaoqu.R.id.new_item_price);
        topOldPriceText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.buyBarTop)
                .findViewById(com.ys.android.hixiaoqu.R.id.old_item_price);
        topAddToCartButton = (Button) view
                .findViewById(com.ys.android.hixiaoqu.R.id.buyBarTop)
                .findViewById(com.ys.android.hixiaoqu.R.id.btnAddToCart);
        topBuyDirectButton = (Button) view
                .findViewById(com.ys.android.hixiaoqu.R.id.buyBarTop)
                .findViewById(com.ys.android.hixiaoqu.R.id.btnBuyDirect);

        shopNameText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.tvShopName);
        shopAddressText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.tvShopAddress);
        shopDescText = (TextView) view
                .findViewById(com.ys.android.hixiaoqu.R.id.tvShopDesc);

        // Loaded here once so the two confirmation dialogs can reuse them.
        deliveryTitle = ResourceUtils.getText(getActivity(),
                com.ys.android.hixiaoqu.R.string.confirm_delivery_title);
        deliveryMessage = ResourceUtils.getText(getActivity(),
                com.ys.android.hixiaoqu.R.string.confirm_delivery_message);

        setListeners(layoutInflater);
    }

    /**
     * Resets the favourite icons and attaches one listener object per clickable area, each holding
     * a reference to this fragment.
     */
    private void setListeners(LayoutInflater layoutInflater) {

        // not a favorite until the server says otherwise
        setFavoriteState(false);

        // The filled heart is the visible one when the item is a favourite, so clicking it
        // unfavourites; clicking the empty heart favourites.
        favoriteImage.setOnClickListener(new ShopItemUnfavClickListener(this));
        notFavoriteImage.setOnClickListener(new ShopItemFavClickListener(this));

        galleryImage.setOnClickListener(new GalleryClickListener(this));
        addToCartButton
                .setOnClickListener(new DetailAddToCartClickListener(this));
        topAddToCartButton.setOnClickListener(new DetailTopAddToCartClickListener(this));
        buyDirectButton
                .setOnClickListener(new DetailDirectBuyClickListener(this));
        topBuyDirectButton.setOnClickListener(new DetailTopDirectBuyClickListener(this));
        shopItemImage
                .setOnClickListener(new ImagePreviewClickListener(this));
        chatShopLayout.setOnClickListener(new ShopChatClickListener(this));
        ratingTotalBar
                .setOnClickListener(new ShopCommentClickListener(this));
        callShopLayout.setOnClickListener(new ShopCallClickListener(this));
        shopContentLayout.setOnClickListener(new ShopInfoClickListener(this));
        moreShopItemLayout.setOnClickListener(new MoreShopItemClickListener(
                this));

    }

    /**
     * Builds a one-unit cart entry from the loaded item, copying price, stock, old price and every
     * delivery field. It stores the entry on the application singleton instead of sending it
     * through CartTask, then opens the cart screen. Requires shopItem to be non-null.
     */
    final void addDirectBuyToCart() {
        ShoppingCartItem item = new ShoppingCartItem();
        item.setItemId(shopItem.getItemId());
        item.setItemName(shopItem.getItemName());
        item.setItemPhotoUrl(shopItem.getItemCoverPhotoUrl());
        item.setShopId(shopItem.getShopId());
        item.setShopName(shopItem.getShopName());
        item.setNum(1);
        item.setLeftNum(shopItem.getLeftNum());
        item.setPrice(shopItem.getPrice());
        item.setUnitCode(shopItem.getUnitCode());
        item.setIsChecked("True");
        item.setOldPrice(shopItem.getOldPrice());
        item.setFreeDeliveryPrice(shopItem.getFreeDeliveryPrice());
        item.setDeliveryPrice(shopItem.getDeliveryPrice());
        item.setItemDeliveryPrice(shopItem.getItemDeliveryPrice());
        item.setDeliveryCalRule(shopItem.getDeliveryCalRule());
        item.setItemFreeDeliveryNum(shopItem.getItemFreeDeliveryNum());
        HiXiaoQuApplication.getInstance().setCartItem(item);

        Intent intent = new Intent();
        // The buy_type extra tells the cart screen that this is a direct purchase, not a view of
        // the saved cart.
        intent.putExtra("buy_type", "BUY_TYPE_DIRECT");
        intent.setClass(getActivity(), NewShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * Handles both direct-buy buttons. It logs the click, sends anonymous users to login, and then
     * either buys at once or asks for confirmation when the item is outside the user's delivery
     * range.
     */
    final void onDirectBuyClick() {
        if (isAdded()) {
            // The log entry is written before the buttonDisabled check, so even clicks that are
            // then ignored are recorded.
            UserLogAct activity = new UserLogAct();
            activity.setTid(shopItemId);
            activity.setTn("直接购买");
            UserLogManager.getInstance(getActivity()).addOperateLog(
                    shopItemId, 104, 2, activity);
        }

        // buttonDisabled is inherited; while it is true the click does nothing beyond the log
        // entry.
        if (!buttonDisabled) {
            if (!AppUtils.hasUserToken(getActivity())) {
                goToLogin();
                return;
            }
            // hasStock already implies a non-null shopItem, so this branch needs a loaded,
            // in-stock item and an attached fragment.
            if (hasStock() && isAdded() && shopItem != null) {
                // Outside the delivery range the confirmation dialog is shown instead, with
                // DirectBuyConfirmCallback as its callback.
                if (isDeliverable()) {
                    addDirectBuyToCart();
                } else {
                    DialogUtil.showEffectDialog(getActivity(), deliveryTitle,
                            deliveryMessage, false, new DirectBuyConfirmCallback(
                                    this), null);
                }
            } else if (shopItem == null) {
                // The item has not been loaded yet.
                showLongToast(ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.shop_not_init_finish));
            } else {
                // Reached when the item is loaded but stock is zero or less, or when the fragment
                // is detached.
                showLongToast(ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.set_shopping_num));
            }
        }

    }

    /**
     * Sends an ADD_CART request holding one entry of DEFAULT_NUM units with action type "Merge"
     * for this item id, alongside an empty ProductSpec. AddToCartCallback receives the button and
     * which bar it belongs to.
     */
    void addToCartMerge(Button addButton, boolean isBottom) {
        CartTask cartTask = new CartTask(getActivity(), new AddToCartCallback(this,
                isBottom, addButton));
        ProductSpec productSpec = new ProductSpec();
        cartTask.setAction("ADD_CART");
        ShoppingCartItem item = new ShoppingCartItem();
        item.setIsChecked("True");
        item.setItemId(shopItemId);
        item.setNum(DEFAULT_NUM);
        item.setActionType("Merge");
        cartItems.add(item);
        cartTask.setCartItems(cartItems);
        loadingEnabled = true;
        // The button is disabled before the task runs, so repeated taps cannot queue duplicate
        // requests; the callback is given the button.
        disableButton(addButton);
        cartTask.execute(productSpec);
    }

    /**
     * Shared handler for both add-to-cart buttons; isBottom is true for the button in the bottom
     * bar. It follows the same order as onDirectBuyClick: log, login check, stock check, delivery
     * check.
     */
    final void onAddToCartClick(Button addButton, boolean isBottom) {

        if (isAdded()) {
            UserLogAct activity = new UserLogAct();
            activity.setTid(shopItemId);
            activity.setTn("加入购物车");
            UserLogManager.getInstance(getActivity()).addOperateLog(
                    shopItemId, 104, 2, activity);
        }

        if (!buttonDisabled) {
            if (!AppUtils.hasUserToken(getActivity())) {
                goToLogin();
                return;
            }
            // hasStock returns false for a null shopItem, so the else-if below separates "not
            // loaded" from "out of stock".
            if (hasStock()) {
                if (isDeliverable()) {
                    addToCartMerge(addButton, isBottom);
                } else {
                    // The dialog's callback, AddToCartTask, holds the same button and bar flag so
                    // the request can go ahead once the user confirms.
                    DialogUtil.showEffectDialog(getActivity(), deliveryTitle,
                            deliveryMessage, false, new AddToCartTask(this,
                                    addButton, isBottom), null);
                }
            } else if (shopItem == null) {
                showLongToast(ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.shop_not_init_finish));
            } else {
                showLongToast(ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.set_shopping_num));
            }
        }

    }

    /**
     * True when the item ships everywhere ("All") or its range equals the saved city id of the
     * user. For example, range "All" gives true, and a range equal to the user's city id gives
     * true; any other range, including null, gives false. A null shopItem also gives false. When
     * the range is not "All", the saved location must be non-null.
     */
    private boolean isDeliverable() {
        boolean isDeliverable = false;
        if (shopItem != null) {
            String deliveryCityRange = shopItem.getDeliveryCityRange();
            if ("All".equals(deliveryCityRange)) {
                isDeliverable = true;
            } else if (AppPreferences.getUserLocation(getActivity()).getCityId()
                    .equals(deliveryCityRange)) {
                isDeliverable = true;
            } else {
                isDeliverable = false;
            }
        }
        return isDeliverable;
    }

    /**
     * Flies the overlay image right by screenWidth - 144 and up by animDistanceY while fading to
     * half opacity. On a 1080-pixel screen it moves (936, -720) pixels. CartAnimationListener
     * receives the button that started the add.
     */
    void playAddToCartAnimation(Button addButton) {
        AnimationSet set = new AnimationSet(true);
        float leftDistance = screenWidth - 72 * 2;
        TranslateAnimation leftToRightAnim = new TranslateAnimation(0,
                leftDistance, 0, 0 - animDistanceY);
        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.5f);
        RotateAnimation rotateAnim = new RotateAnimation(0, 360, 0, 0);
        set.addAnimation(leftToRightAnim);
        set.addAnimation(alphaAnim);
        // The settings on the set apply to its children: 800 ms, speeding up toward the end.
        set.setDuration(800);
        set.setInterpolator(new AccelerateInterpolator());
        animItemImage.setVisibility(View.VISIBLE);
        set.setAnimationListener(new CartAnimationListener(this, addButton));
        animItemImage.startAnimation(set);
    }

    /**
     * Does nothing until setRefreshListener has been called.
     */
    final void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Zero or negative stock counts as out of stock, as does an item that has not been loaded.
     */
    private boolean hasStock() {
        return shopItem != null && shopItem.getLeftNum() > 0;
    }

    /**
     * Updates the heart at once and then sends the unfavourite request. A second call while
     * isOperating is true only shows a "busy" toast.
     */
    final void unfavoriteItem() {
        if (isOperating) {
            showLongToast(ResourceUtils.getText(getActivity(),
                    com.ys.android.hixiaoqu.R.string.progress_operating));
            return;
        }
        setFavoriteState(false);
        FavoriteTask favoriteTask = new FavoriteTask(getActivity(),
                new CancelFavCallback(this));
        if (isAdded()) {
            FavouriteRequest favouriteRequest = new FavouriteRequest();
            favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
            favouriteRequest.setFavType("Item");
            favouriteRequest.setFavObjId(shopItemId);
            // favId starts as "".
            favouriteRequest.setFavId(favId);
            // paid is false for the unfavourite request and true for the favourite request.
            favouriteRequest.setPaid(false);
            isOperating = true;
            favoriteTask.execute(favouriteRequest);
        }
    }

    /**
     * Sends anonymous users to login without touching the heart or isOperating. Otherwise it shows
     * the filled heart at once and sends the favourite request, and AddFavCallback handles the
     * reply.
     */
    final void favoriteItem() {
        if (isOperating) {
            showLongToast(ResourceUtils.getText(getActivity(),
                    com.ys.android.hixiaoqu.R.string.progress_operating));
            return;
        }

        if (!AppUtils.hasUserToken(getActivity())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {

            setFavoriteState(true);
            FavoriteTask favoriteTask = new FavoriteTask(getActivity(),
                    new AddFavCallback(this));
            if (isAdded()) {
                // The request carries the user id, the literal "Item" as favType and the item id
                // as favObjId. loadShopItem and unfavoriteItem use the same layout.
                FavouriteRequest favouriteRequest = new FavouriteRequest();
                favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
                favouriteRequest.setFavType("Item");
                favouriteRequest.setFavObjId(shopItemId);
                favouriteRequest.setDataSrc(shopDataSrc);
                // For Baidu data, dataSrc is overwritten with "-1" instead of shopDataSrc.
                // isFromBaiduLbs carries the flag as the text "True" or "False".
                if (isBaiduData) {
                    favouriteRequest.setIsFromBaiduLbs("True");
                    favouriteRequest.setDataSrc("-1");
                } else {
                    favouriteRequest.setIsFromBaiduLbs("False");
                }
                // name carries the item name, or "" while the item is not loaded yet.
                favouriteRequest.setName(shopItem == null ? "" : shopItem.getItemName());
                favouriteRequest.setPaid(true);
                isOperating = true;
                favoriteTask.execute(favouriteRequest);
            }
        }
    }

    /**
     * Parses the favourite count text. fillShopItemInfo always writes an integer there, but any
     * non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    final Integer getFavTimes() {
        return Integer.valueOf(favTimesText.getText().toString());
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden icon keeps its space and the visible one does
     * not shift.
     */
    void setFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favoriteImage.setVisibility(View.VISIBLE);
            notFavoriteImage.setVisibility(View.INVISIBLE);
        } else {
            favoriteImage.setVisibility(View.INVISIBLE);
            notFavoriteImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the item load. ItemDetail's returnPolicy and tips fields carry the shop id and the
     * item id to the task, and ShopItemLoadCallback handles the result.
     */
    private void loadShopInfo() {
        LoadShopItemTask shopItemTask = new LoadShopItemTask(getActivity(),
                new ShopItemLoadCallback(this));
        ItemDetail itemDetail = new ItemDetail();
        itemDetail.setReturnPolicy(shopId);
        itemDetail.setTips(shopItemId);
        shopItemTask.execute(itemDetail);
    }

    /**
     * Writes the loaded item into every view, then requests the shop's list and dismisses the
     * loading indicator. Requires shopItem to be non-null, since most lines read it without a
     * check.
     */
    final void fillShopItemInfo() {
        // The cover image is loaded only while attached and when a cover URL exists; clearing the
        // background first removes the placeholder drawable behind it.
        if (isAdded() && !StringUtils.isBlank(shopItem.getItemCoverPhotoUrl())) {
            float screenWidth = this.screenWidth;
            float f = animDistanceY;
            shopItemImage.setBackgroundResource(0);
            String shopItemUrl = StringUtils.appendLargeSuffix(shopItem
                    .getItemCoverPhotoUrl());
            ImageLoader.getInstance()
                    .displayImage(shopItemUrl, shopItemImage, imageOptions);
        }

        unitPrice = shopItem.getPrice();

        ratingBar.setRating(shopItem.getItemStar());
        // The category line and the preset-technique line are prefixed only when a description
        // exists. Each prefix is added only when its value is non-null, and each ends with a
        // newline.
        if (!StringUtils.isBlank(shopItem.getItemDesc())) {
            String descTextValue = "";
            if (shopItem.getItemCategoryName() != null) {
                descTextValue += "商品类别：" + shopItem.getItemCategoryName() + "\n";
            }
            if (shopItem.getPreseTech() != null) {
                descTextValue += ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.prese_tech_text)
                        + "：" + shopItem.getPreseTech() + "\n";
            }
            descText.setText(descTextValue + shopItem.getItemDesc());
        }

        // The unit label comes from the application's unit lookup and is appended to every price
        // and stock line.
        String unitText = HiXiaoQuApplication.getInstance().getUnitOf(
                shopItem.getUnitCode());
        setNewPriceText(unitText);
        setTopPriceText(unitText);
        galleryNumText.setText(shopItem.getItemGallery().size() + "");
        // With 30 sold this month, 5 left and unit u, the text reads "月销售30u,还剩5u". With no stock
        // it ends with ",暂时没有存货".
        String monthSellPart = "月销售" + shopItem.getMonthSellNum() + unitText;
        String leftText = shopItem.getLeftNum() > 0 ? monthSellPart + ",还剩"
                + shopItem.getLeftNum() + unitText : monthSellPart + ",暂时没有存货";
        monthSellText.setText(leftText);
        coverPhotoUrl = shopItem.getItemCoverPhotoUrl();
        loadGallery(shopItem);

        addressText.setText(shopItem.getAddress());
        phoneText.setText(shopItem.getShopPhone());
        callPhoneText.setText(shopItem.getShopPhone());
        // The shop header wraps the shop name in full-width brackets after the "店铺信息" label.
        shopNameText.setText("店铺信息（" + shopItem.getShopName() + "）");
        if (StringUtils.isBlank(shopItem.getAddress())) {
            shopAddressText.setVisibility(View.GONE);
        } else {
            shopAddressText.setVisibility(View.VISIBLE);
            shopAddressText.setText(shopItem.getAddress());
        }
        shopDescText.setText(shopItem.getShopDesc());

        if (!StringUtils.isBlank(shopItem.getShopUrl())) {
            String shopImageUrl = StringUtils.appendSmallSuffix(shopItem
                    .getShopUrl());
            ImageLoader.getInstance()
                    .displayImage(shopImageUrl, shopImage, imageOptions);
        }

        // Shows the comment total through a formatted resource. It requires getCommentNum to be
        // non-null.
        seeAllCommentText.setText(ResourceUtils.getFormattedString(
                getActivity(), com.ys.android.hixiaoqu.R.string.shopinfo_comment_total,
                shopItem.getCommentNum().toString()));
        // A blank range text shows the empty-content string; otherwise the range text is inserted
        // into the delivery message.
        if (StringUtils.isBlank(shopItem.getDeliveryCityRangeText())) {
            deliveryRangeText
                    .setText(ResourceUtils.getText(getActivity(),
                            com.ys.android.hixiaoqu.R.string.empty_shop_content));
        } else {
            deliveryRangeText.setText(ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.delivery_msg,
                    shopItem.getDeliveryCityRangeText()));
        }
        fillDeliveryInfo();
        // The adapter is created only on the first call; a later call reattaches the existing
        // adapter and leaves its comment list as it was.
        if (commentAdapter == null && isAdded()) {
            commentAdapter = new CommentAdapter(getActivity());
            commentAdapter.setShowShopItem(false);
            if (shopItem != null && shopItem.getRecentComments() != null) {
                commentAdapter.setComments(shopItem.getRecentComments());
            } else {
                commentAdapter.setComments(new ArrayList());
            }
        }
        commentListView.setAdapter(commentAdapter);

        // Both bars are disabled when there is no stock; nothing in this class enables them again.
        if (!hasStock()) {
            disableBuyBar();
            disableBuyBarTop();
        }
        if (shopItem.getRecentComments() == null || shopItem.getRecentComments().size() == 0) {
            emptyCommentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyCommentLayout.setVisibility(View.GONE);
        }
        // A missing count is shown as 0, so the text always parses in getFavTimes.
        Integer favTimes = shopItem.getFavTimes();
        if (favTimes == null) {
            favTimes = 0;
        }
        String favText = favTimes + "";
        favTimesText.setText(favText);
        // Runs after the views are filled, and the loading indicator is dismissed last.
        loadComments();
        dismissLoading();
    }

    /**
     * Disables both top-bar buttons and gives them the disabled background; disableBuyBar does the
     * same for the bottom bar.
     */
    private void disableBuyBarTop() {
        topAddToCartButton.setEnabled(false);
        topBuyDirectButton.setEnabled(false);
        topAddToCartButton.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(
                        com.ys.android.hixiaoqu.R.drawable.btn_round_borders_disabled));
        topBuyDirectButton.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(
                        com.ys.android.hixiaoqu.R.drawable.btn_round_borders_disabled));
    }

    private void disableBuyBar() {

        addToCartButton.setEnabled(false);
        buyDirectButton.setEnabled(false);
        addToCartButton.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(
                        com.ys.android.hixiaoqu.R.drawable.btn_round_borders_disabled));
        buyDirectButton.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(
                        com.ys.android.hixiaoqu.R.drawable.btn_round_borders_disabled));

    }

    /**
     * Writes the bottom bar prices as "￥price" plus the yuan label, "/" and the unit. The
     * strike-through flags are set on the old-price line every time.
     */
    private void setNewPriceText(String unitText) {
        newPriceText.setText("￥"
                + shopItem.getPrice()
                + ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        // When the old price rounds to zero cents, the "原价" line shows the current price instead.
        if (StringUtils.roundToCents(shopItem.getOldPrice()) == 0) {
            oldPriceText.setText("原价："
                    + shopItem.getPrice()
                    + ResourceUtils.getText(getActivity(),
                            com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        } else {
            oldPriceText.setText("原价："
                    + shopItem.getOldPrice()
                    + ResourceUtils.getText(getActivity(),
                            com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        }
        // Hides the old price when it equals the current price. This class only ever makes it
        // INVISIBLE, never VISIBLE again.
        if (isSamePrice()) {
            oldPriceText.setVisibility(View.INVISIBLE);
        }
        oldPriceText.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Same text rules as setNewPriceText, applied to the pinned top bar, so both bars show the
     * same prices.
     */
    private void setTopPriceText(String unitText) {
        topNewPriceText.setText("￥"
                + shopItem.getPrice()
                + ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        if (StringUtils.roundToCents(shopItem.getOldPrice()) == 0) {
            topOldPriceText.setText("原价："
                    + shopItem.getPrice()
                    + ResourceUtils.getText(getActivity(),
                            com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        } else {
            topOldPriceText.setText("原价："
                    + shopItem.getOldPrice()
                    + ResourceUtils.getText(getActivity(),
                            com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);
        }
        if (isSamePrice()) {
            topOldPriceText.setVisibility(View.INVISIBLE);
        }
        topOldPriceText.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Compares the two prices as exact floats, so 9.90 and 9.9 match. Both getters must return
     * non-null values.
     */
    private boolean isSamePrice() {
        return shopItem.getPrice().floatValue() == shopItem.getOldPrice()
                .floatValue();
    }

    /**
     * Fills the two delivery lines. Under the "Shop" rule, delivery is free above a shop-wide
     * order total; under any other rule, the terms are a free item count and a per-item price. The
     * rule must be non-null, because equals is called on it.
     */
    private void fillDeliveryInfo() {
        if (shopItem.getDeliveryCalRule().equals("Shop")) {
            String deliveryText = ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.delivery_price_free,
                    shopItem.getFreeDeliveryPrice() + "");
            String deliveryPriceString = ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.delivery_price,
                    shopItem.getFreeDeliveryPrice() + "",
                    shopItem.getDeliveryPrice() + "");
            // A free-delivery threshold of 0 replaces the text with "包邮" and hides the delivery
            // price line.
            if (shopItem.getFreeDeliveryPrice() == 0) {
                deliveryText = "包邮";
                deliveryPriceText.setVisibility(View.GONE);
            }

            deliveryFreeText.setText(deliveryText);
            deliveryPriceText.setText(deliveryPriceString);
        } else {
            // delivery is charged per item
            String unitStr = HiXiaoQuApplication.getInstance().getUnitOf(
                    shopItem.getUnitCode());
            String deliveryText = ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.delivery_price_free_item,
                    shopItem.getItemFreeDeliveryNum() + "", unitStr);
            String deliveryPriceString = ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.delivery_price_item,
                    shopItem.getItemFreeDeliveryNum() + "", unitStr,
                    shopItem.getItemDeliveryPrice() + "");
            deliveryFreeText.setText(deliveryText);
            deliveryPriceText.setText(deliveryPriceString);
        }
    }

    /**
     * Builds parallel URL and description arrays in gallery order, with large-size URLs. For
     * example, 3 gallery entries give two arrays of length 3. An empty gallery hides the count and
     * the gallery button.
     */
    private void loadGallery(ShopItem galleryShopItem) {
        galleryUrls = new String[galleryShopItem.getItemGallery().size()];
        galleryDescs = new String[galleryShopItem.getItemGallery().size()];
        int index = 0;
        for (GalleryItem galleryItem : galleryShopItem.getItemGallery()) {
            galleryUrls[index] = StringUtils.appendLargeSuffix(galleryItem
                    .getPhotoUrl());
            galleryDescs[index++] = galleryItem.getDesc();
        }
        // The arrays were just allocated, so only the length check can be true here.
        if (galleryUrls == null || galleryUrls.length == 0) {
            galleryNumText.setVisibility(View.INVISIBLE);
            galleryImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Opens the login screen; the fragment stays in the back stack.
     */
    final void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the tap and reads the shop phone text. A blank number shows a toast. A list of numbers
     * opens a chooser, and a single number opens a confirmation dialog whose callback places the
     * call. Requires a loaded shopItem.
     */
    final void callShop() {
        if (isAdded()) {
            UserLogAct activity = new UserLogAct();
            activity.setTid(shopItemId);
            activity.setTn("拨号商家");
            UserLogManager.getInstance(getActivity()).addOperateLog(
                    shopItemId, 104, 2, activity);
        }

        final String phoneNumberText = shopItem.getShopPhone();
        if (StringUtils.isBlank(phoneNumberText)) {
            showToast(ResourceUtils.getText(getActivity(),
                    com.ys.android.hixiaoqu.R.string.call_dialog_number_invalidate));
        } else {
            // ItemCallPhoneTask is the dialog callback for both the chooser and the single-number
            // confirmation.
            ItemCallPhoneTask pickTask = new ItemCallPhoneTask(this, phoneNumberText);
            if (isAdded()) {
                String title = getActivity().getString(
                        com.ys.android.hixiaoqu.R.string.call_dialog_call_title);
                String content = getActivity().getString(
                        com.ys.android.hixiaoqu.R.string.call_dialog_call)
                        + ":" + phoneNumberText;
                // several comma separated numbers: let the user pick one
                if (splitPhoneNumbers(phoneNumberText).length > 1) {
                    showPhoneChooser(phoneNumberText, pickTask);
                } else {
                    DialogUtil.showEffectDialog(getActivity(), title, content,
                            false, pickTask, null);
                }
            }

        }
    }

    /**
     * Splits on commas without trimming. "111,222" gives 2 entries, while "111," gives 1 because
     * String.split drops trailing empty strings.
     */
    final String[] splitPhoneNumbers(String phoneNumberText) {
        return phoneNumberText.split(",");
    }

    /**
     * Shows the numbers in a ListView inside a custom dialog with an empty message. Taps on the
     * list go to ItemPhoneNumberClickListener, which can reach this fragment's adapter field.
     */
    private void showPhoneChooser(String phoneNumberText,
            DialogCallback callback) {
        phoneListView = new ListView(getActivity());
        phoneNumberAdapter = new PhoneNumberAdapter(getActivity());
        phoneNumberAdapter.setPhoneNumbers(phoneNumberText.split(","));
        phoneListView.setAdapter(phoneNumberAdapter);
        phoneListView.setOnItemClickListener(new ItemPhoneNumberClickListener(this));
        String title = getActivity().getString(
                com.ys.android.hixiaoqu.R.string.call_dialog_select_number);
        DialogUtil.showCustomDialog(getActivity(), title, "", false, callback,
                phoneListView);
    }

    /**
     * Records the call before dialing. ACTION_CALL dials without further confirmation and needs
     * the CALL_PHONE permission. The URI is the str_tel resource followed by the number.
     */
    final void callNumber(String phoneNumberText) {
        recordCall(phoneNumberText);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse(ResourceUtils.getText(getActivity(),
                        com.ys.android.hixiaoqu.R.string.str_tel)
                        + phoneNumberText));
        startActivity(intent);
    }

    /**
     * Requires a loaded shopItem, because the record's shop id and name come from it.
     */
    private void recordCall(String phoneNumber) {

        // The call is stored locally through PhoneRecordsDao and also reported by
        // AddCallRecordTask, which has no callback.
        Record record = new Record();
        record.setPhoneNumber(phoneNumber);
        // The local record takes the shop id from shopItem, while the server request below uses
        // the shopId intent extra, which may be "".
        record.setShopId(shopItem.getShopId());
        record.setShopName(shopItem.getShopName());
        // Preferences, the DAO and the task all need the activity as context, so nothing is stored
        // or sent while detached.
        if (isAdded()) {
            record.setUserId(AppPreferences.getUserId(getActivity()));
            record.setTime(System.currentTimeMillis());
            PhoneRecordsDao phoneRecordsDao = new PhoneRecordsDao(getActivity());
            phoneRecordsDao.insertRecord(record);
            AddCallRecordTask addCallRecordTask = new AddCallRecordTask(getActivity(),
                    null);
            CallRecordRequest callRecordRequest = new CallRecordRequest();
            // The report carries the user id, the community id, the shop id and the dialed
            // number as callNo.
            callRecordRequest.setUserId(AppPreferences.getUserId(getActivity()));
            // The community id is read fresh from preferences and must be non-null; city and
            // coordinates come from the location cached in onCreate.
            callRecordRequest.setCommunityId(AppPreferences.getUserLocation(getActivity())
                    .getCommunityId());
            callRecordRequest.setShopId(shopId);
            callRecordRequest.setCallNo(phoneNumber);
            // The request goes out without city and coordinates when no location was saved.
            if (location != null) {
                callRecordRequest.setCityId(location.getCityId());
                callRecordRequest.setLatLng(location.getLatLng());
            }
            addCallRecordTask.execute(callRecordRequest);
        }
    }

    /**
     * Opens a chat with the shop owner when the shop has an IM account, using the IM user name
     * built from the owner's phone and the shop user id. The same name is passed as both userId
     * and chatUserName. Otherwise it shows a toast.
     */
    final void openChat() {
        if (isImEnabled()) {
            String chatUserName = ChatService.getInstance(getActivity())
                    .buildImUserName(shopItem.getShopOwnerPhone(),
                            shopItem.getShopUserId());
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("userId", chatUserName);
            intent.putExtra("chatUserName", chatUserName);
            intent.putExtra("toChatUserShowText", shopItem.getShopName());
            startActivity(intent);
        } else {
            showToast(ResourceUtils.getText(getActivity(),
                    com.ys.android.hixiaoqu.R.string.not_enable_im));
        }
    }

    /**
     * Case-insensitive match, so "True", "TRUE" and "true" enable chat, while null or any other
     * text does not. Requires a loaded shopItem.
     */
    private boolean isImEnabled() {
        return shopItem.getHasIMAcct() != null
                && shopItem.getHasIMAcct().toLowerCase()
                        .equals("True".toLowerCase());
    }

    /**
     * Calls the refresh hook and logs the view with the same id and code 104 as the action logs,
     * but with 0 where the actions pass 2.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyRefresh();
        if (isAdded()) {
            UserLogManager.getInstance(getActivity()).addOperateLog(
                    shopItemId, 104, 0, null);
        }
    }

    /**
     * Logs leaving the screen with 1 in the slot where onResume passes 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isAdded()) {
            UserLogManager.getInstance(getActivity()).addOperateLog(
                    shopItemId, 104, 1, null);
        }
    }

    /**
     * Height of the bottom buy bar; 0 means not yet measured.
     */
    private int buyBarHeightValue = 0;
    /**
     * Offset from the previous scroll report, compared with the new one to apply the threshold.
     */
    private long lastScrollY = 0;

    // Swaps the bottom buy bar for the top one once it has scrolled out of view.
    @Override
    public void onScrollChanged(int scrollY) {
        // Measured lazily on the first report, when layout has finished. A measured height of 0
        // leaves the guard true, so the values are read again on the next report.
        if (buyBarHeightValue == 0) {
            buyBarHeightValue = buyBar.getHeight();
            buyBarTopY = buyBar.getTop();
            scrollViewTop = scrollView.getTop();
        }
        // Jumps of at least 20 pixels are acted on. With lastScrollY at 100, a report of 115
        // changes nothing, and a report of 125 re-evaluates.
        if (Math.abs(scrollY - lastScrollY) >= SCROLL_THRESHOLD) {
            // With the bar's top at 500 and its height 100, offset 520 shows the top bar and
            // offset 450 shows the bottom bar. Any offset above 500 takes the first branch, so the
            // second branch in effect covers offsets of 500 or less.
            if (scrollY > buyBarTopY) {
                buyBar.setVisibility(View.GONE);
                buyBarTop.setVisibility(View.VISIBLE);
            } else if (scrollY <= buyBarTopY + buyBarHeightValue) {
                buyBar.setVisibility(View.VISIBLE);
                buyBarTop.setVisibility(View.GONE);
            }
        }
        // Updated on every report, even below the threshold, so the next comparison is always
        // against the latest offset.
        lastScrollY = scrollY;
    }

    /**
     * Returns "" before the item is loaded.
     */
    public String getCoverPhotoUrl() {
        return shopItem != null ? shopItem.getItemCoverPhotoUrl() : "";
    }

    /**
     * The listener is kept until replaced and is called on every resume.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * Returns "" before the item is loaded.
     */
    public String getShareUrl() {
        return shopItem != null ? shopItem.getShareUrl() : "";
    }

    /**
     * Lays out recommendItems two per row. Each cell is half the screen wide and shows price,
     * name, delivery range and photo. Each cell opens its item through ShopItemWebClickListener.
     * Nothing is added while detached or when the list is empty.
     */
    final void fillRecommendItems() {
        if (isAdded()) {
            LinearLayout linearLayout = null;
            int count = 0;
            for (ShopItem rmShopItem : recommendItems) {
                count++;
                // two items per row
                if (count % 2 == 1) {
                    // A new row is inflated on each odd count, so the first and second items of
                    // every pair share a row.
                    linearLayout = (LinearLayout) layoutInflater.inflate(
                            com.ys.android.hixiaoqu.R.layout.ll_home_grid_horizontal, null,
                            false);
                }
                RelativeLayout itemLayout = (RelativeLayout) layoutInflater
                        .inflate(com.ys.android.hixiaoqu.R.layout.index_tab_recomm, null,
                                false);

                TextView priceText = (TextView) itemLayout
                        .findViewById(com.ys.android.hixiaoqu.R.id.productPrice);
                // The price is shown with two decimals. For example, 12.5 becomes "￥12.50",
                // followed by the yuan label, "/" and the unit.
                float itemPrice = rmShopItem
                        .getPrice();
                String unitText = HiXiaoQuApplication.getInstance().getUnitOf(
                        rmShopItem.getUnitCode());
                priceText.setText("￥"
                        + priceFormat.format(itemPrice)
                        + ResourceUtils.getText(getActivity(),
                                com.ys.android.hixiaoqu.R.string.yuan) + "/" + unitText);

                TextView nameText = (TextView) itemLayout
                        .findViewById(com.ys.android.hixiaoqu.R.id.productName);
                nameText.setText(rmShopItem.getItemName());

                TextView deliveryText = (TextView) itemLayout
                        .findViewById(com.ys.android.hixiaoqu.R.id.tvDeliveryRangeText);
                // A blank range text is checked first and shows the nationwide label. A range of
                // "All" shows the same label. This order means the equals call only runs when
                // range text exists, and it then requires a non-null range.
                if (StringUtils.isBlank(rmShopItem.getDeliveryCityRangeText())) {
                    deliveryText.setText(ResourceUtils
                            .getFormattedString(
                                    getActivity(),
                                    com.ys.android.hixiaoqu.R.string.delivery_msg,
                                    ResourceUtils.getText(
                                            getActivity(),
                                            com.ys.android.hixiaoqu.R.string.delivery_nationwide)));
                } else if (rmShopItem.getDeliveryCityRange().equals("All")) {
                    deliveryText.setText(ResourceUtils
                            .getFormattedString(
                                    getActivity(),
                                    com.ys.android.hixiaoqu.R.string.delivery_msg,
                                    ResourceUtils.getText(
                                            getActivity(),
                                            com.ys.android.hixiaoqu.R.string.delivery_nationwide)));
                } else {
                    deliveryText.setText(ResourceUtils.getFormattedString(
                            getActivity(), com.ys.android.hixiaoqu.R.string.delivery_msg,
                            rmShopItem.getDeliveryCityRangeText()));
                }

                // Each cell is half the screen wide; a 1080-pixel screen gives 540-pixel cells.
                int screenWidth = NetworkUtil.getScreenWidth(this.getActivity());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        screenWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemLayout.setLayoutParams(layoutParams);

                itemLayout.setOnClickListener(new ShopItemWebClickListener(
                        this, rmShopItem));

                ImageView productImage = (ImageView) itemLayout
                        .findViewById(com.ys.android.hixiaoqu.R.id.homeProductImage);

                // Items without a photo URL keep the layout's default image.
                if (!StringUtils.isBlank(rmShopItem.getItemPhotoUrl())) {
                    String shopItemUrl = StringUtils.sizedUrl(rmShopItem
                            .getItemPhotoUrl());
                    ImageLoader.getInstance()
                            .displayImage(shopItemUrl, productImage, imageOptions);
                }

                TextView shopNameText = (TextView) itemLayout
                        .findViewById(com.ys.android.hixiaoqu.R.id.shopName);
                // The shop name is hidden because every recommended item here belongs to the shop
                // already shown on this screen.
                shopNameText.setVisibility(View.GONE);

                // Relies on the odd-count branch above, which always creates a row before its
                // first item is added.
                linearLayout.addView(itemLayout);

                // A row is attached when its second item is added, or with the last item, so 5
                // items give 3 rows.
                if (count % 2 == 0 || count == recommendItems.size()) {
                    itemsOfShopLayout.addView(linearLayout);
                }
            }
        }

    }

    /**
     * Starts ShopItemListTask for this shop, handled by ShopItemListCallback. The request's size
     * and start come from the inherited paging fields, turned into strings.
     */
    private void loadComments() {
        ShopItemListTask shopTask = new ShopItemListTask(getActivity(),
                new ShopItemListCallback(this));
        // Sets the inherited page size to 4 before the request is built.
        pageSize = 4;
        ItemDetail itemDetail = new ItemDetail(pageSize.toString(),
                pageStart.toString());
        // As in loadShopInfo, the returnPolicy field carries the shop id.
        itemDetail.setReturnPolicy(shopId);
        shopTask.execute(itemDetail);
    }

    /**
     * Raises the loaded item's comment count by one and refreshes the total text, so a count of 7
     * becomes 8. It does nothing before the item or the views exist.
     */
    public void increaseCommentCount() {
        if (shopItem != null && seeAllCommentText != null) {
            int commentNum = shopItem.getCommentNum();
            shopItem.setCommentNum(commentNum + 1);
            seeAllCommentText.setText(ResourceUtils.getFormattedString(
                    getActivity(), com.ys.android.hixiaoqu.R.string.shopinfo_comment_total,
                    shopItem.getCommentNum().toString()));

        }
    }

    /**
     * Implemented by the host to react whenever this fragment resumes, through notifyRefresh.
     */
    public interface RefreshListener {
        void onRefresh();
    }

}
