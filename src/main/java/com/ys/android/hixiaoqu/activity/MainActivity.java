/*
 * Runs the app's home screen: a header bar with city, cart, search and avatar controls above a tab
 * fragment, with a left drawer beside it. onCreate reads the saved city, builds the layout and,
 * only when the network is up, runs a startup chain: auto-login, receiver registration, chat
 * login, optional push, cart load, version check, category load and welcome-page check. onResume
 * refreshes the cart badge, statistics, avatar and drawer, and re-arms a repeating log-upload
 * alarm; onDestroy unregisters whichever receivers were created and cancels that alarm.
 * Version-check results lead to update dialogs and an APK download through an AsyncHttpClient that
 * the exit path cancels. Leaving the app takes two back presses.
 */
package com.ys.android.hixiaoqu.activity;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.util.EasyUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.search.SearchActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MimeActivity;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.adapter.DrawerMenuAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.fragement.home.IndexTabContainerFragment;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.push.baidu.PushHelper;
import com.ys.android.hixiaoqu.receive.NetStateChangedReceiver;
import com.ys.android.hixiaoqu.receive.UpdateCompletedReceiver;
import com.ys.android.hixiaoqu.receive.UploadLogReceiver;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.task.impl.UserStatisticTask;
import com.ys.android.hixiaoqu.task.impl.VersionCheckTask;
import com.ys.android.hixiaoqu.task.impl.VersionLoadTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.shoppingCart.ShoppingCartIconView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区首页 - 以左侧菜单形式展现
 */
