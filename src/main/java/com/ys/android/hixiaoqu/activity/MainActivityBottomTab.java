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
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.loopj.android.http.AsyncHttpClient;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.url.ArticleUrls;
import com.ys.android.hixiaoqu.exception.AppException;
import com.ys.android.hixiaoqu.fragement.discover.DiscoverFragement;
import com.ys.android.hixiaoqu.fragement.home.IndexTabFragement;
import com.ys.android.hixiaoqu.fragement.mime.MimeFragement;
import com.ys.android.hixiaoqu.fragement.shop.ShoppingCartFragment;
import com.ys.android.hixiaoqu.manager.ActionLogManager;
import com.ys.android.hixiaoqu.manager.ImManager;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.param.login.LoginParam;
import com.ys.android.hixiaoqu.param.order.OrderParamInfo;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.push.baidu.BaiduPushUtil;
import com.ys.android.hixiaoqu.receive.NetStateChangedReceiver;
import com.ys.android.hixiaoqu.receive.UpdateCompletedReceiver;
import com.ys.android.hixiaoqu.receive.UploadLogReceiver;
import com.ys.android.hixiaoqu.task.BaseAsyncTask;
import com.ys.android.hixiaoqu.task.callback.OnDialogClickListener;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.CheckVersionTask;
import com.ys.android.hixiaoqu.task.impl.FetchAdvertTask;
import com.ys.android.hixiaoqu.task.impl.GetUserStatisticTask;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.task.impl.SyncLocationTask;
import com.ys.android.hixiaoqu.util.AppUtil;
import com.ys.android.hixiaoqu.util.CleanUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.PreferenceUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.SettingUtil;
import com.ys.android.hixiaoqu.util.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivityBottomTab extends BaseFragmentActivity implements
		VersionCheckListener {
	static Boolean exitArmed = false;
	private UpdateCompletedReceiver updateCompletedReceiver;//监听更新下载完成的广播
	private NewMessageReceiver newMessageReceiver;//监听新消息收到的广播
	private NetStateChangedReceiver netStateReceiver;//监听网络状态改变的广播
	private LoginReceiver loginReceiver;//监听登录成功广播receiver
	private LogoutReceiver logoutReceiver;//监听登出成功广播receiver
	private View headerView;//actionbar上，去搜索
	private TextView mimeUnreadBadge;//我的未读消息数
	private TextView cartBadge;
	private PendingIntent uploadLogIntent;//上传日志用pendingingtent
	private AsyncHttpClient httpClient;//防止finish而没有中断
	// store item unread msg count
	private int unreadCountOne = 0;
	private int unreadCountTwo = 0;
	// 底部tabhost控件
	FragmentTabHost tabHost;
	ProgressDialog progressDialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bottom_tab);
		initView(savedInstanceState);
		initData();//初始化数据
		AppUtil.initialize(MainActivityBottomTab.this,this);
	}

	private void initView(Bundle savedInstanceState) {
		// 配置搜索样式
		headerView = setupIndexActionBar();
		headerView.findViewById(R.id.etHomeSearch).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						openGlobalSearch();
					}
				});
		// 配置底部栏tabhost
		setupTabs(savedInstanceState);
	}

	private void setupTabs(Bundle savedInstanceState) {
		tabHost = (FragmentTabHost) findViewById(R.id.tabhostMain);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// home tab
		View tabHome = getLayoutInflater().inflate(R.layout.tab_main_indicator,
				tabHost.getTabWidget(), false);
		((TextView) tabHome.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.tab_home).toString());
		((ImageView) tabHome.findViewById(R.id.ivTabMain))
				.setImageResource(R.drawable.tab_food_drawable);
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText2(this, R.string.tab_home)).setIndicator(tabHome),
				IndexTabFragement.class, null);

		// 购物车tab
		View tabShoppingCart = getLayoutInflater().inflate(
				R.layout.tab_main_indicator, tabHost.getTabWidget(), false);
		((TextView) tabShoppingCart.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.shopping_cart)
						.toString());
		ImageView mShoppingCartIcon = ((ImageView) tabShoppingCart
				.findViewById(R.id.ivTabMain));
		cartBadge = (TextView) tabShoppingCart.findViewById(R.id.unreadMsg);
		mShoppingCartIcon
				.setImageResource(R.drawable.tab_shopping_cart_drawable);
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText2(this, R.string.shopping_cart))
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
		discoverBundle.putString("url", ArticleUrls.articleList());
		tabHost.addTab(
				tabHost.newTabSpec(ResourceUtils.getText2(this, R.string.menu_discover))
						.setIndicator(tabDiscover), DiscoverFragement.class,
				discoverBundle);
		// mine(less) tab
		View tabMine = getLayoutInflater().inflate(R.layout.tab_main_indicator,
				tabHost.getTabWidget(), false);
		((TextView) tabMine.findViewById(R.id.tvTabMainIndicator))
				.setText(getResources().getText(R.string.tab_mime).toString());
		ImageView mineIcon = (ImageView) tabMine
				.findViewById(R.id.ivTabMain);
		mimeUnreadBadge = (TextView) tabMine.findViewById(R.id.unreadMsg);
		mineIcon.setImageResource(R.drawable.tab_mime_drawable);
		tabHost.addTab(tabHost.newTabSpec(
				ResourceUtils.getText2(this, R.string.tab_mime))
				.setIndicator(tabMine), MimeFragement.class, null);

		tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		// 配置默认tab页
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		// 始终保持启动时在主页
		resetToHomeTab();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTabTextColors(tabHost);
			}
		});
	}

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

	final void refreshBadges() {
		refreshTabBadges();//刷新tab栏未读个数
		refreshMimeFragment();// 刷新mine fragment
	}

	private int getUnreadTotal() {
		UserStatistic us = HiXiaoQuApplication.getInstance().getUserStatistic();
		int msgCount = 0;
		if (us == null) {
			msgCount = 0;
		} else {
			msgCount = us.getUnReadMsgCount();
		}
		int unReadTotal = getUnreadMsgCount() + msgCount;
		return unReadTotal;
	}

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
		checkLoginState();
		// 注册广播
		registerReceivers();
		// IM初始化
		loginIm();
		// 百度推送设置
		registerPush();
		// 检查新版本
		new CheckVersionTask(MainActivityBottomTab.this,this).execute("");
		syncLocation();
		fetchAdvert();
	}

	private void cleanUpIfUpgraded() {
		if (PreferenceUtil.isNeedCleanUp(this)) {
			CleanUtil.clearCache(this);
			CleanUtil.clearData(this);
			Log.d("hixiaoqu", "doCleanUp");
			PreferenceUtil.setNeedCleanUp(this, false);
		}
	}

	private void fetchAdvert() {
		FetchAdvertTask task = new FetchAdvertTask(this,
				new BaseAsyncTask.Callback<String>() {
					@Override
					public void onSuccess(String t) {
					}

					@Override
					public void onFailed(AppException e) {
					}

				});
		task.execute("");
	}

	private void syncLocation() {
		// 仅在已登录时同步
		if (AppUtil.isLogin(this)) {
			SyncLocationTask task = new SyncLocationTask(
					getContext(),
					new BaseAsyncTask.Callback<String>() {
						@Override
						public void onSuccess(String t) {
						}

						@Override
						public void onFailed(AppException e) {
						}
					});
			task.execute(new ProductSpec(pageSize.toString(), startPage
					.toString()));
		}
	}

	private void registerPush() {
		String push = PreferenceUtil.getSetting(this, "push");
		if (push != null && push.toLowerCase().equals("True".toLowerCase())) {
			BaiduPushUtil.startWork(this);
		}
	}

	private void registerReceivers() {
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
		if (!AppUtil.isLogin(this)) {
			if (SettingUtil.isAutoLogin(this)) {
				autoLogin();
			} else {
				String oid = PreferenceUtil.getUserId(this);
				if (!StringUtil.isEmpty(oid)) {
				}
			}
		}
	}

	private void fakeLogin() {
		Log.d("hixiaoqu", "fakeToLogin");
		AppUtil.saveToken(this, "fake_token_000000");
		UserInfo user = new UserInfo();
		user.setFromLocalHistory(true);
		user.setUserId(PreferenceUtil.getUserId(this));
		user.setUserName("TeSTSS");
		AppUtil.saveUserInfo(this, user);
	}

	private void autoLogin() {
		Log.d("hixiaoqu", "attemptToLogin on startup!");
		String isThirdParty = PreferenceUtil.getIsThirdParty(this);
		if (!StringUtil.isEmpty(isThirdParty)) {
			if (isThirdParty.equals("False")) {
				String mobile = PreferenceUtil.getMobile(this);
				String password = PreferenceUtil.getPassword(this);
				if (!StringUtil.isEmpty(mobile) && !StringUtil.isEmpty(password)) {
					LoginTask task = new LoginTask(
							getContext(),
							new BaseAsyncTask.Callback<String>() {
								@Override
								public void onSuccess(String t) {
								}

								@Override
								public void onFailed(AppException e) {
								}
							});
					task.execute(new LoginParam(mobile,password, false));
				}
			} else {
				ThirdPartyUserInfo uinfo = PreferenceUtil.getThirdPartyUserInfo(this);
				if (uinfo != null) {
					HiXiaoQuApplication.getInstance().setThirdPartyUserInfo(
							uinfo);
					String uid = uinfo.getUid();
					Log.d("hixiaoqu", "uid from third party is:" + uid);

					LoginTask task = new LoginTask(
							getContext(),
							new BaseAsyncTask.Callback<String>() {
								@Override
								public void onSuccess(String t) {
								}

								@Override
								public void onFailed(AppException e) {
								}
							});
					task.execute(new LoginParam(uid, true));
				}
			}
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}

	};

	final void refreshAll() {
		updateCartBadge();
		loadUserStatistic();
	}

	final Context getContext() {
		return this;
	}

	/**
	 * 初始化IM
	 */
	private void loginIm() {
		final String mobile = PreferenceUtil.getMobile(this);
		final String oid = PreferenceUtil.getUserId(this);
		String userName = ImManager.getInstance(this).getImUserName(mobile, oid);
		String password = ImManager.getInstance(this).getImPassword(mobile);

		if (allNotEmpty(mobile, oid, userName, password)) {
			EMChat.getInstance().setAppInited(); // 开启imservice
			Log.d("hixiaoqu_IM", "login info,username is:" + userName);
			ImManager.getInstance(this).login(MainActivityBottomTab.this, userName, password);
		}
	}

	private boolean allNotEmpty(final String mobile, final String oid,
			String userName, String password) {
		return StringUtil.isNotEmpty(mobile) && StringUtil.isNotEmpty(oid)
				&& StringUtil.isNotEmpty(userName)
				&& StringUtil.isNotEmpty(password);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否要切回主页
		Integer pageIndex = HiXiaoQuApplication.getInstance().getPageIndex();
		if (pageIndex != -1) {
			// 清除之前的值
			HiXiaoQuApplication.getInstance().setPageIndex(-1);
			resetToHomeTab();
		}
		updateCartBadge();
		// 刷新用户统计信息
		loadUserStatistic();
		scheduleUploadLog();
		ActionLogManager.getInstance(this).addLog("0", 100, 0, null);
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
		dismissLoadingDialog();
		if (version != null) {
			if (AppUtil.isMandatoryUpdateMode(this)) {
				showMandatoryUpdateDialog(version);
			} else {
				showOptionalUpdateDialog(version);
			}
		}
	}

	private void showOptionalUpdateDialog(final VersionInfo version) {
		if (version.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			Callback yesCallback = new Callback(MainActivityBottomTab.this, version);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = version.getUpdateSummary() + "\n";
			DialogUtil.showDialog(getContext(),
					title, message, false, yesCallback,
					(Effectstype) null);
		} else {
			// 强制更新
			OkCallBack okCallback = new OkCallBack(MainActivityBottomTab.this, version);
			CancelCallback cancelCallback = new CancelCallback(MainActivityBottomTab.this);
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
			DialogUtil.showDialog(getContext(),
					title, message, false, okCallback, cancelCallback,
					okString, cancelString);
		}
	}

	private void showMandatoryUpdateDialog(final VersionInfo version) {
		// 可取消或者强制更新
		if (version.getMandatoryFlag().toLowerCase()
				.equals("False".toLowerCase())) {
			UpdateConfirmCallback yesCallback = new UpdateConfirmCallback(this, version);
			String title = getResources().getString(
					R.string.msg_update_title, version.getVersionName(),
					version.getUpdateTime());
			String message = version.getUpdateSummary();
			DialogUtil.showDialog(getContext(),
					title, message, false, yesCallback,
					(Effectstype) null);
		} else {
			// 强制更新
			MandatoryUpdateConfirmCallback yesCallBack = new MandatoryUpdateConfirmCallback(this, version);
			MandatoryUpdateQuitCallback quitCallback = new MandatoryUpdateQuitCallback(this);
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
			DialogUtil.showDialog(getContext(),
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
	private void downloadApk(VersionInfo versionInfo, boolean cancelable) {
		// 显示进度条对话框
		progressDialog2 = createDownloadDialog(cancelable);

		final File downloadFile = FileUtil.getApkFile(versionInfo
				.getName());
		httpClient = new AsyncHttpClient();
		if (!StringUtil.isEmpty(versionInfo.getAndroidApkUrl())) {
			httpClient.get(versionInfo.getAndroidApkUrl(),
					new DownloadFileCallBack(this, downloadFile));
		} else {
			Log.e("hixiaoqu", "update url error");
		}
	}

	private ProgressDialog createDownloadDialog(boolean cancelable) {
		final ProgressDialog proDialog2 = new ProgressDialog(MainActivityBottomTab.this);
		proDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格为水平
		proDialog2.setTitle(ResourceUtils.getText2(this, R.string.msg_update_downloading_msg));
		proDialog2.setMessage(ResourceUtils.getText2(this,
				R.string.msg_update_downloading_msg)); // 提示消息
		proDialog2.setProgress(0);
		proDialog2.setMax(100);
		proDialog2.setIndeterminate(false);// 设置 进度条是否为不明确 false 就是不设置为不明确
		proDialog2.setCancelable(cancelable);

		if (cancelable) {
			proDialog2.setButton(
					ResourceUtils.getText2(MainActivityBottomTab.this,
							R.string.msg_update_downloading_bg),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							proDialog2.dismiss();
						}
					});
		}
		return proDialog2;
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	private void handleBackPress() {
		if (exitArmed == false) {
			exitArmed = true;
			showLongToast(ResourceUtils.getText2(this, R.string.exit_message));
			// start timed task
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					exitArmed = false;
				}
			}, 2000);
		} else {
			ActionLogManager.getInstance(MainActivityBottomTab.this).addLog("0", 100, 7, null);
			if (httpClient != null) {
				httpClient.cancelAllRequests(true);
			}
			finish();
			System.exit(0);
		}
	}

	private void loadUserStatistic() {
		if (AppUtil.isLogin(this)) {
			GetUserStatisticTask task = new GetUserStatisticTask(this,
					new BaseAsyncTask.Callback<UserStatistic>() {
						@Override
						public void onSuccess(UserStatistic t) {
							refreshBadges();
						}

						@Override
						public void onFailed(AppException e) {
						}
					});
			OrderParamInfo param = new OrderParamInfo();
			param.setErrorMessage("Both");
			task.execute(param);
		} else {
			Log.d("hixiaoqu", "MainActivity,not login in");
		}
	}

	private void refreshTabBadges() {
		int unReadTotal = getUnreadTotal();
		unreadCountOne = AppUtil.getUnreadCountOne();
		unreadCountTwo = AppUtil.getUnreadCountTwo();
		
		int sum = unReadTotal + unreadCountOne + unreadCountTwo;
		if (sum > 0) {
			mimeUnreadBadge.setVisibility(View.VISIBLE);
			mimeUnreadBadge.setText("");
		} else {
			mimeUnreadBadge.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshMimeFragment() {
		String tag = ResourceUtils.getText2(this, R.string.tab_mime);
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
		ActionLogManager.getInstance(this).addLog("0", 100, 1, null);
	}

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
		am.cancel(uploadLogIntent);
	}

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
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("msgid");
			// 直接更新
			refreshBadges();

		}
	}

	static class CancelCallback implements OnDialogClickListener {

		WeakReference<MainActivityBottomTab> weakReference;
		
		public CancelCallback(MainActivityBottomTab mainActivityBottomTab) {
			weakReference = new WeakReference<MainActivityBottomTab>(
					mainActivityBottomTab);
		}
		
		@Override
		public void onClickListener() {
			MainActivityBottomTab main = weakReference.get();
			if (main != null) {
				if (main.httpClient != null) {
					main.httpClient.cancelAllRequests(true);
				}
				main.finish();
				System.exit(0);// kill all
			}
		}
	}

	static class OkCallBack implements OnDialogClickListener {
		
		WeakReference<MainActivityBottomTab> referrence;
		VersionInfo version;
		
		public OkCallBack(MainActivityBottomTab main, VersionInfo version){
			referrence = new WeakReference<MainActivityBottomTab>(main);
			this.version = version;
		}
		
		@Override
		public void onClickListener() {
			MainActivityBottomTab main = referrence.get();
			if (main != null) {
				main.downloadApk(version, false);
			}
		}
	}

	static class Callback implements OnDialogClickListener {
		WeakReference<MainActivityBottomTab> referrence;
		VersionInfo version;
		
		public Callback(MainActivityBottomTab main, VersionInfo versionInfo) {
			this.referrence = new  WeakReference<MainActivityBottomTab>(main);
			this.version = versionInfo;
		}
		
		@Override
		public void onClickListener() {
			MainActivityBottomTab main = referrence.get();
			if (main != null) {
				main.downloadApk(version, true);
			}
		}
	}

	static class UpdateConfirmCallback implements OnDialogClickListener {
		WeakReference<MainActivityBottomTab> referrence;
		VersionInfo version;

		public UpdateConfirmCallback(MainActivityBottomTab main, VersionInfo versionInfo) {
			this.referrence = new WeakReference<MainActivityBottomTab>(main);
			this.version = versionInfo;
		}

		@Override
		public void onClickListener() {
			MainActivityBottomTab main = referrence.get();
			if (main != null) {
				main.downloadApk(version, true);
			}
		}
	}

	static class MandatoryUpdateConfirmCallback implements OnDialogClickListener {
		WeakReference<MainActivityBottomTab> referrence;
		VersionInfo version;

		public MandatoryUpdateConfirmCallback(MainActivityBottomTab main, VersionInfo versionInfo) {
			this.referrence = new WeakReference<MainActivityBottomTab>(main);
			this.version = versionInfo;
		}

		@Override
		public void onClickListener() {
			MainActivityBottomTab main = referrence.get();
			if (main != null) {
				main.downloadApk(version, false);
			}
		}
	}

	static class MandatoryUpdateQuitCallback implements OnDialogClickListener {
		WeakReference<MainActivityBottomTab> referrence;

		public MandatoryUpdateQuitCallback(MainActivityBottomTab main) {
			this.referrence = new WeakReference<MainActivityBottomTab>(main);
		}

		@Override
		public void onClickListener() {
			MainActivityBottomTab main = referrence.get();
			if (main != null) {
				if (main.httpClient != null) {
					main.httpClient.cancelAllRequests(true);
				}
				main.finish();
				System.exit(0);
			}
		}
	}

}
