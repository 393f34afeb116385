/*
 * Runs the app's main screen: a bottom bar of four tabs whose fragments are shown, hidden or
 * replaced inside R.id.content, plus the badge counts and start-up work around it. onCreate binds
 * the tab views, runs initData for background jobs and receiver registration, then selects the
 * saved or default tab. All tab switching goes through selectTab, and the chosen index is saved in
 * onSaveInstanceState so a recreated activity can find its fragments again by tag. Badges are
 * recomputed on resume and whenever the login, logout or new-message receivers fire, and onDestroy
 * unregisters every receiver it registered.
 */
package com.ys.android.hixiaoqu.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.about.UpdateDownloadCallback;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.shop.ProductSpec;
import com.ys.android.hixiaoqu.fragement.discover.DiscoverFragement;
import com.ys.android.hixiaoqu.fragement.home.IndexTabFragement;
import com.ys.android.hixiaoqu.fragement.mime.MimeFragement;
import com.ys.android.hixiaoqu.fragement.shop.ShoppingCartFragment;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.push.baidu.PushHelper;
import com.ys.android.hixiaoqu.receive.NetStateChangedReceiver;
import com.ys.android.hixiaoqu.receive.UpdateCompletedReceiver;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.task.callback.VersionCheckListener;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.ShoppingCartLoadTask;
import com.ys.android.hixiaoqu.task.impl.VersionCheckTask;
import com.ys.android.hixiaoqu.task.impl.VersionLoadTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;


/**
 * 主界面
 * 
 */
public class NewMainActivity extends BaseFragmentActivity implements View.OnClickListener,VersionCheckListener{
	/**
	 * Static, so it is shared by every instance of this activity. While true, the next back press
	 * finishes the activity and ends the process. handleBackPress sets it and posts
	 * NewMainResetFlagTask to run 2000 ms later.
	 */
	static Boolean exitPressed = false; // 退出判断标识
	private View rootView;
	private NewMessageReceiver newMessageReceiver;
	private UpdateCompletedReceiver updateCompletedReceiver;
	private NetStateChangedReceiver netStateReceiver;
	private LoginReceiver loginReceiver;
	private LogoutReceiver logoutReceiver;
	/**
	 * Order counts refreshed from AppUtils on each updateMessageBadge call and added to the unread
	 * total.
	 */
	int buyerOrderCount = 0;
	int sellerOrderCount = 0;
	
	private FragmentManager fragmentManager;
	/**
	 * Bundle key under which currentTab survives recreation.
	 */
	private static final String SELECTED_TAB_KEY = "CURRENT_SELECTED_TAB";
	private IndexTabFragement indexTabFragment;
	private ShoppingCartFragment shoppingCartFragment;
	private DiscoverFragement discoverFragment; 
	private MimeFragement mimeFragment;  

	/**
	 * 四个toggle按钮
	 */
	private View foodLayout;
	private View shoppingCartLayout;
	private View mimeLayout;
	private View webviewLayout;
	
	/**
	 * 四个按钮对应的图标
	 */
	private ImageView foodImage;
	private ImageView shoppingCartImage;
	private ImageView webviewImage;
	private ImageView mimeImage;
	
	/**
	 * 四个按钮对应的描述
	 */
	private TextView foodText;
	private TextView shoppingCartText;
	private TextView webviewText;
	private TextView mimeText;
	
	/**
	 * 四个按钮对应的消息提示
	 */
	private TextView foodMsgText;
	private TextView shoppingCartMsgText;
	private TextView webviewMsgText;
	private TextView mimeMsgText;
 
	/**
	 * Tab index: 0 home, 1 cart, 2 discover, and any other value falls to the default branch of
	 * selectTab, which is the "mine" tab.
	 */
	private int currentTab = 0;
	
	/**
	 * Tags let onCreate find fragments again after recreation. fourthTabTag is used for the cart
	 * fragment, which sits at index 1, not 3.
	 */
	private String indexTabTag = "TAG1";
	
