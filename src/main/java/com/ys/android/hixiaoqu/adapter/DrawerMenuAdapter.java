/*
 * Builds the navigation drawer as list rows, each holding the user header, badge and count fields,
 * and click zones that open other screens. getView reads the user statistic from the application
 * and the user from AppUtils, fills the counts, binds the header, and then attaches listeners that
 * are each given this adapter. The open methods build an Intent for a target activity and start it
 * through the stored context. Most of them first check for a user token and open the login screen
 * when there is none.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.about.MoreDrawerActivity;
import com.ys.android.hixiaoqu.activity.favourite.FavouriteActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.activity.user.AddressListActivity;
import com.ys.android.hixiaoqu.activity.user.BuySellCenterActivity;
import com.ys.android.hixiaoqu.activity.user.ChatListActivity;
import com.ys.android.hixiaoqu.activity.user.CouponListActivity;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class DrawerMenuAdapter extends ArrayAdapter<MenuItem> {

	private final LayoutInflater inflater;
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader avatarCache;

	public DrawerMenuAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		avatarCache = new ImageLoader();

		// A failed avatar load shows default_head; no loading or empty-URI placeholder is set.
		displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_head)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

	}

	/**
	 * Clears then adds each menu item; a null list leaves the adapter empty.
	 */
	public void setMenuItems(List<MenuItem> menus) {
		this.clear();
		if (menus != null) {
			for (MenuItem p : menus) {
				this.add(p);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call.
		View view = inflater.inflate(R.layout.listview_drawer_item,
				parent, false);
		// The statistic may be null. In that case every badge and count except view history keeps
		// the layout's default.
		UserStatistic statistic = HiXiaoQuApplication.getInstance().getUserStatistic();

		
		//绑定用户详情
		TextView userNameTv = (TextView) view
				.findViewById(R.id.tvUserName);

		UserInfo user = AppUtils.getUserInfo(context);

		CircularImageView userPhotoIv = (CircularImageView) view.findViewById(R.id.ivUserPhoto);

		TextView favourite = (TextView) view
				.findViewById(R.id.tvFavNum);
		
		TextView buyerOrders = (TextView) view
				.findViewById(R.id.tvBuyerOrderNum);
		
		TextView viewHistory = (TextView) view
				.findViewById(R.id.tvHistoryNum);
		
		TextView couponCount = (TextView) view
				.findViewById(R.id.tvCouponNum);
		
		TextView sellerOrders = (TextView) view
				.findViewById(R.id.tvSellerOrderNum);
		
		TextView chatMsgCount = (TextView) view
				.findViewById(R.id.tvChatMsgNum);
		if(statistic!=null){
			
			// The unread chat count comes from the chat manager, not from the statistic.
			setBadgeCount(chatMsgCount, getUnreadMessageCount());
			setBadgeCount(couponCount, statistic.getCouponCount());
			setBadgeCount(sellerOrders, statistic.getSellerOrderCount());
			
			// A null favourite count prints 0, so null gives "0" and 7 gives "7"; the buyer order
			// count below works the same way.
			favourite
			.setText("" + (StringUtils.isNull(statistic.getFavCount()) ? 0
					: statistic
							.getFavCount()));

			buyerOrders
			.setText("" + (StringUtils.isNull(statistic.getBuyerOrderCount()) ? 0
					: statistic
							.getBuyerOrderCount()));
		}
		
		// View history does not depend on the statistic, so it is filled even when the statistic
		// is null.
		viewHistory.setText("" + this.getHistoryCount());
		

		// Because the view is freshly inflated, any field that bindUserHeader leaves unset shows
		// the layout's default rather than a stale value.
		bindUserHeader(userNameTv, user, userPhotoIv);
		
		//绑定事件
		
		RelativeLayout userInfoReplayout = (RelativeLayout) view.findViewById(R.id.rlUserInfoZone);
		// Each listener receives this adapter.
		userInfoReplayout.setOnClickListener(new DrawerUserClickListener(this, user));
		View favLayout = view.findViewById(R.id.llFav);
		favLayout.setOnClickListener(new DrawerFavoriteClickListener(this));
		
		View ordersLayout = view.findViewById(R.id.llBuyerOrders);
		ordersLayout.setOnClickListener(new DrawerOrdersClickListener(this));
		
		View addressLayout = view.findViewById(R.id.llViewHistory);
		addressLayout.setOnClickListener(new DrawerViewHistoryClickListener(this));
		
		View favoriteLayout = view.findViewById(R.id.rlDrawerCoupon);
		favoriteLayout.setOnClickListener(new DrawerCouponClickListener(this));
		
		View couponLayout = view.findViewById(R.id.rlDrawerChat);
		couponLayout.setOnClickListener(new DrawerChatClickListener(this));
		
		View walletLayout = view.findViewById(R.id.rlDrawerAddress);
		walletLayout.setOnClickListener(new DrawerAddressClickListener(this));

		View supportLayout = view.findViewById(R.id.rlDrawerSellerCenter);
		supportLayout.setOnClickListener(new DrawerSellerCenterClickListener(this));
		
		View settingsLayout = view.findViewById(R.id.rlDrawerMore);
		settingsLayout.setOnClickListener(new DrawerMoreClickListener(this));

		return view;
	}

	private Integer getHistoryCount(){
		// Sums the row counts of the two history tables, e.g. 4 shop rows and 6 item rows give 10.
		return ViewShopHistoryDao.getInstance(context).countRows() + ViewShopitemHistoryDao.getInstance(context).countRows();
	}
	private void bindUserHeader(TextView tvUserName, UserInfo user,
			CircularImageView ivUserPhoto) {

		// The name is set only when a token exists and the passed user is non-null, and it is read
		// again from AppUtils rather than from that user.
		if (AppUtils.hasUserToken(context)) {
			if (user != null) {
				tvUserName.setText(AppUtils.getUserInfo(context)
						.getUserName());
			}
		}

		// When the static loadingBitmap is set, it is shown directly and no avatar load is
		// started.
		if (ImageLoader.loadingBitmap == null) {
			if (hasAvatarToLoad(user)) {
				com.ys.android.hixiaoqu.util.ImageLoader.getInstance().displayImage(user.getPhotoUrl(), ivUserPhoto,
						displayOptions);
			}

		} else {
			ivUserPhoto
					.setImageBitmap(ImageLoader.loadingBitmap);
		}
	}

	private boolean hasAvatarToLoad(UserInfo user) {
		// True only when there is a user token, the stored user info is non-null and the passed
		// user's photo URL is not blank.
		return AppUtils.hasUserToken(context)
				&& AppUtils.getUserInfo(context) != null
				&& !StringUtils.isBlank(user.getPhotoUrl());
	}


	final void openLoginWithFlag() {
		Intent intent = new Intent();
		// Unlike openLogin, this adds the string extra isFromLogin with the value "True".
		intent.putExtra("isFromLogin", "True");
		intent.setClass(getHostContext(), LoginActivity.class);
		launch(intent);
	}

	final void openMoreDrawer() {
		Intent intent = new Intent();
		intent.setClass(getHostContext(), MoreDrawerActivity.class);
		launch(intent);
	}

	final void openCoupons() {
		// Without a token, the login screen opens instead of the coupon list; the other guarded
		// open methods follow the same pattern.
		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(getHostContext(), CouponListActivity.class);
			launch(intent);
		}
	}
	
	final void openChats() {
		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(getHostContext(), ChatListActivity.class);
			launch(intent);
		}
	}
	
	final void openAddresses() {
		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(getHostContext(), AddressListActivity.class);
			launch(intent);
		}
	}

	final void openFavourites() {
		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(getHostContext(), FavouriteActivity.class);
			launch(intent);
		}
	}
	
	final void openViewHistory() {
		Intent intent = new Intent();
		intent.setClass(getHostContext(), ViewShopHistoryActivity.class);
		launch(intent);
	}

	private void openBuyerOrders() {
		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(getHostContext(), OrdersOfBuyerActivity.class);
			launch(intent);
		}
	}

	private void launch(Intent intent) {
		// Starts nothing when the context is null.
		if (context != null) {
			context.startActivity(intent);
		}
	}

	private Context getHostContext() {
		return context;
	}

	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(getHostContext(), LoginActivity.class);
		launch(intent);
	}

	final void openEditUser() {

		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {

			Intent intent = new Intent();
			intent.setClass(getHostContext(), EditUserActivity.class);
			intent.putExtra("isAfterRegister", false);
			launch(intent);

		}

	}
	
	final void openBuyerCenter() {

		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {

			Intent intent = new Intent();
			// The buyer and seller centres open the same activity, and the boolean isBuyer extra
			// selects which one; it is true here and false in openSellerCenter.
			intent.putExtra("isBuyer", true);
			intent.setClass(getHostContext(), BuySellCenterActivity.class);
			launch(intent);

		}

	}
	
	final void openSellerCenter() {

		if (!AppUtils.hasUserToken(getHostContext())) {
			openLogin();
			return;
		} else {

			Intent intent = new Intent();
			intent.putExtra("isBuyer", false);
			intent.setClass(getHostContext(), BuySellCenterActivity.class);
			launch(intent);

		}

	}
	/**
	 * Null or zero hides the badge with INVISIBLE, so it keeps its space, and resets its text to
	 * "0"; a value of 3 shows "3".
	 */
	private void setBadgeCount(TextView tv, Integer value){
		if(value!=null && value != 0){
			tv.setVisibility(View.VISIBLE);
			tv.setText("" + value);
		}else{
			tv.setVisibility(View.INVISIBLE);
			tv.setText("0");
		}
		
	}
	
    public int getUnreadMessageCount() {
        // Read on each call, so each getView shows the unread count at that moment.
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }
}
