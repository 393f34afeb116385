/*
 * Builds the user-center tab: a menu list filtered by login state, handlers that open feature
 * screens, a hotline call dialog and the logout flow. Each resume re-filters the menu and starts
 * order-statistic and unread-count tasks, whose callbacks only redraw the list. The
 * package-private fields displayedMenuItems, menuAdapter and phoneAdapter are shared with the
 * listener and callback classes in this package, which read them when rows are tapped or results
 * arrive. onCreateView must run before filterMenuItems, because that method uses menuAdapter
 * without a null check.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.about.FeedBackActivity;
import com.ys.android.hixiaoqu.activity.about.MoreDrawerActivity;
import com.ys.android.hixiaoqu.activity.about.UserStatisticActivity;
import com.ys.android.hixiaoqu.activity.favourite.FavouriteActivity;
import com.ys.android.hixiaoqu.activity.shop.PhoneRecordsActivity;
import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.activity.user.BuySellCenterActivity;
import com.ys.android.hixiaoqu.activity.user.ChatListActivity;
import com.ys.android.hixiaoqu.activity.user.CouponListActivity;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.activity.user.ForgetPwdActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MsgListActivity;
import com.ys.android.hixiaoqu.adapter.MenuAdapter;
import com.ys.android.hixiaoqu.adapter.PhoneNumberAdapter;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.LoadUnreadCountTask;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.UpdatePushTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MimeFragement extends BaseFragement  implements MenuAdapter.MenuClickListener {
	
	private ListView menuListView;  //菜单
	
	private TextView userNameView;

	/**
	 * Created on the first hotline call with several numbers and kept afterwards. It holds the
	 * index picked in the chooser, which CallHotlineAction dials.
	 */
	PhoneNumberAdapter phoneAdapter;
	private ListView phoneListView = null;

	/**
	 * The full menu, used as the source each time filterMenuItems rebuilds the displayed list.
	 */
	private List<MenuItem> allMenuItems = new ArrayList<MenuItem>();  //所有菜单
	/**
	 * The entries currently shown. MenuItemClickListener indexes this list by row position.
	 */
	List<MenuItem> displayedMenuItems = new ArrayList<MenuItem>();  //正在显示的菜单
	
	/**
	 * Created once and reused when the view is recreated. It reports logout taps back through
	 * onClick.
	 */
	MenuAdapter menuAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View contentView = inflater.inflate(R.layout.tab_mime, container, false);
		this.initViews(contentView);
		this.setupListeners();
		
		return contentView;
	}

	private void initViews(View contentView) {
		
		this.menuListView = (ListView)contentView.findViewById(R.id.lvMime);
		this.userNameView = (TextView)contentView.findViewById(R.id.tvUserName);

		// The adapter survives view recreation, so it is built only when missing.
		if (this.menuAdapter == null) {
			this.menuAdapter = new  MenuAdapter(this.getActivity());
			this.menuAdapter.setListener(this);
		}
		
		// Both lists come from separate provider calls. displayedMenuItems stays unfiltered until
		// onResume runs filterMenuItems.
		this.displayedMenuItems = this.loadMenuItems();
		this.allMenuItems = this.loadMenuItems();
		
		this.menuAdapter.setMenuItems(this.displayedMenuItems);
		this.menuListView.setAdapter(this.menuAdapter);
	}

	/**
	 * Redraws the rows without re-filtering them, and does nothing before the view has created the
	 * adapter.
	 */
	public void refreshMenu() {
		if (menuAdapter != null){
			menuAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setupListeners() {
		if (this.menuListView != null) {
			this.menuListView.setOnItemClickListener(new MenuItemClickListener(this));
		}
	}

	/**
	 * A logged-out user is sent to the login screen instead. The same guard opens the other
	 * methods that require login.
	 */
	final void openCoupons() {
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), CouponListActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * Opened without a login check.
	 */
	final void openForgetPassword(){
        
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ForgetPwdActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * The title and message come from string resources, with the message formatted around the
	 * number. A ';' in phoneNumber would show the number chooser. With a single number, a confirm
	 * dialog runs CallHotlineAction directly.
	 */
	final void callHotline() {
		String phoneNumber = "000-00000000";
		String title  = this.getActivity().getString(R.string.call_dialog_call_title_hot);
		String content = this.getActivity().getString(R.string.call_dialog_call_hot, "000-00000000");
			
		CallHotlineAction action = new CallHotlineAction(this);
		if (phoneNumber.split(";").length > 1) { // 有多个联系电话
			this.showPhoneNumberChooser(phoneNumber, action);
		} else {
			DialogUtil.showEffectDialog(getActivity(), title, content, false, action,null);
		}
	}
	
	private void showPhoneNumberChooser(String phoneNumbers, DialogCallback action) {
		
		// A new ListView is made for each dialog, while the adapter is reused across calls.
		this.phoneListView = new ListView(getActivity());
		if (this.phoneAdapter == null) {
			this.phoneAdapter = new PhoneNumberAdapter(getActivity());
		}
		
		this.phoneAdapter.setPhoneNumbers(phoneNumbers.split(";"));
		this.phoneListView.setAdapter(this.phoneAdapter);
		// Row taps only record the selection. Dialling happens when the dialog's confirm runs the
		// action.
		this.phoneListView.setOnItemClickListener(new PhoneNumberClickListener(this));
		
		String title  = this.getActivity().getString(R.string.call_dialog_select_number_hot);
		String content = "";
		
		DialogUtil.showCustomDialog(getActivity(), title, content, false, action, this.phoneListView);
	}
	
	/**
	 * The title and the message use the same logout string. Confirming runs LogoutCallback.
	 */
	private void confirmLogout() {
		LogoutCallback action = new LogoutCallback(this);
		
		String title = ResourceUtils.getText(getActivity(), R.string.logout);
		String content = ResourceUtils.getText(getActivity(), R.string.logout);
		DialogUtil.showEffectDialog(getActivity(), title, content, true, action,null);
	}
	
	/**
	 * Blank strings and a null third-party user replace the stored credentials, including the chat
	 * username and password.
	 */
	final void clearUserPrefs() {
		AppPreferences.setUserId(this.getActivity(), "");
		AppPreferences.setUserMobile(this.getActivity(), "");
		AppPreferences.setPassword(this.getActivity(), "");
		AppPreferences.setIsFromThirdParty(this.getActivity(), "");
		AppPreferences.saveThirdPartyUser(this.getActivity(), null);
		//清空环信用户名和密码
		AppPreferences.setImUsername(this.getActivity(), "");
		AppPreferences.setImPassword(this.getActivity(), "");
	}

	/**
	 * Runs on every return to the tab, so the menu follows logins or logouts made on other
	 * screens.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// 依据登录状态显示菜单
		this.filterMenuItems();
		
		// 加载任务数量
		this.loadOrderStatistics();
		
		this.loadUserData();
	}

	/**
	 * Example: when logged out, MENU_LOGOUT is dropped; when logged in, MENU_LOGIN is dropped.
	 * Every other entry keeps its order from allMenuItems.
	 */
	final void filterMenuItems() {
		List<MenuItem> list = new ArrayList<MenuItem>();
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			for(MenuItem item: this.allMenuItems) {
				if (!item.getMenuCode().equals("MENU_LOGOUT")) {
					list.add(item);
				}
			}
		} else {
			for(MenuItem item: this.allMenuItems) {
				if (!item.getMenuCode().equals("MENU_LOGIN")) {
					list.add(item);
				}
			}
		}
		
		// The new list replaces displayedMenuItems before the adapter is notified, so click
		// positions stay aligned with the rows.
		this.displayedMenuItems = list;
		this.menuAdapter.setMenuItems(this.displayedMenuItems);
		this.menuAdapter.notifyDataSetChanged();
	}
	
	private List<MenuItem> loadMenuItems() {
		return MenuDataProvider.getUserCenterMenu(this.getActivity());
	}

	//跳转到 LoginActivity
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), LoginActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * The false extra tells EditUserActivity that this is not the post-registration entry, unlike
	 * AfterRegisterCallback, which passes true.
	 */
	final void openUserInfo() {
		
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), EditUserActivity.class);
		intent.putExtra("isAfterRegister", false);//是否是注册后进入的信息编辑页面
		this.startActivity(intent);
	}
	
	final void openFavourites() {
		
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), FavouriteActivity.class);
		this.startActivity(intent);
	}
	
	final void openStatistics() {
		
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), UserStatisticActivity.class);
		this.startActivity(intent);
	}

	final void openMessages() {
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), MsgListActivity.class);
		this.startActivity(intent);
	}
	
	final void openAbout() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), MoreDrawerActivity.class);
		this.startActivity(intent);
	}
	
	final void openCallHistory() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), PhoneRecordsActivity.class);
		this.startActivity(intent);
	}
	
	final void openShopHistory() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ViewShopHistoryActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * The buyer and seller centers share BuySellCenterActivity and are told apart by the isBuyer
	 * extra.
	 */
	final void openBuyerCenter() {
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("isBuyer", true);
		intent.setClass(this.getActivity(), BuySellCenterActivity.class);
		this.startActivity(intent);
	}
	
	final void openSellerCenter() {
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("isBuyer", false);
		intent.setClass(this.getActivity(), BuySellCenterActivity.class);
		this.startActivity(intent);
	}
	
	final void openChatList() {
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ChatListActivity.class);
		this.startActivity(intent);
	}

	/**
	 * The BindRequest fields carry the push data: lastName holds the stored password, middleName
	 * the mobile, firstName the fixed device label and suffix the user id passed in. The result
	 * goes to UnbindPushCallback.
	 */
	final void unbindPush(final String userId) {
		
		String mobile = AppUtils.getUserMobile(this.getActivity());
		String password = AppUtils.getUserPassword(this.getActivity());
		
		BindRequest request = new BindRequest();
		request.setLastName(password);
		request.setMiddleName(mobile);
		request.setFirstName("AndroidPhone");
		request.setSuffix(userId);
		
		UpdatePushTask task = new UpdatePushTask(this.getActivity(), new UnbindPushCallback(this));
		task.execute(request);
	}

	/**
	 * Called through the adapter's listener. Only the logout code is acted on here; other codes
	 * are handled by MenuItemClickListener.
	 */
	@Override
	public void onClick(String menuCode) {
		if (menuCode.equals("MENU_LOGOUT")) {
			this.confirmLogout();
		}
		
	}
	
	final void openFeedback() {//打开用户反馈界面
		if (!AppUtils.isUserLoggedIn(this.getActivity())) {
			this.openLogin();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), FeedBackActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * When logged out, it only logs a debug line. The request carries Both in its errorMessage
	 * field.
	 */
	private void loadOrderStatistics() {//求数量
	    if(AppUtils.isUserLoggedIn(this.getActivity())){
	        OrderStatisticTask task = new OrderStatisticTask(this.getActivity(), new OrderStatisticCallback(this));
	        DeleteOrderParam params = new DeleteOrderParam();
	        params.setErrorMessage("Both");
	        task.execute(params);
	    }else{
	        Log.d("hixiaoqu", "MainActivity"+",not login in");
	    }
	}
	
	// 加载数量，非零时刷新菜单
	private void loadUserData(){
		// The task starts only while the fragment has a host activity and is attached.
		if(this.getActivity() != null && this.isAdded()){
			LoadUnreadCountTask task = new LoadUnreadCountTask(this.getActivity(),new BadgeCountCallback(this));
			task.execute(new ShopDetailRequest());
		}
	}
	
}