	private String discoverTabTag = "TAG2";
	private String mimeTabTag = "TAG3";
	private String fourthTabTag = "TAG4";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fragmentManager == null) {
			Log.d("hixiaoqu", "fragmentManager created!");
			fragmentManager = getSupportFragmentManager();
		}
		Log.d("hixiaoqu", "NewMainActivity onCreate first time");
		setContentView(R.layout.new_activity_main);
		// Must run before selectTab, because selectTab changes the tab icons and texts that
		// initTabViews looks up.
		initSearch(savedInstanceState);
		
		initData(); 
		AppUtils.addActivity(this,this);
		
		// After recreation the fragment manager has already restored the fragments, so the fields
		// are pointed back at them by tag. Otherwise selectTab would add a second copy of each.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt(SELECTED_TAB_KEY);
			indexTabFragment = (IndexTabFragement) fragmentManager.findFragmentByTag(indexTabTag);
			shoppingCartFragment = (ShoppingCartFragment) fragmentManager.findFragmentByTag(fourthTabTag);
			discoverFragment = (DiscoverFragement) fragmentManager.findFragmentByTag(discoverTabTag);
			mimeFragment = (MimeFragement) fragmentManager.findFragmentByTag(mimeTabTag);
			Log.d("hixiaoqu", "NewMainActivity onCreate again currentSelectedTab is:"
						+ currentTab);
		}
		selectTab(currentTab);
	}

	private void initSearch(Bundle savedInstanceState) {
		// The search box is looked up in the view returned by setupIndexActionBar, not in the
		// content layout.
		rootView=setupIndexActionBar();
		rootView.findViewById(R.id.etHomeSearch).setOnClickListener(
				new NewMainSearchClickListener(this));
		
		initTabViews();
	}
	
	private void initTabViews(){
		
		foodLayout = findViewById(R.id.food_layout);
		shoppingCartLayout = findViewById(R.id.shopping_cart_layout);
		webviewLayout = findViewById(R.id.wenview_layout);
		mimeLayout = findViewById(R.id.mime_layout);
		
		foodImage = (ImageView) findViewById(R.id.food_image);
		shoppingCartImage = (ImageView) findViewById(R.id.shopping_cart_image);
		webviewImage = (ImageView) findViewById(R.id.wenview_image);
		mimeImage = (ImageView) findViewById(R.id.mime_image);
		
		foodText = (TextView) findViewById(R.id.food_text);
		shoppingCartText = (TextView) findViewById(R.id.shopping_cart_text);
		webviewText = (TextView) findViewById(R.id.webview_text);
		mimeText = (TextView) findViewById(R.id.mime_text);
		
		foodMsgText = (TextView) findViewById(R.id.foodMsgText);
		shoppingCartMsgText = (TextView) findViewById(R.id.ShoppingCartMsgText);
		webviewMsgText = (TextView) findViewById(R.id.webviewMsgText);
		mimeMsgText = (TextView) findViewById(R.id.mimeMsgText);
		
		foodLayout.setOnClickListener(this);
		shoppingCartLayout.setOnClickListener(this);
		webviewLayout.setOnClickListener(this);
		mimeLayout.setOnClickListener(this);
	}
	

	/**
	 * Reads the cart count held by the application. The value is capped at 99, so 150 shows "99",
	 * and zero or a negative count hides the badge instead of showing "0".
	 */
	public void updateShoppingCartBadge() {

		int num = HiXiaoQuApplication.getInstance().getCount();

		Log.d("hixiaoqu", "updateShoppingCartNum :" + num);

		if (num > 99) {
			num = 99;
		}
		if (num <= 0) {
			this.shoppingCartMsgText.setVisibility(View.INVISIBLE);
		}else {
			this.shoppingCartMsgText.setVisibility(View.VISIBLE);
			this.shoppingCartMsgText.setText("" + num);
		}
		
		
	}
	
	
	/**
	 * Updates the "mine" badge and lets the "mine" fragment, if it was ever created, rebuild its
	 * menu.
	 */
	void refreshBadges() {
		updateMessageBadge();
		refreshMimeFragment();
	}
	

	final void refreshMimeFragment() {
		if (this.mimeFragment != null) {
			this.mimeFragment.refreshMenu();
		}
	}

	/**
	 * Adds unread messages to buyer and seller order counts and only toggles the badge's
	 * visibility, without writing a number. For example, 0 unread, 2 buyer and 0 seller gives 2,
	 * so the badge is shown.
	 */
	final void updateMessageBadge() {
		int totalCount = 0;
		totalCount += this.getUnreadTotal();

		this.buyerOrderCount = AppUtils.getBuyerOrderCount();
		this.sellerOrderCount = AppUtils.getSellerOrderCount();

		 
		totalCount = totalCount + buyerOrderCount + sellerOrderCount;
		if (totalCount > 0) {
			this.mimeMsgText.setVisibility(View.VISIBLE);
		} else {
			this.mimeMsgText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sums the server-side unread count, when a UserStatistic has been loaded, and the chat SDK's
	 * local unread count. With no statistic, only the chat count is used.
	 */
	private int getUnreadTotal() {
		int totalCount = 0;
		UserStatistic statistic = HiXiaoQuApplication.getInstance().getUserStatistic();
		if (statistic != null) {
			totalCount += statistic.getUnReadMsgCount();
		}
		totalCount += this.getUnreadMsgCount();
		return totalCount;
	}

	/**
	 * Start-up sequence: the cache clean-up runs first, so later loads don't read stale cache. The
	 * remaining steps start background tasks or register listeners, without waiting for one
	 * another.
	 */
	private void initData() {		
		cleanUpOnUpgrade();
		checkAutoLogin();
		registerReceivers(); 
		loginIm();
		initBaiduPush();
		// The activity is the VersionCheckListener here, so the result arrives in
		// onNewVersionExists or onNewVersionNotExist.
		new VersionCheckTask(this,this).execute("");
		uploadStatistics();
		loadHomeData();  
	}
	
	/**
	 * Requests order statistics only when a user token exists. The string "Both" travels in the
	 * param's errorMessage field, and the result goes to NewMainOrderNumCallback.
	 */
	private void loadShoppingCart() {
		if (AppUtils.hasUserToken(this)) {
			OrderStatisticTask loadTask = new OrderStatisticTask(this,
					new NewMainOrderNumCallback(this));
			DeleteOrderParam params = new DeleteOrderParam();
			params.setErrorMessage("Both");
			loadTask.execute(params);
		}

	}
	/**
	 * Starts VersionLoadTask, whose result is handled by NewMainWelcomePicCallback.
	 */
	private void loadHomeData(){	
		VersionLoadTask loadTask = new VersionLoadTask(NewMainActivity.this,
				new NewMainWelcomePicCallback(NewMainActivity.this));
		loadTask.execute("");
	}
	/**
	 * 按清理标识清除缓存文件
	 */
	private void cleanUpOnUpgrade() {
		// The clean flag is one-shot: caches and temp files are cleared once, then the flag is
		// reset so later launches skip this.
		if (AppPreferences.getCleanFlag(NewMainActivity.this)) {
			CacheUtils.clearCache(NewMainActivity.this);
			CacheUtils.clearTempFiles(NewMainActivity.this);
			Log.d("hixiaoqu", "doCleanUp");
			AppPreferences.setCleanFlag(NewMainActivity.this, false);
		}
	}

	/**
	 * Despite the name, this loads the shopping cart with the page size and start page for a
	 * logged-in user. NewMainCartCountCallback receives the result.
	 */
	private void uploadStatistics() { 		
		if (AppUtils.hasUserToken(NewMainActivity.this)) {
			ShoppingCartLoadTask shoppingCartLoadTask = new ShoppingCartLoadTask(getContext(),new NewMainCartCountCallback(NewMainActivity.this));
			ProductSpec productSpec = new ProductSpec(pageSize.toString(), startPage.toString());
			shoppingCartLoadTask.execute(productSpec);			
		}
		 			
	}

	private void initBaiduPush(){
    	// Push starts only when the "push" setting equals "true", ignoring case. A null or any
    	// other value leaves push off.
    	String pushStatus = AppPreferences.getUserConfig(NewMainActivity.this, "push");
		if (pushStatus != null && pushStatus.toLowerCase().equals(
				"True".toLowerCase())) {
			PushHelper.startPush(NewMainActivity.this);
		}    
    }
	/**
	 * Each receiver is created and registered only while its field is null, so a second call
	 * doesn't register twice. The priorities (10 for login and logout, 5 for new messages, 1 for
	 * network) only affect ordered broadcasts.
	 */
	private void registerReceivers() {
		// 注册下载广播
		if (updateCompletedReceiver == null) {
			updateCompletedReceiver = new UpdateCompletedReceiver(
					NewMainActivity.this);
			IntentFilter updateCompletedFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			registerReceiver(updateCompletedReceiver, updateCompletedFilter);
		}
		// 注册一个新消息广播
		if (newMessageReceiver == null) {
			newMessageReceiver = new NewMessageReceiver();
			IntentFilter newMsgIntentFilter = new IntentFilter(
					EMChatManager.getInstance().getNewMessageBroadcastAction());
			newMsgIntentFilter.setPriority(5);
			registerReceiver(newMessageReceiver, newMsgIntentFilter);
		}

		// 检测网络状态变化的广播
		if (netStateReceiver == null) {
			netStateReceiver = new NetStateChangedReceiver();
			IntentFilter update = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			update.setPriority(1);
			registerReceiver(netStateReceiver, update);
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

	/**
	 * Auto login is attempted only when there is no token and the network is up. The offline
	 * branch takes no action.
	 */
	private void checkAutoLogin() {
		if (!AppUtils.hasUserToken(NewMainActivity.this)) {
			if (NetworkUtil.isNetworkAvailable(NewMainActivity.this)) {
				// 登陆操作自动尝试
				tryAutoLogin();
			} else {
				if (!StringUtils.isBlank(AppPreferences
						.getUserId(NewMainActivity.this))) {
				}
			}
		}
	}

	private void fakeLogin() {
		Log.d("hixiaoqu", "fakeToLogin");
		AppUtils.setCurrentCityId(this, "fake_token_000000");
		UserInfo user = new UserInfo();
		user.setFromLocalHistory(true);
		user.setUserId(AppPreferences.getUserId(NewMainActivity.this));
		user.setUserName("TeSTSS");
		AppUtils.setUserInfo(NewMainActivity.this, user);
	}

	/**
	 * 如果之前用户一直使用登陆状态，则尝试自动登陆
	 */
	private void tryAutoLogin() {
		Log.d("hixiaoqu", "tryToLogin");
		String userName = AppPreferences.getUserMobile(NewMainActivity.this);
		String password = AppPreferences.getPassword(NewMainActivity.this);

		if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(password)) {
			LoginParams loginParams = new LoginParams(userName, password, false);
			LoginTask loginAsyncTask = new LoginTask(getContext(),
					new NewMainLoginCallback(
							this));
			loginAsyncTask.execute(loginParams);
		}
	}

	final Context getContext() {
		return this;
	}

	/**
	 * The chat user name is built from the mobile and user id, and the chat password is derived
	 * from the mobile by hashPassword, not from the stored password. Login runs only when all five
	 * values are non-empty, and setAppInited is called just before it.
	 */
	private void loginIm() {
		String mobile = AppPreferences.getUserMobile(this);
		String password = AppPreferences.getPassword(this);
		String userId = AppPreferences.getUserId(this);
		String userName = ChatService.getInstance(this).buildImUserName(mobile,
				userId);
		String pwd = ChatService.getInstance(this).hashPassword(mobile);
		if (canLogin(mobile, password, userId, userName, pwd)) { 
			EMChat.getInstance().setAppInited();
			Log.d("hixiaoqu_IM", "login info,username is:" + userName);
			ChatService.getInstance(this).login(this, userName, pwd);
		}
	}

	private boolean canLogin(String userName, String password, String userId,
			String imUserName, String imPassword) {
		return (StringUtils.isNotEmpty(userName)
				&& StringUtils.isNotEmpty(password)
				&& StringUtils.isNotEmpty(userId)
				&& StringUtils.isNotEmpty(imUserName) && StringUtils
					.isNotEmpty(imPassword));

	}
	

	/**
	 * Every return to this screen refreshes the "mine" and cart badges and reloads order
	 * statistics.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("hixiaoqu", "NewMainActivity onResume");
		refreshBadges();
		onResumeHook();
		// A page index other than -1 asks for a jump to the home tab. It is reset to -1 first, so
		// the request is served once.
		if (HiXiaoQuApplication.getInstance().getPageIndex() != -1) {
			HiXiaoQuApplication.getInstance().setPageIndex(-1);
			showHomeTab();
		} 
		updateShoppingCartBadge();
		loadShoppingCart();
	}
	 
	public void showHomeTab() {
		this.selectTab(0);
	}

	public void showDiscoverTab() {
		this.selectTab(1);
	}

	private void onResumeHook() {
	}
	

	/**
	 * Only receivers whose field was set are unregistered, matching the null-guarded registration
	 * in registerReceivers.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("hixiaoqu", "NewMainActivity onDestroy");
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
	}
	
	private void removeFragments(){
		fragmentManager.beginTransaction().remove(this.indexTabFragment)
		.remove(this.shoppingCartFragment).remove(this.discoverFragment)
		.remove(this.mimeFragment)
		.commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * On the login broadcast only the cart badge is refreshed, since cart contents depend on the
	 * user.
	 */
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ys.android.hixiaoqu.login")) {
				updateShoppingCartBadge();
			}
		}
	}

	/**
	 * Logout refreshes the cart badge and the "mine" badge and menu.
	 */
	class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ys.android.hixiaoqu.logout")) { 
				updateShoppingCartBadge();
				refreshBadges();
			}
		}
	}

	/**
	 * Every new chat message broadcast recomputes the unread badge and the "mine" menu.
	 */
	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("msgid");
			
			refreshBadges();
		}
		
	}
	
	/**
	 * 显示通知栏点击收到的消息
	 */
	@Deprecated
	private void showPushMessage() {		
		// The ready flag is consumed before the stored message is shown, so a given message opens
		// MsgDetailActivity once.
		if (HiXiaoQuApplication.getInstance().isReady()) {
			HiXiaoQuApplication.getInstance().setReady(false);
			UserMessage message = HiXiaoQuApplication.getInstance()
					.getUserMessage();
			if (message != null) {
				Intent intent = new Intent();
				intent.putExtra("pushMessageItem", message);
				intent.setClass(NewMainActivity.this,
						MsgDetailActivity.class);
				startActivity(intent);
			}

		} 
	}
	
	/**
	 * Local chat SDK unread count, part of getUnreadTotal.
	 */
	public int getUnreadMsgCount(){
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
	
	private void openCitySelector() {
		Intent citySelect = new Intent();
		citySelect.setClass(getContext(), SelectCityActivity.class);		
		startActivity(citySelect);
	}

	/**
	 * Dismisses any loading dialog, then picks a dialog by the mandatory flag. "false" in any case
	 * gives an optional update dialog, and any other value gives a confirm dialog whose cancel
	 * button quits through ExitAppListener.
	 */
	@Override
	public void onNewVersionExists(VersionInfo versionInfo) {
		Log.d("hixiaoqu", "newVersionExists");
		dismissLoadingDialog();
		if (versionInfo != null) {
			if (versionInfo.getMandatoryFlag().toLowerCase()
					.equals("False".toLowerCase())) {
				UpdateDownloadCallback confirmAction = new UpdateDownloadCallback(
						this, versionInfo);
				// 提示下载更新对话框
				String title = getResources().getString(
						R.string.msg_update_title, versionInfo.getVersionName(),
						versionInfo.getUpdateTime());
				String message = versionInfo.getUpdateSummary();
				DialogUtil.showEffectDialog(getContext(), title, message,
						false, confirmAction, null);
			} else {
				UpdateDownloadCallback confirmAction = new UpdateDownloadCallback(
						this, versionInfo);
				ExitAppListener cancelAction = new ExitAppListener(
						NewMainActivity.this);

				String title = getResources().getString(
						R.string.msg_update_title, versionInfo.getVersionName(),
						versionInfo.getUpdateTime());
				String message = getResources().getString(
						R.string.msg_update_mandatory_msg)
						+ "\n"
						+ versionInfo.getUpdateSummary();
				String confirmButton = getResources().getString(
						R.string.msg_update_confirm_yes);
				String cancelButton = getResources().getString(
						R.string.msg_update_confirm_quit);
				// 提示下载更新对话框
				DialogUtil.showConfirmDialog(getContext(), title, message,
						false, confirmAction, cancelAction, confirmButton,
						cancelButton);
			}

		}
		
	}

	@Override
	public void onNewVersionNotExist() {
		Log.d("hixiaoqu", "newVersionNotExist");
	}
 
	private void openLoginPage() { 
		Intent loginIntent = new Intent();
		loginIntent.setClass(this, LoginActivity.class);		
		startActivity(loginIntent); 
	} 
	
	/**
	 * The back key is routed through the two-press exit logic. Other keys pass through untouched,
	 * and the method returns false in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	/**
	 * The first press shows the exit hint and arms exitPressed. A press while it is still set
	 * finishes the activity and calls System.exit(0).
	 */
	private void handleBackPress() {
		if (!exitPressed) {
			exitPressed = true;
			showLongToast(ResourceUtils.getText(this, R.string.exit_message));
			new Handler().postDelayed(new NewMainResetFlagTask(this), 2000);
		} else {
			this.finish();
			System.exit(0); 
		}
	}
	
	/**
	 * Records the tab, resets all four icons, and hides the other fragments, removing the cart
	 * fragment. It then highlights the chosen tab and shows its fragment, creating it and adding
	 * it with its tag on first use. Everything is committed in one transaction.
	 */
	private void selectTab(int tabIndex) {
		currentTab = tabIndex;
		resetTabIcons();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (tabIndex) { 
		case 0:
			// 改变控件的图片和文字颜色
			foodImage.setImageResource(R.drawable.ic_tab_foodl);
			foodText.setTextColor(getResources().getColorStateList(
					R.color.main_color));
			if (indexTabFragment == null) {
				indexTabFragment = new IndexTabFragement(); 
				transaction.add(R.id.content, indexTabFragment, indexTabTag);
			} else {
				transaction.show(indexTabFragment);
			}
			break;
		case 1:
			shoppingCartImage.setImageResource(R.drawable.ic_tab_scl);
			shoppingCartText.setTextColor(getResources().getColorStateList(
					R.color.main_color));
			addShoppingCartFragment(transaction);
			break;
		case 2:
			webviewImage.setImageResource(R.drawable.ic_tab_foundl);
			webviewText.setTextColor(getResources().getColorStateList(
					R.color.main_color));
			if (discoverFragment == null) {
				discoverFragment = new  DiscoverFragement(); 
				transaction.add(R.id.content, discoverFragment, discoverTabTag);
			} else {
				transaction.show(discoverFragment);
			}
			break;
		default:
			mimeImage.setImageResource(R.drawable.ic_tab_myl);
			mimeText.setTextColor(getResources().getColorStateList(
					R.color.main_color));
			if (mimeFragment == null) {
				mimeFragment = new MimeFragement();
				transaction.add(R.id.content, mimeFragment, mimeTabTag);
			} else {
				transaction.show(mimeFragment);
			}
			break;
		}
		transaction.commit();
	}
	
	/**
	 * A new cart fragment is added on every visit because hideFragments removed the previous one,
	 * so the cart is rebuilt each time its tab is selected.
	 */
	private void addShoppingCartFragment(FragmentTransaction transaction){
 
		shoppingCartFragment = new ShoppingCartFragment(); 
		transaction.add(R.id.content, shoppingCartFragment, fourthTabTag);
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void resetTabIcons() {
		foodImage.setImageResource(R.drawable.ic_tab_food);
		foodText.setTextColor(Color.parseColor("#82858b"));
		shoppingCartImage.setImageResource(R.drawable.ic_tab_sc);
		shoppingCartText.setTextColor(Color.parseColor("#82858b"));
		webviewImage.setImageResource(R.drawable.ic_tab_found);
		webviewText.setTextColor(Color.parseColor("#82858b"));
		mimeImage.setImageResource(R.drawable.ic_tab_my);
		mimeText.setTextColor(Color.parseColor("#82858b"));
	}

	/**
	 * 将Fragment置为隐藏状态，购物车Fragment直接移除。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (indexTabFragment != null) {
			transaction.hide(indexTabFragment);
		}
		if (shoppingCartFragment != null) {
			transaction.remove(shoppingCartFragment);
		}
		if (discoverFragment != null) {
			transaction.hide(discoverFragment);
		}
		if (mimeFragment != null) {
			transaction.hide(mimeFragment);
		}
	}

 
	/**
	 * Maps each of the four tab layouts to its index in selectTab. Clicks from other views are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.food_layout: 
			selectTab(0);
			break;
		case R.id.shopping_cart_layout:
			selectTab(1);
			break;
		case R.id.wenview_layout:
			selectTab(2);
			break;
		case R.id.mime_layout:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("hixiaoqu", "NewMainActivity onPause");
	}

 
	/**
	 * Saves the selected tab so onCreate can restore it from SELECTED_TAB_KEY.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("hixiaoqu", "NewMainActivity onSaveInstanceState");
		if (outState != null) {
			Log.d("hixiaoqu", "NewMainActivity save outState");
			outState.putInt(SELECTED_TAB_KEY, currentTab);
		}
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		Log.d("hixiaoqu", "NewMainActivity onRestoreInstanceState");
	}
	 
}
