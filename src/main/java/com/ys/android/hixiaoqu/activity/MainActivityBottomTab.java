/*
 * Hosts the app's four bottom tabs (home, shopping cart, discover, mine) in a FragmentTabHost and
 * keeps the cart badge and the mine-tab dot up to date. onCreate builds the tabs first and then
 * runs the startup work: a one-time cache cleanup, automatic login from stored credentials,
 * broadcast receiver registration, IM login, push start and a version check. The receivers for
 * download completion, new chat messages, network changes, login and logout stay registered until
 * onDestroy, and the login, logout and new-message ones refresh the badges. onResume can switch
 * back to the home tab, reloads the badges and statistics, and schedules a repeating log-upload
 * alarm, which onDestroy and the double-back exit cancel. A version check result leads to an
 * optional or a forced update dialog, and an in-app download is tracked in a progress dialog.
 */
package com.ys.android.hixiaoqu.activity;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.url.ArticleUrls;
import com.ys.android.hixiaoqu.fragement.discover.DiscoverFragement;
import com.ys.android.hixiaoqu.fragement.home.IndexTabFragement;
import com.ys.android.hixiaoqu.fragement.mime.MimeFragement;
import com.ys.android.hixiaoqu.fragement.shop.ShoppingCartFragment;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.push.baidu.PushHelper;
import com.ys.android.hixiaoqu.receive.NetStateChangedReceiver;
import com.ys.android.hixiaoqu.receive.UpdateCompletedReceiver;
import com.ys.android.hixiaoqu.receive.UploadLogReceiver;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.VersionCheckTask;
import com.ys.android.hixiaoqu.task.impl.VersionLoadTask;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class MainActivityBottomTab extends BaseFragmentActivity implements
		VersionCheckListener {
	/**
	 * Static, so its value lasts across instances of this activity within the process. The first
	 * back press sets it and posts ResetFlagTask 2000 ms later, and a back press while it is true
	 * exits the app.
	 */
	static Boolean exitArmed = false;
	private UpdateCompletedReceiver updateCompletedReceiver;//监听更新下载完成的广播
	private NewMessageReceiver newMessageReceiver;//监听新消息收到的广播
	private NetStateChangedReceiver netStateReceiver;//监听网络状态改变的广播
	private LoginReceiver loginReceiver;//监听登录成功广播receiver
	private LogoutReceiver logoutReceiver;//监听登出成功广播receiver
	private View headerView;//actionbar上，去搜索
	private TextView mimeUnreadBadge;//我的未读消息数
	private TextView cartBadge;
	/**
	 * Built by scheduleUploadLog on each resume, and handed to AlarmManager.cancel by
	 * cancelUploadLog.
	 */
	private PendingIntent uploadLogIntent;//上传日志用pendingingtent
	/**
	 * Stays null until downloadApk runs. handleBackPress cancels its requests before killing the
	 * process.
	 */
	private AsyncHttpClient httpClient;//防止finish而没有中断
	// store item unread msg count
	private int unreadCountOne = 0;
	private int unreadCountTwo = 0;
	// 底部tabhost控件
	FragmentTabHost tabHost;
	/**
	 * Replaced on each downloadApk call with a dialog built by createDownloadDialog, which has a
	 * determinate range of 0 to 100.
	 */
	ProgressDialog downloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView because setupTabs looks up tabhostMain in this
		// layout. initView must come before initData because the receivers registered there call
		// updateCartBadge, which needs cartBadge from setupTabs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bottom_tab);
		initView(savedInstanceState);
		initData();//初始化数据
		AppUtils.addActivity(MainActivityBottomTab.this,this);
	}

	private void initView(Bundle savedInstanceState) {
		// 配置搜索样式
		headerView = setupIndexActionBar();
		// Taps on the search box go to a SearchClickListener that holds this activity.
		headerView.findViewById(R.id.etHomeSearch).setOnClickListener(
				new SearchClickListener(this));
		// 配置底部栏tabhost
		setupTabs(savedInstanceState);
	}

	private void setupTabs(Bundle savedInstanceState) {
		tabHost = (FragmentTabHost) findViewById(R.id.tabhostMain);
		// setup must run before any addTab, and it places each tab's fragment in realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// home tab
		View tabHome = getLayoutInflater().inflate(R.layout.tab_main_indicator,
				tabHost.getTabWidget(), false);
		((TextView) tabHome.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.tab_home).toString());
		((ImageView) tabHome.findViewById(R.id.ivTabMain))
				.setImageResource(R.drawable.tab_food_drawable);
		// Each tab's tag is its localized label text, and refreshMimeFragment later looks up the
		// mine fragment by that same text, so a tag and its lookup must use the same string
		// resource.
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText(this, R.string.tab_home)).setIndicator(tabHome),
				IndexTabFragement.class, null);

		// 购物车tab
		View tabShoppingCart = getLayoutInflater().inflate(
				R.layout.tab_main_indicator, tabHost.getTabWidget(), false);
		((TextView) tabShoppingCart.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.shopping_cart)
						.toString());
		ImageView mShoppingCartIcon = ((ImageView) tabShoppingCart
				.findViewById(R.id.ivTabMain));
		// The unreadMsg view inside the cart indicator becomes the cart count badge that
		// updateCartBadge writes.
		cartBadge = (TextView) tabShoppingCart.findViewById(R.id.unreadMsg);
		mShoppingCartIcon
				.setImageResource(R.drawable.tab_shopping_cart_drawable);
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText(this, R.string.shopping_cart))
				.setIndicator(tabShoppingCart), ShoppingCartFragment.class, null);

		// discover(find) tab
		View tabDiscover = getLayoutInflater().inflate(
				R.layout.tab_main_indicator, tabHost.getTabWidget(), false);
		((TextView) tabDiscover.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.menu_discover)
						.toString());
		((ImageView) tabDiscover.findViewById(R.id.ivTabMain))
				.setImageResource(R.drawable.tab_discover_drawable);
		Bundle discoverBundle = new Bundle();
		// The discover fragment gets the article list URL through its arguments under the key
		// "url".
		discoverBundle.putString("url", ArticleUrls.articleList());
		tabHost.addTab(
				tabHost.newTabSpec(ResourceUtils.getText(this, R.string.menu_discover))
						.setIndicator(tabDiscover), DiscoverFragement.class,
				discoverBundle);
		// mine(less) tab
		View tabMine = getLayoutInflater().inflate(R.layout.tab_main_indicator,
				tabHost.getTabWidget(), false);
		((TextView) tabMine.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.tab_mime).toString());
		ImageView mineIcon = (ImageView) tabMine
				.findViewById(R.id.ivTabMain);
		// The mine tab's unreadMsg view is used by refreshTabBadges as a dot with no number.
		mimeUnreadBadge = (TextView) tabMine.findViewById(R.id.unreadMsg);
		mineIcon.setImageResource(R.drawable.tab_mime_drawable);
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText(this, R.string.tab_mime))
				.setIndicator(tabMine), MimeFragement.class, null);

		tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		// 配置默认tab页
		if (savedInstanceState != null) {
			// Restores the tab saved under "tab", but resetToHomeTab below selects tab 0 right
			// after, so this selection does not last.
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		// 始终保持启动时在主页
		resetToHomeTab();
		// The listener is set after the initial selection, so selecting the home tab at startup
		// does not reach TabChangeListener.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	/**
	 * Reads the cart count from the application singleton. For example, 150 is capped and shown as
	 * "99", 5 shows "5", and 0 or less hides the badge with INVISIBLE, so the indicator keeps its
	 * layout space.
	 */
	public void updateCartBadge() {
		int count = HiXiaoQuApplication.getInstance().getCount();
		Log.d("hixiaoqu", "updateShoppingCartNum :" + count);
		if (count > 99) {
			count = 99;
		}
		if (count > 0) {
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setText(count + "");
		} else {
			cartBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called by the logout and new-message receivers, and it recomputes the mine-tab dot before
	 * asking the mine fragment to refresh its menu.
	 */
	public void refreshBadges() {
		refreshTabBadges();//刷新tab栏未读个数
		refreshMimeFragment();// 刷新mine fragment
	}

	/**
	 * Adds the chat SDK's unread count to the server statistic's unread count. A missing
	 * statistic, for example before any load, counts as 0, so 3 chat messages with no statistic
	 * gives 3.
	 */
	private int getUnreadTotal() {
		UserStatistic us = HiXiaoQuApplication.getInstance().getUserStatistic();
		int msgCount = 0;
		if (us == null) {
			msgCount = 0;
		} else {
			msgCount = us.getUnReadMsgCount();
		}
		return getUnreadMsgCount() + msgCount;
	}

	/**
	 * Shows or hides the bottom tab bar, for a tab page that takes the whole screen.
	 */
	public void setTabBarVisible(boolean visible) {
		// GONE, unlike INVISIBLE, frees the bar's space so the tab content can fill it.
		tabHost.getTabWidget().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Child index i matches tab index i because the indicators were added in tab order. The
	 * current tab's label gets main_color and every other label gets black.
	 */
	public void updateTabTextColors(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView indicator = (TextView) tabHost.getTabWidget()
					.getChildAt(i).findViewById(R.id.tvTabMainIndicator);
			if (tabHost.getCurrentTab() == i) {
				indicator.setTextColor(getResources().getColorStateList(
						R.color.main_color));
			} else {
				indicator
						.setTextColor(getResources().getColorStateList(
								android.R.color.black));
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 如果需要，则清除相关数据
		cleanUpIfUpgraded();
		// Cleanup runs before login so caches are cleared before any login result arrives. The
		// login tasks run asynchronously, so later steps do not wait for them.
		checkLoginState();
		// 注册广播
		registerReceivers();
		// IM初始化
		loginIm();
		// 百度推送设置
		registerPush();
		// 检查新版本
		new VersionCheckTask(MainActivityBottomTab.this,this).execute("");
		syncLocation();
		fetchAdvert();
	}

	private void cleanUpIfUpgraded() {
		// The flag is cleared after cleaning, so the cleanup runs once each time the flag is set.
		if (AppPreferences.getCleanFlag(this)) {
			CacheUtils.clearCache(this);
			CacheUtils.clearTempFiles(this);
			Log.d("hixiaoqu", "doCleanUp");
			AppPreferences.setCleanFlag(this, false);
		}
	}

	private void fetchAdvert() {
		// Runs a VersionLoadTask whose result goes to WelcomePicCheckCallback.
		VersionLoadTask task = new VersionLoadTask(this,
				new WelcomePicCheckCallback(this));
		task.execute("");
	}

	private void syncLocation() {
		// 仅在已登录时同步
		if (AppUtils.hasUserToken(this)) {
			ShoppingCartLoadTask task = new ShoppingCartLoadTask(
					getContext(),
					new ShoppingCartCallback(this));
			task.execute(new ProductSpec(pageSize.toString(), startPage
					.toString()));
		}
	}

	private void registerPush() {
		String push = AppPreferences.getUserConfig(this, "push");
		// The comparison ignores case, so "TRUE" or "true" starts push, while null or any other
		// value leaves push off.
		if (push != null && push.toLowerCase().equals("True".toLowerCase())) {
			PushHelper.startPush(this);
		}
	}

	private void registerReceivers() {
		// Each null check keeps a receiver from being registered twice for this instance.
		// onDestroy unregisters only the receivers that are non-null, which matches this
		// registration.
		if (updateCompletedReceiver == null) {
			updateCompletedReceiver = new UpdateCompletedReceiver(this);
			registerReceiver(updateCompletedReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		// 注册监听即时消息的广播
		if (newMessageReceiver == null) {
			newMessageReceiver = new NewMessageReceiver();
			IntentFilter intentFilter = new IntentFilter(EMChatManager
					.getInstance().getNewMessageBroadcastAction());
			// Filter priority orders receivers only for ordered broadcasts. The login and logout
			// filters use 10, new messages use 5 and network changes use 1.
			intentFilter.setPriority(5);
			registerReceiver(newMessageReceiver, intentFilter);
		}
		// 注册监听网络变化的广播
		if (netStateReceiver == null) {
			netStateReceiver = new NetStateChangedReceiver();
			IntentFilter intentFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.setPriority(1);
			registerReceiver(netStateReceiver, intentFilter);
		}
		// 注册监听登录成功的广播
		if (loginReceiver == null) {
			loginReceiver = new LoginReceiver();
			IntentFilter loginIntentFilter = new IntentFilter(
					"com.ys.android.hixiaoqu.login");
			loginIntentFilter.setPriority(10);
			registerReceiver(loginReceiver, loginIntentFilter);
		}
		// 注册监听登出成功的广播
		if (logoutReceiver == null) {
			logoutReceiver = new LogoutReceiver();
			IntentFilter logoutIntentFilter = new IntentFilter(
					"com.ys.android.hixiaoqu.logout");
			logoutIntentFilter.setPriority(10);
			registerReceiver(logoutReceiver, logoutIntentFilter);
		}
	}

	/**
	 * 尝试登录
	 */
	private void checkLoginState() {
		// A login is attempted only when no token is stored, and autoLogin runs only while the
		// network is available.
		if (!AppUtils.hasUserToken(this)) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				autoLogin();
			} else {
				String oid = AppPreferences.getUserId(this);
				if (!StringUtils.isEmpty(oid)) {
				}
			}
		}
	}

	private void fakeLogin() {
		Log.d("hixiaoqu", "fakeToLogin");
		AppUtils.setCurrentCityId(this, "fake_token_000000");
		UserInfo user = new UserInfo();
		user.setFromLocalHistory(true);
		user.setUserId(AppPreferences.getUserId(this));
		user.setUserName("TeSTSS");
		AppUtils.setUserInfo(this, user);
	}

	private void autoLogin() {
		Log.d("hixiaoqu", "attemptToLogin on startup!");
		// An empty or missing value skips login. An exact "False" (case-sensitive) logs in with
		// the stored mobile number and password, which must both be non-empty. Any other non-empty
		// value logs in with the stored third-party uid.
		String isThirdParty = AppPreferences.isFromThirdParty(this);
		if (!StringUtils.isEmpty(isThirdParty)) {
			if (isThirdParty.equals("False")) {
				String mobile = AppPreferences.getUserMobile(this);
				String password = AppPreferences.getPassword(this);
				if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(password)) {
					LoginTask task = new LoginTask(
							getContext(),
							new LoginCallback(this));
					task.execute(new LoginParams(mobile,password, false));
				}
			} else {
				ThirdPartyUserInfo uinfo = AppPreferences.getThirdPartyUser(this);
				if (uinfo != null) {
					// The stored third-party user is put on the application singleton before its
					// uid is sent to LoginTask.
					HiXiaoQuApplication.getInstance().setThirdPartyUserInfo(
							uinfo);
					String uid = uinfo.getUid();
					Log.d("hixiaoqu", "uid from third party is:" + uid);

					LoginTask task = new LoginTask(
							getContext(),
							new LoginCallback(this));
					task.execute(new LoginParams(uid, true));
				}
			}
		}
	}

	/**
	 * A DownloadProgressHandler is created together with the activity and given this activity.
	 */
	Handler handler = new DownloadProgressHandler(this);

	/**
	 * Refreshes the cart badge and requests fresh order statistics.
	 */
	final void refreshAll() {
		updateCartBadge();
		loadUserStatistic();
	}

	/**
	 * Returns this activity, and it is passed wherever the code needs a Context.
	 */
	final Context getContext() {
		return this;
	}

	/**
	 * 初始化IM
	 */
	private void loginIm() {
		// The IM user name is built from the stored mobile number and user id, and the IM password
		// is a hash of the mobile number.
		final String mobile = AppPreferences.getUserMobile(this);
		final String oid = AppPreferences.getUserId(this);
		String userName = ChatService.getInstance(this).buildImUserName(mobile, oid);
		String password = ChatService.getInstance(this).hashPassword(mobile);

		// IM login runs only when all four values are non-empty, and setAppInited is called before
		// login.
		if (allNotEmpty(mobile, oid, userName, password)) {
			EMChat.getInstance().setAppInited(); // 开启imservice
			Log.d("hixiaoqu_IM", "login info,username is:" + userName);
			ChatService.getInstance(this).login(MainActivityBottomTab.this, userName, password);
		}
	}

	private boolean allNotEmpty(final String mobile, final String oid,
			String userName, String password) {
		return StringUtils.isNotEmpty(mobile) && StringUtils.isNotEmpty(oid)
				&& StringUtils.isNotEmpty(userName)
				&& StringUtils.isNotEmpty(password);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否要切回主页
		Integer pageIndex = HiXiaoQuApplication.getInstance().getPageIndex();
		// A value of -1 means no switch is pending. It is reset to -1 before the switch, so a
		// request is applied only once.
		if (pageIndex != -1) {
			// 清除之前的值
			HiXiaoQuApplication.getInstance().setPageIndex(-1);
			resetToHomeTab();
		}
		updateCartBadge();
		// 刷新用户统计信息
		loadUserStatistic();
		// Runs on every resume. The PendingIntent has the same request code and intent with
		// FLAG_UPDATE_CURRENT, and AlarmManager replaces an alarm that uses an equal
		// PendingIntent, so repeated resumes keep one alarm.
		scheduleUploadLog();
		// Resume, pause and exit each log "0" and 100 and differ only in the third argument: 0
		// here, 1 in onPause and 7 on exit.
		UserLogManager.getInstance(this).addOperateLog("0", 100, 0, null);
	}

	public void resetToHomeTab() {
		tabHost.setCurrentTab(0);
		updateTabTextColors(tabHost);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateCompletedReceiver != null)
			unregisterReceiver(updateCompletedReceiver);
		if (newMessageReceiver != null)
			unregisterReceiver(newMessageReceiver);
		if (netStateReceiver != null)
			unregisterReceiver(netStateReceiver);
		if (loginReceiver != null)
			unregisterReceiver(loginReceiver);
		if (logoutReceiver != null)
			unregisterReceiver(logoutReceiver);
		// 页面关闭的时候，取消上传日志
		cancelUploadLog();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Deprecated
	private void checkPendingPushMessage() {
		// Uses the application's ready flag once: it clears the flag, then opens MsgDetailActivity
		// with the stored push message, if there is one, under "pushMessageItem".
		if (HiXiaoQuApplication.getInstance().isReady()) {
			// 取消ready标志
			HiXiaoQuApplication.getInstance().setReady(false);
			UserMessage userMessage = HiXiaoQuApplication.getInstance()
					.getUserMessage();
			if (userMessage != null) {
				// 打开消息详情页
				Intent intent = new Intent();
				intent.putExtra("pushMessageItem", userMessage);
				intent.setClass(this, MsgDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 获取未读消息数
	 */
	public int getUnreadMsgCount() {
		// Reads the total unread count across conversations from the chat SDK.
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	private void openSelectCity() {
		Intent intent = new Intent();
		intent.setClass(getContext(), SelectCityActivity.class);
		startActivity(intent);
	}

	@Override
	public void onNewVersionExists(VersionInfo version) {
		Log.d("hixiaoqu", "newVersionExists");
		// The loading dialog is dismissed in every case, and a null version shows no dialog.
		dismissLoadingDialog();
		if (version != null) {
			// AppUtils.isDownloadManagerEnabled decides between the download-manager dialogs and
			// the in-app download dialogs.
			if (AppUtils.isDownloadManagerEnabled(this)) {
				showDownloadManagerUpdateDialog(version);
			} else {
				showInAppUpdateDialog(version);
			}
		}
	}

	private void showInAppUpdateDialog(final VersionInfo version) {
		// Only a flag equal to "false", ignoring case, is an optional update. Any other value,
		// such as "True", takes the forced branch, which offers confirm or quit.
		if (version.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			OptionalUpdateConfirm yesCallback = new OptionalUpdateConfirm(MainActivityBottomTab.this, version);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = version.getUpdateSummary() + "\n";
			DialogUtil.showEffectDialog(getContext(),
					title, message, false, yesCallback,
					null);
		} else {
			// 强制更新
			ForcedUpdateConfirm okCallback = new ForcedUpdateConfirm(MainActivityBottomTab.this, version);
			// In the forced case, choosing the cancel option runs ExitAppListener, so declining
			// the update leaves the app.
			ExitAppListener cancelCallback = new ExitAppListener(MainActivityBottomTab.this);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = getResources().getString(
					R.string.msg_update_mandatory_msg)
					+ "\n" + version.getUpdateSummary() + "\n";
			String okString = getResources().getString(
					R.string.msg_update_confirm_yes);
			String cancelString = getResources().getString(
					R.string.msg_update_confirm_quit);
			DialogUtil.showConfirmDialog(getContext(),
					title, message, false, okCallback, cancelCallback,
					okString, cancelString);
		}
	}

	private void showDownloadManagerUpdateDialog(final VersionInfo version) {
		// 可取消或者强制更新
		if (version.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			// Both branches confirm with UpdateDownloadConfirm, and the mandatory branch adds a
			// quit option and the mandatory notice before the summary.
			UpdateDownloadConfirm yesCallback = new UpdateDownloadConfirm(this, version);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = version.getUpdateSummary();
			DialogUtil.showEffectDialog(getContext(),
					title, message, false, yesCallback,
					null);
		} else {
			// 强制更新
			UpdateDownloadConfirm yesCallBack = new UpdateDownloadConfirm(this, version);
			ExitAppListener quitCallback = new ExitAppListener(this);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = getResources().getString(
					R.string.msg_update_mandatory_msg)
					+ "\n"
					+ version.getUpdateSummary();
			String okString = getResources().getString(
					R.string.msg_update_confirm_yes);
			String cancelString = getResources().getString(
					R.string.msg_update_confirm_quit);
			DialogUtil.showConfirmDialog(getContext(),
					title, message, false, yesCallBack, quitCallback,
					okString, cancelString);
		}
	}

	/**
	 * 下载apk
	 * 
	 * @param versionInfo
	 * @param cancelable
	 *            是否可取消
	 */
	@SuppressWarnings("deprecation")
	void downloadApk(VersionInfo versionInfo, boolean cancelable) {
		// 显示进度条对话框
		downloadDialog = createDownloadDialog(cancelable);

		// The target file comes from FileUtil.getApkFile using the version's name.
		final File downloadFile = FileUtil.getApkFile(versionInfo
				.getName());
		// The client is kept in a field so that the exit path can cancel the download.
		httpClient = new AsyncHttpClient();
		// With an empty APK URL, only an error is logged and no request is made.
		if (!StringUtils.isEmpty(versionInfo.getAndroidApkUrl())) {
			httpClient.get(versionInfo.getAndroidApkUrl(),
					new ApkDownloadHandler(this, downloadFile));
		} else {
			Log.e("hixiaoqu", "update url error");
		}
	}

	/**
	 * The dialog is horizontal and determinate, starts at 0 and runs to 100.
	 */
	private ProgressDialog createDownloadDialog(boolean cancelable) {
		final ProgressDialog dialog = new ProgressDialog(MainActivityBottomTab.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格为水平
		dialog.setTitle(ResourceUtils.getText(this, R.string.msg_update_downloading_msg));
		dialog.setMessage(ResourceUtils.getText(this,
				R.string.msg_update_downloading_msg)); // 提示消息
		dialog.setProgress(0);
		dialog.setMax(100);
		dialog.setIndeterminate(false);// 设置 进度条是否为不明确 false 就是不设置为不明确
		dialog.setCancelable(cancelable);

		// Only a cancelable dialog gets a button, labelled from msg_update_downloading_bg, that
		// runs DialogCancelListener. A non-cancelable dialog has no button and is not dismissed by
		// the back key.
		if (cancelable) {
			dialog.setButton(
					ResourceUtils.getText(MainActivityBottomTab.this,
							R.string.msg_update_downloading_bg),
					new DialogCancelListener(this));
		}
		return dialog;
	}

	@Override
	public void onNewVersionNotExist() {
		Log.d("hixiaoqu", "newVersionNotExist");
	}

	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	/** 按下返回键，退出应用 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled only by handleBackPress here. super.onKeyDown is not called for
		// any key, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	private void handleBackPress() {
		// Two presses are needed to exit. The second press logs the exit, cancels pending HTTP
		// requests and the log alarm, then calls finish and System.exit(0). These cancels run here
		// because the process ends right after finish, before onDestroy would run.
		if (exitArmed == false) {
			exitArmed = true;
			showLongToast(ResourceUtils.getText(this, R.string.exit_message));
			// start timed task
			new Handler().postDelayed(new ResetFlagTask(this), 2000);
		} else {
			UserLogManager.getInstance(MainActivityBottomTab.this).addOperateLog("0", 100, 7, null);
			if (httpClient != null) {
				httpClient.cancelAllRequests(true);
			}
			cancelUploadLog();
			finish();
			System.exit(0);
		}
	}

	/**
	 * Without a token, only a log line is written. With a token, the statistics request carries
	 * "Both" in the param's errorMessage field, and OrderStatisticCallback receives the result.
	 */
	private void loadUserStatistic() {
		if (AppUtils.hasUserToken(this)) {
			OrderStatisticTask task = new OrderStatisticTask(this,
					new OrderStatisticCallback(this));
			DeleteOrderParam param = new DeleteOrderParam();
			param.setErrorMessage("Both");
			task.execute(param);
		} else {
			Log.d("hixiaoqu", "MainActivity,not login in");
		}
	}

	/**
	 * The buyer and seller order counts are cached in fields. For example, 2 unread messages, 1
	 * buyer order and 0 seller orders sum to 3, so the dot shows with empty text. A sum of 0 hides
	 * it.
	 */
	private void refreshTabBadges() {
		int unReadTotal = getUnreadTotal();
		unreadCountOne = AppUtils.getBuyerOrderCount();
		unreadCountTwo = AppUtils.getSellerOrderCount();
		
		int sum = unReadTotal + unreadCountOne + unreadCountTwo;
		if (sum > 0) {
			mimeUnreadBadge.setVisibility(View.VISIBLE);
			mimeUnreadBadge.setText("");
		} else {
			mimeUnreadBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The fragment is found by the same tag text that setupTabs gave the mine tab. The lookup
	 * returns null until that tab's fragment has been added, so nothing is refreshed before the
	 * user opens it.
	 */
	private void refreshMimeFragment() {
		String tag = ResourceUtils.getText(this, R.string.tab_mime);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			MimeFragement mimeFragement = (MimeFragement)fragment;
			if (mimeFragement != null) {
				mimeFragement.refreshMenu();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserLogManager.getInstance(this).addOperateLog("0", 100, 1, null);
	}

	/**
	 * The alarm fires at once, because the first time is now, and then every 3 * 60 * 1000 =
	 * 180000 ms. ELAPSED_REALTIME_WAKEUP wakes the device for each firing.
	 */
	private void scheduleUploadLog() {
		Intent intent = new Intent(this, UploadLogReceiver.class);
		intent.setAction("com.hixiaoqu.uploadlog");
		this.uploadLogIntent = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long firstTime = SystemClock.elapsedRealtime();
		// 每三分钟触发一次
		int second = 3 * 60 * 1000;
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
				second, uploadLogIntent);
	}

	private void cancelUploadLog() {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Cancels the alarm by matching the PendingIntent stored by scheduleUploadLog.
		am.cancel(uploadLogIntent);
	}

	/**
	 * After a login broadcast, only the cart badge is refreshed.
	 */
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// 监听登陆成功
			if (intent.getAction().equals("com.ys.android.hixiaoqu.login")) {
				// 更新购物车
				updateCartBadge();
			}
		}
	}

	/**
	 * After a logout broadcast, both the cart badge and the mine-tab badges are refreshed.
	 */
	class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.ys.android.hixiaoqu.logout")) {
				updateCartBadge();
				refreshBadges();
			}
		}
	}

	/**
	 * 监听应用内接到新消息的广播
	 */
	private class NewMessageReceiver extends BroadcastReceiver {
		/**
		 * Each new chat message broadcast refreshes the mine-tab dot and the mine fragment's menu.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("msgid");
			// 直接更新
			refreshBadges();

		}
	}

}
