/*
 * Shows one shop's details page. onCreate reads the shop id, name and data-source flags from the
 * host activity's intent. onCreateView then shows the loading state, binds the views and starts
 * two async requests: one for the shop detail and one for the favourite state. Their results come
 * back through callback objects that receive this fragment and call methods such as bindShopInfo,
 * refreshScroll and updateFavoriteState. shopDetail and favId are package-visible and are never
 * assigned here past their initial values, so methods that dereference shopDetail need it filled
 * first. Dialling runs callShop, then a dialog, then dialPhone, then recordPhoneCall, which stores
 * the call locally and reports it to the server.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.activity.shop.AddressSelectActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.adapter.CommentAdapter;
import com.ys.android.hixiaoqu.adapter.HorShopItemAdapter;
import com.ys.android.hixiaoqu.adapter.PhoneNumberAdapter;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.net.shop.CallRecordRequest;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.FavoriteTask;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.task.impl.AddBrowseRecordTask;
import com.ys.android.hixiaoqu.task.impl.ShopDetailTask;
import com.ys.android.hixiaoqu.task.impl.AddCallRecordTask;
import com.ys.android.hixiaoqu.task.impl.ShopPhotoTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class ShopDetailsFragment extends BaseFragement {

    private View rootView;
    private TextView phoneNumberView;
    private TextView addressView;
    private TextView serveTextView;
    private LinearLayout chatShopLayout;
    private LinearLayout callShopLayout;
    private TextView deliveryRangeView;
    private TextView deliveryFreeView;
    private TextView deliveryPriceView;
    private ScrollView scrollView;
    ImageView shopImageView;
    private ImageView favoriteImageView;
    private ImageView notFavoriteImageView;
    TextView favTimesView;
    ShopDetail shopDetail;
    private TextView seeAllCommentView;
    private HorShopItemAdapter horShopItemAdapter;
    private GridView foodGridView;
    private CommentAdapter commentAdapter;
    private ListView commentListView;
    private RatingBar ratingBar;
    private RelativeLayout ratingBarLayout;
    private TextView locationTextView;
    private LinearLayout emptyCommentLayout;
    String favId = "";
    /**
     * Built once in onCreate and reused for every shop photo. A missing URL and a failed load both
     * show ic_dvshop, images are cached on disk, and they are decoded as RGB_565.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    String shopId = "";

    private float screenWidth;
    private float imageHeight;
    private String shopName = "";
    /**
     * Two flags pick the data source: this one and dataSrc come from the intent, while several
     * methods ask shopDetail.isBaiduData() instead. The intent flags drive getChatTitle and
     * toggleFavorite; the shopDetail flag drives callShop, recordPhoneCall and openMap.
     */
    private boolean isBaiduData = false;
    private String dataSrc = ""; //1 百度
    private Location location;

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true).bitmapConfig(
                        Bitmap.Config.RGB_565).build();
        screenWidth = NetworkUtil.getScreenWidth(getActivity());
        // Gives a 3:2 box from the screen width, for example 1080 wide gives 720.
        imageHeight = screenWidth * 2 / 3;
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
        // A missing extra defaults to true, so a caller that leaves it out gets the getBp() title
        // in getChatTitle and the "True"/"-1" favourite request.
        isBaiduData = intent.getBooleanExtra("isBaiduData", true);
        dataSrc = intent.getStringExtra("shopDataSrc");
    }

    /** { @inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopinfo_shopdetails, container, false);
        // Each call has a reason: initViews must run before the two requests, because
        // updateFavoriteState and bindShopInfo write into the views it looks up.
        loadingEnabled = true;
        showLoading();
        initViews(rootView);
        loadData();
        // Sends nothing when the user has no token, so the icons stay in the not-favourite state
        // that initViews set.
        loadFavoriteStatus();
        return rootView;
    }

    private void loadData(){
        requestShopDetail();
    }


    private ListView phoneNumberListView = null;
    /**
     * 初始化控件
     */
    private void initViews(View parent){
        favTimesView = (TextView) parent.findViewById(R.id.tvFavTimes);
        scrollView = (ScrollView) parent.findViewById(R.id.svShopDetail);
        foodGridView = (GridView) parent.findViewById(R.id.gvShopFood);
        commentListView = (ListView) parent.findViewById(R.id.lvShopDetailComments);
        ratingBarLayout = (RelativeLayout) parent.findViewById(R.id.rlRatingTotalBar);
        seeAllCommentView = (TextView) parent.findViewById(R.id.tvSeeAllComment);
        deliveryRangeView = (TextView) parent.findViewById(R.id.deliveryRange);
        deliveryFreeView = (TextView) parent.findViewById(R.id.deliveryFree);
        deliveryPriceView = (TextView) parent.findViewById(R.id.deliveryPrice);
        shopImageView = (ImageView) parent.findViewById(R.id.shopImage);
        favoriteImageView = (ImageView) parent.findViewById(R.id.isFavorite);
        notFavoriteImageView = (ImageView) parent.findViewById(R.id.isNotFavorite);
        ratingBar= (RatingBar) parent.findViewById(R.id.rbStar);
        phoneNumberView = (TextView) parent.findViewById(R.id.shop_phone_number);
        addressView = (TextView) parent.findViewById(R.id.shop_address);
        serveTextView = (TextView) parent.findViewById(R.id.what_shop_serve);
        locationTextView = (TextView) parent.findViewById(R.id.tv_location);
        chatShopLayout = (LinearLayout) parent.findViewById(R.id.chat_shop);
        callShopLayout = (LinearLayout) parent.findViewById(R.id.call_shop);
        emptyCommentLayout = (LinearLayout) parent.findViewById(R.id.llEmptyComment);

        // Starts in the not-favourite state until the favourite check answers.
        updateFavoriteState(false);
        // Each listener is built with this fragment as its only argument.
        favoriteImageView.setOnClickListener(new ShopDetailsUnfavListener(this));
        notFavoriteImageView.setOnClickListener(new ShopDetailsFavListener(this));
        callShopLayout.setOnClickListener(new ShopDetailsCallListener(this));
        chatShopLayout.setOnClickListener(new ShopDetailsChatListener(this));
        locationTextView.setOnClickListener(new ShopDetailsMapListener(this));
        ratingBarLayout.setOnClickListener(new ShopDetailsCommentListener(this));
        foodGridView.setOnItemClickListener(new ShopRecommendItemListener(this));
        shopImageView.setOnClickListener(new ShopPhotoClickListener(this));
    }

    /**
     * Replaced with a new instance each time the number picker opens.
     */
    PhoneNumberAdapter phoneNumberAdapter;
     /**
      * for 呼叫商家
      */
     final void callShop(){
         // The operate log needs the activity, so it is written only while attached. The dial
         // attempt is logged with code 105 and value 2, next to the shop id and a UserLogAct whose
         // tid is the shop id.
         if(isAdded()){
        	 UserLogAct act = new UserLogAct();
        	 act.setTid(shopId);
        	 act.setTn("拨号商家");
        	 UserLogManager.getInstance(getActivity()).addOperateLog(shopId, 105, 2, act);
         }		
          String phoneNumber = "";
         // The number comes from getBp().getTelephone() for isBaiduData details, and otherwise
         // from getPhoneNo().
         if(shopDetail.isBaiduData()){
             phoneNumber = shopDetail.getBp().getTelephone();
         }else{
             phoneNumber = shopDetail.getPhoneNo();
         }
        // A null or blank number shows the invalid-number toast and opens no dialog.
        if (StringUtils.isBlank(phoneNumber)){
            showToast(ResourceUtils.getText(getActivity(),R.string.call_dialog_number_invalidate));
        }else{
             CallPhoneTask callPhoneTask = new CallPhoneTask(this);
             if (isAdded()) {
                 String title = getActivity().getString(R.string.call_dialog_call_title);
                 String message = getActivity().getString(R.string.call_dialog_call) + ":" + phoneNumber;
                 // Example: "123,456" splits into two entries and opens the picker. A single
                 // number gets a confirm dialog whose message shows it and whose OK runs
                 // CallPhoneTask.
                 String[] phoneNumbers = splitPhoneNumbers(phoneNumber);
                 if(phoneNumbers.length > 1){
                     showPhoneNumberDialog(phoneNumber,callPhoneTask);
                 }else{
                     DialogUtil.showEffectDialog(getActivity(), title, message, false,callPhoneTask,null);
                 }
             }
        }
    }

    /**
     * The picker splits the raw comma string itself, the same way as splitPhoneNumbers. okCallback
     * is the CallPhoneTask, and row clicks go to ShopDetailsPhoneItemListener.
     */
    private void showPhoneNumberDialog(String phoneNumbers, DialogCallback okCallback) {
        phoneNumberListView = new ListView(getActivity());
        phoneNumberAdapter = new PhoneNumberAdapter(getActivity());
        phoneNumberAdapter.setPhoneNumbers(phoneNumbers.split(","));
        phoneNumberListView.setAdapter(phoneNumberAdapter);
        phoneNumberListView.setOnItemClickListener(new ShopDetailsPhoneItemListener(this));
        String title = getActivity().getString(R.string.call_dialog_select_number);
        DialogUtil.showCustomDialog(getActivity(), title, "", false, okCallback,phoneNumberListView);
    }

     /**
      * Uses String.split, which drops trailing empty strings. So "123," gives one entry, which
      * takes the single-number confirm dialog, whose message still shows "123,".
      */
     final String[] splitPhoneNumbers(String phoneNumbers){
         return phoneNumbers.split(",");
     }

     /**
      * The call is recorded before the call intent starts. ACTION_CALL dials at once and needs the
      * CALL_PHONE permission. The URI is the str_tel prefix followed directly by the number.
      */
     final void dialPhone(String phoneNumber){
         recordPhoneCall(phoneNumber);
         String telPrefix = ResourceUtils.getText(getActivity(), R.string.str_tel);
         Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(telPrefix + phoneNumber));
         startActivity(phoneIntent);
     }

     /**
      * The locals shopId and shopName hide the fields of the same name. The stored record uses
      * getBp().getUid() for isBaiduData details, while the server report further down uses
      * this.shopId from the intent.
      */
     private void recordPhoneCall(String phoneNumber){
         Record record = new Record();
         record.setPhoneNumber(phoneNumber);
         String shopId = null;
         String shopName = null;
         if(shopDetail.isBaiduData()){
             shopId = shopDetail.getBp().getUid();
             shopName = shopDetail.getBp().getName();
         }else{
             shopId = shopDetail.getShopId();
             shopName = shopDetail.getShopName();
         }
         record.setShopId(shopId);
         record.setShopName(shopName);
         if(isAdded()){
            record.setUserId(AppPreferences.getUserId(getActivity()));
            record.setTime(System.currentTimeMillis());
            // The local record is inserted whether or not a location is saved. The server report
            // goes out only when getUserLocation returns one.
            PhoneRecordsDao dao = new PhoneRecordsDao(getActivity());
            dao.insertRecord(record);
            AddCallRecordTask addCallRecordTask = new AddCallRecordTask(getActivity(),null);
            CallRecordRequest callRecordRequest = new CallRecordRequest();
            if(isAdded()){
                // Overwrites the location field on each call.
                location = AppPreferences.getUserLocation(getActivity());
            }
            if(location != null) {
                // The report carries the user id, the shop id, the dialled number as callNo, the
                // city id and the lat/lng.
                callRecordRequest.setUserId(AppPreferences.getUserId(getActivity()));
                callRecordRequest.setCommunityId("");
                callRecordRequest.setShopId(this.shopId);
                callRecordRequest.setCallNo(phoneNumber);
                callRecordRequest.setCityId(location.getCityId());
                callRecordRequest.setLatLng(location.getLatLng());
                addCallRecordTask.execute(callRecordRequest);
            }
        }
    }

    private void requestShopDetail(){
        if(isAdded()){
            // Runs only while attached. ShopDetailLoadCallback receives the result and holds this
            // fragment.
            ShopDetailTask task = new ShopDetailTask(getActivity(), new ShopDetailLoadCallback(this));
            ShopDetailRequest request = new ShopDetailRequest();
            // The shop id is sent in the request's avatarUrl field.
            request.setAvatarUrl(shopId);
            task.execute(request);
        }
    }

    /**
     * Ends the loading state that onCreateView started and puts the page back at the top.
     */
    final void refreshScroll() {
        scrollView.scrollTo(0, 0);
        dismissLoading();
    }

    private void loadFavoriteStatus(){
        CheckFavouriteTask task = new CheckFavouriteTask(getActivity(),new ShopFavStateCallback(this));
        if(isAdded() && AppUtils.hasUserToken(getActivity())){
            FavouriteRequest favouriteRequest = new FavouriteRequest();
            favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
            favouriteRequest.setFavType("Shop");
            favouriteRequest.setFavObjId(shopId);
            task.execute(favouriteRequest);
        }
    }

    /**
     * 取消收藏商家
     */
    final void cancelFavorite() {
        // The icon flips to not-favourite before the request is sent. ShopFavCancelCallback gets
        // the outcome. The request names the favourite by favId rather than by shop id, and sets
        // paid to false, where toggleFavorite sets true.
        updateFavoriteState(false);
        FavoriteTask favTask = new FavoriteTask(getActivity(), new ShopFavCancelCallback(this));
        if(isAdded()){
            FavouriteRequest favouriteRequest = new FavouriteRequest();
            favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
            favouriteRequest.setFavType("Shop");
            favouriteRequest.setFavId(favId);
            favouriteRequest.setPaid(false);
            favTask.execute(favouriteRequest);
        }
    }

    /**
     * 收藏商家
     */
    final void toggleFavorite(){
        final FavoriteTask favTask;
        // Without a token the login screen opens, and the icon and server state stay unchanged.
        if(!AppUtils.hasUserToken(getActivity())){
            Intent intent = new Intent().setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }else{
            // The icon flips to favourite before the request is sent. ShopFavAddCallback gets the
            // outcome.
            updateFavoriteState(true);
            favTask = new FavoriteTask(getActivity(), new ShopFavAddCallback(this));
        }
        if(isAdded()){
            FavouriteRequest favouriteRequest = new FavouriteRequest();
            favouriteRequest.setUserId(AppPreferences.getUserId(getActivity()));
            favouriteRequest.setFavType("Shop");
            favouriteRequest.setFavObjId(shopId);
            // Baidu data overwrites dataSrc with "-1". isFromBaiduLbs carries "True" or "False"
            // as text, and name carries the shop name.
            favouriteRequest.setDataSrc(dataSrc);
            if(isBaiduData) {
                favouriteRequest.setIsFromBaiduLbs("True");
                favouriteRequest.setDataSrc("-1");
            }else{
                favouriteRequest.setIsFromBaiduLbs("False");
            }
            favouriteRequest.setName(shopName);
            favouriteRequest.setPaid(true);
            favTask.execute(favouriteRequest);
        }
    }

    /**
     * 根据收藏状态更新收藏按钮
     */
    void updateFavoriteState(boolean isFavorite) {
        // Exactly one of the two icons is visible. INVISIBLE keeps the hidden icon's layout space.
        if (isFavorite) {
            favoriteImageView.setVisibility(View.VISIBLE);
            notFavoriteImageView.setVisibility(View.INVISIBLE);
        } else {
        	favoriteImageView.setVisibility(View.INVISIBLE);
            notFavoriteImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * go to Login Activity
     */
    final void goToLogin(){
        Intent toLogin = new Intent().setClass(getActivity(), LoginActivity.class);
        startActivity(toLogin);
    }

    /**
     * start chat
     */
    final void startChat(){
        // Chat opens only when canChatWithShop passes. Otherwise the not_enable_im toast is shown.
        if(canChatWithShop()){
            // start chat activity
            String imUserName = ChatService.getInstance(getActivity())
                    .buildImUserName(shopDetail.getShopUserMobile(), shopDetail.getShopUserId());
            Log.d("hixiaoqu_IM", "chat with user:" + shopDetail.getShopUserMobile());
            Log.d("hixiaoqu_IM", "chat with im user:" + imUserName);
            Intent mainActivity = new Intent(getActivity(), ChatActivity.class);
            // The same IM user name goes into both userId and chatUserName, and the screen title
            // comes from getChatTitle.
            mainActivity.putExtra("userId", imUserName);
            mainActivity.putExtra("chatUserName", imUserName);
            mainActivity.putExtra("toChatUserShowText", getChatTitle());

            startActivity(mainActivity);
        }else{
            showToast(ResourceUtils.getText(getActivity(),
                    R.string.not_enable_im));
        }
    }

    private boolean canChatWithShop(){
        // The check ignores case against "true". For example, "TRUE" passes, while "yes" and null
        // both give false.
        if(shopDetail.getHasIMAcct() != null
                && shopDetail.getHasIMAcct().toLowerCase().equals(
                "True".toLowerCase())){
            return true;
        }
        return false;
    }

    private String getChatTitle(){
        String title = "";
        // The title source follows the fragment's intent flags, not shopDetail.isBaiduData(). A
        // blank result falls back to the shop_user_name string.
        if(isBaiduData || dataSrc.equals("1")){// 百度数据
            title = shopDetail.getBp().getName();
        }else{
        	title = shopDetail.getShopName();
        }
        if(StringUtils.isBlank(title)){
            title = ResourceUtils.getText(getActivity(),R.string.shop_user_name);
        }
        return title;
    }

    final void openMap(){
        // Does nothing while shopDetail is null.
        if(shopDetail != null){
            Intent intent = new Intent(getActivity(), AddressSelectActivity.class);
            intent.putExtra("isJustShow", true);
            // For isBaiduData details, coordinates are added only when both bp and its location
            // exist; otherwise the map opens with no coordinate extras. For other details the
            // lat/lng strings are parsed, so "" throws NumberFormatException and null throws
            // NullPointerException.
            if(shopDetail.isBaiduData()){
                if(shopDetail.getBp() != null && shopDetail.getBp().getLocation() != null){
                    intent.putExtra("latitude", shopDetail.getBp().getLocation().getLat());
                    intent.putExtra("longitude", shopDetail.getBp().getLocation().getLng());
                }

            }else {
                intent.putExtra("latitude", Double.parseDouble(shopDetail.getLat()));
                intent.putExtra("longitude", Double.parseDouble(shopDetail.getLng()));
            }
            // Opens the map in show-only mode (isJustShow true), through the host activity.
            getActivity().startActivity(intent);
        }

    }

    /**
     * Fills every section from shopDetail and does nothing while it is null. Blank phone and blank
     * description show "". Blank address and blank delivery range show empty_shop_content.
     */
    final void bindShopInfo(){
        String yuan = ResourceUtils.getText(getActivity(),R.string.yuan);
        if(shopDetail != null){
            if(!StringUtils.isBlank(shopDetail.getShopPhotoUrl())){
                // With a photo URL the placeholder background is cleared. The view is then sized
                // square to the screen width, for example 1080×1080, and loaded with the
                // large-suffix URL. Without a URL, ShopPhotoTask fetches the photo.
                shopImageView.setBackgroundResource(0);
                shopImageView.getLayoutParams().width = (int) screenWidth;
                shopImageView.getLayoutParams().height = (int) screenWidth;
                String photoUrl = StringUtils.appendLargeSuffix(shopDetail.getShopPhotoUrl());
                ImageLoader.getInstance().displayImage(photoUrl,shopImageView,imageOptions);
            }else{
                loadShopPhoto();
            }
            ratingBar.setRating(shopDetail.getShopStar());
            if(!StringUtils.isBlank(shopDetail.getPhoneNo())){
                phoneNumberView.setText(shopDetail.getPhoneNo());
            }else{
                phoneNumberView.setText("");
            }
            if(!StringUtils.isBlank(shopDetail.getAddress())){
                addressView.setText(shopDetail.getAddress());
            }else{
                addressView.setText(ResourceUtils.getText(getActivity(), R.string.empty_shop_content));
            }
            if(!StringUtils.isBlank(shopDetail.getDesc())){
                serveTextView.setText(shopDetail.getDesc());
            }else{
                serveTextView.setText("");
            }
            if(!StringUtils.isBlank(shopDetail.getDeliveryRange())){
                deliveryRangeView.setText(shopDetail.getDeliveryRange());
            }else{
                deliveryRangeView.setText(ResourceUtils.getText(getActivity(),R.string.empty_shop_content));
            }
            bindDeliveryInfo();
            // Both adapters are created on the first bind and reused after that, so later binds
            // only swap their data. The comment adapter's setup calls run only at creation.
            if (horShopItemAdapter == null && isAdded()) {
                horShopItemAdapter = new HorShopItemAdapter(getActivity());
            }
            horShopItemAdapter.replaceItems(shopDetail.getRecommItems());
            foodGridView.setAdapter(horShopItemAdapter);
            seeAllCommentView.setText(ResourceUtils.getFormattedString(getActivity(),
                    R.string.shopinfo_comment_total, shopDetail.getTotalComment().toString()));
            if (commentAdapter == null && isAdded()) {
                commentAdapter = new CommentAdapter(getActivity());
                commentAdapter.setShowShopItem(true);
                commentAdapter.setCurrentText(shopId);
            }
            commentAdapter.setComments(shopDetail.getRecentComments());
            commentListView.setAdapter(commentAdapter);

            int totalHeight = measureListViewHeight(commentAdapter,commentListView);
            ViewGroup.LayoutParams params = commentListView.getLayoutParams();
            params.height = totalHeight;
            // An empty recent-comment list shows the empty-comment layout instead.
            if(shopDetail.getRecentComments().size() == 0){
                emptyCommentLayout.setVisibility(View.VISIBLE);
            }else{
                emptyCommentLayout.setVisibility(View.GONE);
            }

        }
    }

    private void bindDeliveryInfo(){
        // Rule "Shop" shows the free-delivery threshold and the price. For example, threshold 20
        // and price 5 pass "20" and "5" into the delivery_price format. Any other rule shows the
        // by-item text and hides the price view. getDeliveryCalRule() must not be null here.
        if(shopDetail.getDeliveryCalRule().equals("Shop")){
            String deliveryFreeText = ResourceUtils.getFormattedString(getActivity(),R.string.delivery_price_free,shopDetail.getFreeDeliveryPrice()+"");
            deliveryFreeView.setText(deliveryFreeText);
            String deliveryPriceText = ResourceUtils.getFormattedString(getActivity(),R.string.delivery_price,shopDetail.getFreeDeliveryPrice()+"",shopDetail.getDeliveryPrice()+"");
            deliveryPriceView.setText(deliveryPriceText);
        }else{
            String deliveryFreeText = ResourceUtils.getText(getActivity(),R.string.delivery_price_free_by_item);
            deliveryFreeView.setText(deliveryFreeText);
            deliveryPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()){
            // Resume and pause write operate logs for the shop with code 105, value 0 on resume
            // and 1 on pause.
            UserLogManager.getInstance(getActivity()).addOperateLog(shopId, 105, 0, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isAdded()){
            UserLogManager.getInstance(getActivity()).addOperateLog(shopId, 105, 1, null);
        }
    }

    private void loadShopPhoto(){
        // The callback receives screenWidth along with this fragment.
        ShopPhotoTask task = new ShopPhotoTask(getActivity(), new ShopPhotoLoadCallback(this,this.screenWidth));
        ShopDetailRequest photoRequest = new ShopDetailRequest();
        // The photo request carries the shop id as the only entry in its ids array.
        photoRequest.setIds(new String[]{this.shopId});
        task.execute(photoRequest);
    }

    /**
     * Saves shopDetail with the current time as its visit time, then sets the static
     * ViewShopHistoryDao.enabled flag. It does nothing when detached or when shopDetail is null.
     */
    private void recordViewHistory(){
        if(getActivity() != null){
            ViewShopHistoryDao dao = new ViewShopHistoryDao(getActivity());
            if(shopDetail != null){
                shopDetail.setVisitTime(System.currentTimeMillis());
          		dao.save(shopDetail);
                ViewShopHistoryDao.enabled = true;
            }
        }
    }

    /**
     * 上传商家信息
     */
     final void uploadShop() {
         // Before sending shopDetail as a browse record, it fills in the user id, the saved
         // location's community id and name, and dataSrc. It then saves the local view history.
         // ShopDetailsLogCallback gets the result.
         AddBrowseRecordTask task = new AddBrowseRecordTask(getActivity(), new ShopDetailsLogCallback(this));
         if (isAdded()) {
             shopDetail.setUserId(AppPreferences.getUserId(getActivity()));
             shopDetail.setCommunityId(AppPreferences.getUserLocation(getActivity()).getCommunityId());
             shopDetail.setCommunityName(AppPreferences.getUserLocation(getActivity()).getCommunityName());
             shopDetail.setDataSrc(dataSrc);
             task.execute(shopDetail);
            this.recordViewHistory();
        }
    }

    /**
     * Returns the small-suffix photo URL, or "" while shopDetail is null.
     */
    public String getShopImageUrl(){
        String photoUrl = "";
        if(shopDetail != null){
            photoUrl = StringUtils.appendSmallSuffix(shopDetail.getShopPhotoUrl());
        }
        return photoUrl;
    }

    /**
     * Returns the share URL from shopDetail, or "" while shopDetail is null.
     */
    public String getShareUrl(){
        String shareUrl = "";
        if(shopDetail!=null){
            shareUrl = shopDetail.getShareUrl();
        }
        return shareUrl;
    }

    /**
     * Reads favTimesView. Text such as "12" gives 12, while empty or
     * non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    final Integer getFavTimes(){
        String favTimes = this.favTimesView.getText().toString();
        return Integer.valueOf(favTimes);
    }

}