public class MainActivity extends BaseFragmentActivity implements
		VersionCheckListener {

	/**
	 * Serves as both the notification id and the request code of the chat notification's
	 * PendingIntent.
	 */
	private static final int NOTIFICATION_ID = 89789;
	private ShoppingCartIconView shoppingCartIcon;
	private TextView cityNameView;
	private View homeView;
	private Location currentCity;
	protected DrawerMenuAdapter adapter;
	/**
	 * Placeholder width; onCreate replaces it with 80% of the screen width before setupDrawer
	 * reads it.
	 */
	private int drawerWidth = 300;
	DrawerLayout drawerLayout;
	ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	private UpdateCompletedReceiver updateCompletedReceiver;
	private NetStateChangedReceiver netStateReceiver;
	private NewMessageReceiver newMessageReceiver;
	private LoginReceiver loginReceiver;
	private LogoutReceiver logoutReceiver;
	protected NotificationManager notificationManager;

	private DisplayImageOptions displayOptions;
	private CircularImageView homeMimeImage;
	private ImageLoader avatarCache;

	private PendingIntent uploadLogIntent;
	ProgressDialog updateProgressDialog;

	private AsyncHttpClient httpClient;

	/**
	 * Handler bound to this activity at construction, before onCreate runs.
	 */
	Handler handler = new MainProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		avatarCache = new ImageLoader();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_more_home).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

		// Drawer width is 80% of the screen width, e.g. 1080 px gives (int)(1080 * 0.8) = 864 px.
		drawerWidth = (int) (NetworkUtil.getScreenWidth(this) * .8f);

		// Read before initLayout because setupHomeHeader uses currentCity to pick the city label.
		currentCity = AppPreferences.getUserLocation(getContext());

		initLayout(savedInstanceState);

		// Without a network, none of refreshData's steps run, so the receivers stay null and
		// onDestroy skips unregistering them.
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			loadContent();
		} else {
			DialogUtil.showMessage(getContext(),
					ResourceUtils.getText(getContext(), R.string.net_closed));
		}

		AppUtils.addActivity(this, this);
	}

	private void loadContent() {
		refreshData();
	}

	/**
	 * 初始化布局
	 * 
	 * @param savedInstanceState
	 */
	private void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.index_drawer);

		setupHomeHeader();
		setupDrawer();
	}

	@SuppressWarnings("deprecation")
	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.index_drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		// Sets the width on the existing layout params before the first layout pass, so the drawer
		// opens at drawerWidth.
		drawerList.getLayoutParams().width = drawerWidth;

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// The adapter is created once and reused, so a later setupDrawer call keeps the same
		// adapter that refreshDrawerMenu notifies.
		if (this.adapter == null) {
			this.adapter = new DrawerMenuAdapter(this);
		}

		// The menu always holds exactly one MenuItem, built with its no-argument constructor.
		List<MenuItem> items = buildMenuItems();
		adapter.setMenuItems(items);
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener());

		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name);

		drawerLayout.setDrawerListener(drawerToggle);

		((ImageView) homeView.findViewById(R.id.ivHomeMime))
				.setOnClickListener(new DrawerToggleClickListener(this));

		// 加载首页Tab
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Adds the tab container fragment into tabsContent under its TAG, so it can be looked up
		// later by that tag.
		ft.add(R.id.tabsContent, IndexTabContainerFragment.newInstance(),
				IndexTabContainerFragment.TAG).commit();
	}

	/**
	 * 菜单
	 */
	private List<MenuItem> buildMenuItems() {
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		menuItems.add(new MenuItem());
		return menuItems;
	}

	/**
	 * 首页头部
	 */
	private void setupHomeHeader() {
		homeView = loadHomeView();
		cityNameView = (TextView) homeView.findViewById(R.id.tvHomeCity);
		// With no saved location, the header falls back to a fixed city name.
		if (currentCity != null) {
			cityNameView.setText(currentCity.getCityName());
		} else {
			cityNameView.setText("重庆市");
		}
		shoppingCartIcon = (ShoppingCartIconView) homeView
				.findViewById(R.id.ivShoppingCart);
		shoppingCartIcon.setOnClickListener(new OpenShoppingCartClickListener(this));

		// 搜索
		homeView.findViewById(R.id.ivSearch).setOnClickListener(
				new OpenSearchClickListener(this));

		// 切换城市
		homeView.findViewById(R.id.rlSwitchCity)
				.setOnClickListener(new SelectCityClickListener(this));

		// A view keeps only one click listener, and setupDrawer later sets its own on ivHomeMime,
		// so the drawer toggle replaces this OpenMimeClickListener after initLayout runs.
		homeView.findViewById(R.id.ivHomeMime)
				.setOnClickListener(new OpenMimeClickListener(this));
	}

	/**
	 * 首页导航栏
	 */
	private View loadHomeView() {
		return setupIndexActionBar();
	}

	final void openShoppingCart() {
		// Without a user token, the tap opens the login screen instead of the cart.
		if (!AppUtils.hasUserToken(this)) {
			openLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, NewShoppingCartActivity.class);
			startActivity(intent);
		}
	}

	final void openSearch() {
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		// Both extras are set to 1 for SearchActivity to read.
		intent.putExtra("search_range", 1);
		intent.putExtra("search_tab_index", 1);
		startActivity(intent);
	}

	private void refreshData() {
		// Order matters: checkLogin may start an auto-login before the receivers, IM login and
		// cart load that depend on the stored user data run.
		checkLogin();

		registerReceivers();

		loginImService();

		startPushIfEnabled();

		loadUserProfile();

		// The activity is the VersionCheckListener, so the result comes back through
		// onNewVersionExists or onNewVersionNotExist.
		new VersionCheckTask(this, this).execute("");
		loadCategories();

		loadHomeData();
	}

	private void cleanUpCache() {
		// 检查是否需要清理缓存
		if (AppPreferences.getCleanFlag(this)) {
			CacheUtils.clearCache(this);
			CacheUtils.clearTempFiles(this);
			Log.d("hixiaoqu", "doCleanUp");

			// 清理完之后，重置状态
			AppPreferences.setCleanFlag(this, false);
		}
	}

	private void loadHomeData() {
		new VersionLoadTask(this, new WelcomePageCheckCallback(this))
				.execute("");
	}

	private void startPushIfEnabled() {
		String flag = AppPreferences.getUserConfig(this, "push");
		// Case-insensitive match against "true": "True" or "TRUE" starts push; null or any other
		// value leaves it off.
		if (flag != null
				&& flag.toLowerCase().equals("True".toLowerCase())) {
			PushHelper.startPush(this);
		}
	}

	/**
	 * 注册各类Receiver
	 */
	private void registerReceivers() {
		// Each receiver is created and registered only while its field is null, so repeated calls
		// never register it twice; onDestroy unregisters the same non-null fields.
		if (updateCompletedReceiver == null) {
			updateCompletedReceiver = new UpdateCompletedReceiver(this);
			registerReceiver(updateCompletedReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		if (newMessageReceiver == null) {
			newMessageReceiver = new NewMessageReceiver();
			IntentFilter msgFilter = new IntentFilter(EMChatManager
					.getInstance().getNewMessageBroadcastAction());
			// Priorities only affect delivery order for ordered broadcasts; here login and logout
			// get 10, new messages 5 and connectivity 1.
			msgFilter.setPriority(5);
			registerReceiver(newMessageReceiver, msgFilter);
		}

		if (netStateReceiver == null) {
			netStateReceiver = new NetStateChangedReceiver();
			IntentFilter netFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// 设置该广播的优先级
			netFilter.setPriority(1);
			registerReceiver(netStateReceiver, netFilter);
		}

		if (loginReceiver == null) {
			loginReceiver = new LoginReceiver();
			IntentFilter loginFilter = new IntentFilter(
					"com.ys.android.hixiaoqu.login");
			loginFilter.setPriority(10);
			registerReceiver(loginReceiver, loginFilter);
		}

		if (logoutReceiver == null) {
			logoutReceiver = new LogoutReceiver();
			IntentFilter logoutFilter = new IntentFilter(
					"com.ys.android.hixiaoqu.logout");
			logoutFilter.setPriority(10);
			registerReceiver(logoutReceiver, logoutFilter);
		}
	}

	private void checkLogin() {
		// 未登录时尝试自动登录
		if (!AppUtils.hasUserToken(this)) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				autoLogin();
			} else {
				String loginId = AppPreferences.getUserId(this);
				if (!StringUtils.isEmpty(loginId)) {
				}
			}
		}
	}

	private void autoLogin() {
		Log.d("hixiaoqu", "attemptToLogin on startup!");
		String isThirdParty = AppPreferences.isFromThirdParty(this);
		// An empty third-party flag skips auto-login; "False" uses the saved mobile and password,
		// and any other value uses the saved third-party user.
		if (!StringUtils.isEmpty(isThirdParty)) {
			if (isThirdParty.equals("False")) {
				// 系统原有登录
				String mobile = AppPreferences.getUserMobile(this);
				String pwd = AppPreferences.getPassword(this);
				// Password login runs only when both the saved mobile and the saved password are
				// non-empty.
				if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(pwd)) {
					LoginTask loginTask = new LoginTask(getContext(),
							new LoginResultCallback(this));
					loginTask.execute(new LoginParams(mobile, pwd, false));
				}
			} else {
				// 第三方登录, 使用preference中保存的第三方用户信息
				ThirdPartyUserInfo thirdPartyUserInfo = AppPreferences.getThirdPartyUser(this);
				if (thirdPartyUserInfo != null) {
					// The third-party user is stored on the application before the login task
					// starts, making it available while the login runs.
					HiXiaoQuApplication.getInstance().setThirdPartyUserInfo(thirdPartyUserInfo);
					Log.d("hixiaoqu",
							"uid from third party is:"
									+ thirdPartyUserInfo.getUid());
					LoginTask loginTask = new LoginTask(getContext(),
							new MainLoginCallback(this));
					loginTask.execute(new LoginParams(thirdPartyUserInfo
							.getUid(), true));
				}
			}
		}
	}

	final Context getContext() {
		return this;
	}

	private void loginImService() {
		String usermob = AppPreferences.getUserMobile(this);
		String passport = AppPreferences.getUserId(this);
		// The IM user name is built from the saved mobile and user id, and the IM password is a
		// hash of the mobile.
		String username = ChatService.getInstance(this).buildImUserName(usermob, passport);
		String password = ChatService.getInstance(this).hashPassword(usermob);

		// IM login only happens when all four values are non-empty, so a first run with nothing
		// saved skips it.
		if (containsValidLogin(usermob, passport, username, password)) {
			EMChat.getInstance().setAppInited();
			Log.d("hixiaoqu_IM", "login info,username is:" + username);
			ChatService.getInstance(this).login(this, username, password);
		}
	}

	private boolean containsValidLogin(String usermob, String passport,
			String username, String password) {
		return StringUtils.isNotEmpty(usermob) && StringUtils.isNotEmpty(passport)
				&& StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same refresh steps as refreshAll, plus the log-upload alarm and an operate log with code
		// 0 (onPause logs 1, the exit path logs 7).
		updateCartBadge();
		loadMessageCount();
		loadRecommendations();

		refreshAvatar();
		refreshDrawerMenu();

		scheduleUploadLog();

		UserLogManager.getInstance(this).addOperateLog("0", 100, 0,
				null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateCompletedReceiver != null) {
			unregisterReceiver(updateCompletedReceiver);
		}

		if (newMessageReceiver != null) {
			unregisterReceiver(newMessageReceiver);
		}

		if (netStateReceiver != null) {
			unregisterReceiver(netStateReceiver);
		}

		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}

		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}

		// Cancels the repeating upload alarm so it does not keep firing after this activity is
		// gone.
		cancelUploadLog();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Deprecated
	private void openPushMessage() {
		if (HiXiaoQuApplication.getInstance().isReady()) {
			// 获取message, 并且打开新页面
			HiXiaoQuApplication.getInstance().setReady(false);
			UserMessage pushMessage = HiXiaoQuApplication.getInstance()
					.getUserMessage();
			if (pushMessage != null) {
				Intent intent = new Intent();
				intent.putExtra("pushMessageItem", pushMessage);
				intent.setClass(this, MsgDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onNewVersionExists(VersionInfo info) {
		Log.d("hixiaoqu", "newVersionExists");
		dismissLoadingDialog();
		if (info != null) {
			// Picks the listener set: the "Detailed" dialogs are used when DownloadManager is
			// enabled, the plain ones otherwise.
			if (AppUtils.isDownloadManagerEnabled(this)) {
				showUpdatePromptDetailed(info);
			} else {
				showUpdatePrompt(info);
			}
		}
	}

	private void showUpdatePrompt(VersionInfo info) {
		// Only a flag equal to "false", ignoring case, counts as optional; any other value, such
		// as "True", takes the mandatory branch.
		if (info.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			// 非强制更新

			String title = getResources().getString(
					R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String msg = info.getUpdateSummary() + "\n";
			// Optional update: a one-action dialog whose OK runs MainOptionalUpdateAction.
			DialogCallback okAction = new MainOptionalUpdateAction(this, info);
			DialogUtil.showEffectDialog(getContext(), title, msg, false, okAction,
					null);
		} else {
			String title = getResources().getString(
					R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String msg = getResources().getString(
					R.string.msg_update_mandatory_msg)
					+ "\n" + info.getUpdateSummary() + "\n";
			// Mandatory update: a two-button dialog where the cancel button runs MainExitAction
			// with the quit label.
			DialogCallback updateAction = new MainForceUpdateAction(this,
					info);
			DialogCallback cancelAction = new MainExitAction(this);
			String updateLabel = getResources()
					.getString(R.string.msg_update_confirm_yes);
			String cancelLabel = getResources().getString(
					R.string.msg_update_confirm_quit);
			DialogUtil.showConfirmDialog(getContext(), title, msg, false,
					updateAction, cancelAction, updateLabel, cancelLabel);
		}
	}

	private void showUpdatePromptDetailed(VersionInfo info) {
		// Same optional/mandatory split as showUpdatePrompt, but the messages carry no trailing
		// newline and the actions are the DownloadManager-oriented listeners.
		if (info.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			// 非强制更新

			String title = getResources().getString(
					R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String msg = info.getUpdateSummary();
			DialogCallback okAction = new UpdateConfirmListener(this,
					info);
			DialogUtil.showEffectDialog(getContext(), title, msg, false, okAction,
					null);
		} else {
			String title = getResources().getString(
					R.string.msg_update_title, info.getVersionName(),
					info.getUpdateTime());
			String msg = getResources().getString(
					R.string.msg_update_mandatory_msg)
					+ "\n" + info.getUpdateSummary();
			DialogCallback updateAction = new MandatoryUpdateConfirmListener(this,
					info);
			DialogCallback cancelAction = new ExitAppListener(this);
			String updateLabel = getResources()
					.getString(R.string.msg_update_confirm_yes);
			String cancelLabel = getResources().getString(
					R.string.msg_update_confirm_quit);
			DialogUtil.showConfirmDialog(getContext(), title, msg, false,
					updateAction, cancelAction, updateLabel, cancelLabel);
		}
	}

	void downloadUpdate(VersionInfo info, boolean cancelable) {
		// The progress dialog is kept in a field so the download response handler and progress
		// handler can reach it.
		updateProgressDialog = createDownloadDialog(cancelable);

		// 创建目标文件
		File file = FileUtil.getApkFile(info.getName());

		// Kept in a field so that a second back press can cancel the running download.
		httpClient = new AsyncHttpClient();

		// With an empty APK URL only an error is logged, and no request is started.
		if (!StringUtils.isEmpty(info.getAndroidApkUrl())) {
			httpClient.get(info.getAndroidApkUrl(),
					new ApkDownloadResponseHandler(this, file));
		} else {
			Log.e("hixiaoqu", "update url error");
		}
	}

	private ProgressDialog createDownloadDialog(boolean cancelable) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(ResourceUtils.getText(this,
				R.string.msg_update_downloading_msg));
		progressDialog.setMessage(ResourceUtils.getText(this,
				R.string.msg_update_downloading_msg));

		// Progress runs on a determinate 0..100 scale.
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(cancelable);

		// Only a cancelable dialog gets the extra button, wired to CancelDialogClickListener; a
		// non-cancelable dialog has none.
		if (cancelable) {
			progressDialog.setButton(
					ResourceUtils.getText(this,
							R.string.msg_update_downloading_bg),
					new CancelDialogClickListener(this));
		}

		return progressDialog;
	}

	@Override
	public void onNewVersionNotExist() {
		Log.d("hixiaoqu", "newVersionNotExist");
	}

	/**
	 * Static, so the pending-exit state is shared by every MainActivity instance.
	 */
	static Boolean exitPressed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back are ignored; returning false without calling super skips Activity's
		// default key handling for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	private void handleBackPress() {
		// The first press only sets the flag, shows a hint and posts MainResetFlagTask 2000 ms
		// later; a press while the flag is still true exits.
		if (exitPressed == false) {
			exitPressed = true;
			showLongToast(ResourceUtils.getText(this, R.string.exit_message));
			new Handler().postDelayed(new MainResetFlagTask(this), 2000);

		} else {
			UserLogManager.getInstance(this).addOperateLog("0", 100, 7,
					null);

			if (httpClient != null) {
				// 关闭下载链接
				httpClient.cancelAllRequests(true);
			}
			cancelUploadLog();

			// System.exit ends the process right after finish(), so the download and the alarm are
			// cancelled here rather than left to onDestroy.
			finish();

			// 直接退出
			System.exit(0);
		}
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

	private void refreshAvatar() {
		// The avatar view is looked up once and then cached in the field.
		if (homeMimeImage == null) {
			homeMimeImage = (CircularImageView) homeView
					.findViewById(R.id.ivHomeMime);
		}

		if (AppUtils.hasUserToken(this)) {
			// 已经登录
			if (avatarCache.loadingBitmap == null) {
				UserInfo userInfo = AppUtils.getUserInfo(this);
				if (userInfo != null) {
					if (!StringUtils.isEmpty(userInfo.getPhotoUrl())) {
						com.ys.android.hixiaoqu.util.ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(),
								homeMimeImage, displayOptions);
					}
				}
			} else {
				this.homeMimeImage.setImageBitmap(avatarCache.loadingBitmap);
			}

		} else {
			com.ys.android.hixiaoqu.util.ImageLoader.getInstance().displayImage("drawable://"
					+ R.drawable.ic_mime, homeMimeImage,
					displayOptions);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserLogManager.getInstance(this).addOperateLog("0", 100, 1,
				null);
	}

	/**
	 * 定时上传用户行为数据
	 */
	private void scheduleUploadLog() {
		Intent intent = new Intent(this, UploadLogReceiver.class);
		intent.setAction("com.hixiaoqu.uploadlog");
		// Request code 0 with the same action and receiver yields a matching PendingIntent each
		// time, and AlarmManager replaces an alarm with a matching intent, so each onResume
		// re-arms one alarm rather than adding another.
		uploadLogIntent = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long startTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// First fire is immediate (current elapsed time), then every 180000 ms, i.e. 3 minutes;
		// the WAKEUP type wakes the device for it.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime,
				180000L, uploadLogIntent);
	}

	/**
	 * 取消定时上传用户行为数据
	 */
	private void cancelUploadLog() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(uploadLogIntent);
	}

	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	final void openSelectCity() {
		Intent intent = new Intent();
		intent.setClass(getContext(), SelectCityActivity.class);
		// Request code 100 is what onActivityResult checks to recognise the city picker's result.
		startActivityForResult(intent, 100);
	}

	final void openMime() {
		Intent intent = new Intent();
		intent.setClass(getContext(), MimeActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == AppConstants.RESULT_CITY_SELECTED.intValue()
				&& requestCode == 100) {
			// The new city is read back from preferences, not from the result intent; a null city
			// leaves the old label in place.
			currentCity = AppPreferences.getUserLocation(getContext());
			if (currentCity != null) {
				cityNameView.setText(currentCity.getCityName());
			}
		}
	}

	private void loadUserProfile() {
		if (AppUtils.hasUserToken(this)) {
			// When logged in, loads the shopping cart with the page size and start page as
			// strings; CartCountCallback handles the result.
			new ShoppingCartLoadTask(getContext(), new CartCountCallback(this))
					.execute(new ProductSpec(pageSize.toString(),
							startPage.toString()));
		}
	}

	/**
	 * 购物车数量角标，最多显示99
	 */
	public void updateCartBadge() {
		// Starts at the cap and is replaced only when the real count is at most 99, e.g. 150 shows
		// 99, 5 shows 5, and 0 or less hides the icon.
		int count = 99;
		int cartCount = HiXiaoQuApplication.getInstance().getCount();
		if (cartCount <= 99) {
			count = cartCount;
		}
		if (count > 0) {
			shoppingCartIcon.show();
			shoppingCartIcon.setItemCount(count);
		} else {
			shoppingCartIcon.hide();
		}
	}

	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action check repeats the filter's condition, so only the login action updates
			// the badge and avatar.
			if (intent.getAction().equals("com.ys.android.hixiaoqu.login")) {
				updateCartBadge();
				refreshAvatar();
			}
		}
	}

	class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Logout refreshes only the badge; the avatar is not reset here.
			if (intent.getAction().equals("com.ys.android.hixiaoqu.logout")) {
				updateCartBadge();
			}
		}
	}

	/**
	 * 接收到新消息后弹出通知
	 */
	private class NewMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			String msgid = intent.getStringExtra("msgid");

			// The message is looked up by id in the chat manager; an unknown id yields null and no
			// notification.
			EMMessage message = EMChatManager.getInstance().getMessage(msgid);
			if (message != null) {
				showNewMessageNotification(message);
			}
		}
	}

	/**
	 * 用户统计
	 */
	private void loadRecommendations() {
		// Runs UserStatisticTask, whose result is handled by UserStatisticCallback.
		UserStatisticTask userStatisticTask = new UserStatisticTask(this,
				new UserStatisticCallback(this));
		userStatisticTask.execute("");
	}

	/**
	 * 刷新首页状态
	 */
	final void refreshAll() {
		// Same refresh steps as onResume, without arming the log alarm or writing an operate log.
		updateCartBadge();
		loadMessageCount();
		loadRecommendations();

		refreshAvatar();
		refreshDrawerMenu();
	}

	private void refreshDrawerMenu() {
		adapter.notifyDataSetChanged();
	}

	private void loadMessageCount() {
		// Order statistics are requested only when logged in, with "Both" passed in the
		// parameter's error-message field.
		if (AppUtils.hasUserToken(this)) {
			OrderStatisticTask orderStatisticTask = new OrderStatisticTask(this,
					new BothOrderStatisticCallback(this));
			DeleteOrderParam reqParams = new DeleteOrderParam();
			reqParams.setErrorMessage("Both");
			orderStatisticTask.execute(reqParams);
		} else {
			Log.d("hixiaoqu", "MainActivity,not login in");
		}
	}

	private void loadCategories() {
		// Looks up the sub-categories of "1" in local storage first; only a null or empty result
		// triggers a server fetch.
		categoryList = AppUtils.getSubCategories(getContext(), "1");
		if (categoryList != null && categoryList.size() != 0) {
			Log.d("hixiaoqu", "findCategories from cache");
		} else {
			Log.d("hixiaoqu", "findCategories from itf");
			fetchCategoriesFromServer();
		}
	}

	List<Category> categoryList = new ArrayList<Category>();

	private void fetchCategoriesFromServer() {
		LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask(
				getContext(), new CategoryCallback(this));
		loadCategoriesTask.execute(new ContactInfo());
	}

	protected void showNewMessageNotification(EMMessage message) {
		// Nothing is shown unless the app is running in the foreground.
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this)
					.setSmallIcon(getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

			String from = message.getFrom();
			String number = CommonUtils.getMessageDigest(message, this);
			if (message.getType() == EMMessage.Type.TXT) {
				// For text messages, any 2-3 character token in square brackets is replaced, e.g.
				// "hi [ab]" becomes "hi [表情]".
				number = number.replaceAll("\\[.{2,3}\\]", "[表情]");
			}
			UserInfo userInfo = AppUtils.getUserInfoByKey(message.getFrom(),
					this);
			String userDisplayName = null;
			if (userInfo != null) {
				userDisplayName = userInfo.getUserName();
			}
			// Falls back to the sender id when there is no local user record or its name is empty.
			if (userInfo == null || StringUtils.isEmpty(userDisplayName)) {
				userDisplayName = from;
			}
			mBuilder.setTicker("[" + userDisplayName + "] " + "发来一条消息");

			Intent notificationIntent = new Intent(this,
					com.easemob.chatuidemo.activity.MainActivity.class);

			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_ONE_SHOT makes the PendingIntent usable only once, opening the chat screen in a
			// new task.
			PendingIntent intent = PendingIntent.getActivity(this,
					MainActivity.NOTIFICATION_ID, notificationIntent,
					PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(intent);
			// 显示消息
			Notification notification = mBuilder.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
			notificationManager.cancel(NOTIFICATION_ID);
		}

	}
}
