/*
 * Process-wide application object holding state that screens share: the logged-in user, token,
 * cart, coupon, city, categories, cached chat contacts and a registry of open activities. onCreate
 * records the heap memory class and skips the rest when this process's name can't be found.
 * Otherwise it sets the static context and instance, then sets up the chat SDK and the image
 * loader; getInstance returns null until then. Activities join the registry through addActivity,
 * so finishActivitiesExceptMain and exitApp can close them together. Some getters build their
 * value on first call, such as the validate-code timer and the user map.
 */
package com.ys.android.hixiaoqu.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.db.UserDao;
import com.ys.android.hixiaoqu.modal.AppConfig;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HiXiaoQuApplication extends FrontiaApplication {

	/**
	 * Memory class in megabytes from ActivityManager.getMemoryClass; 0 means it has not been read
	 * yet.
	 */
	private static int heapSize = 0;

	private List<OrderNumStatistic> orderNumStatistics;

	private List<OrderNumStatistic> pendingOrderNumStatistics;

	private City city;

	private ThirdPartyUserInfo thirdPartyUserInfo;

	public UserStatistic getUserStatistic() {
		return userStatistic;
	}

	public void setUserStatistic(UserStatistic userStatistic) {
		this.userStatistic = userStatistic;
	}

	private UserStatistic userStatistic = null;

	public ThirdPartyUserInfo getThirdPartyUserInfo() {
		return thirdPartyUserInfo;
	}

	public void setThirdPartyUserInfo(ThirdPartyUserInfo thirdPartyUserInfo) {
		this.thirdPartyUserInfo = thirdPartyUserInfo;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	/** The coupon code chosen for use (activity.shop.SelectCouponCodeActivity), and its text. */
	private String couponCode = "";
	private String couponCodeText = "";

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponCodeText() {
		return couponCodeText;
	}

	public void setCouponCodeText(String couponCodeText) {
		this.couponCodeText = couponCodeText;
	}

	public static int getHeapSize() {
		return heapSize;
	}

	public List<OrderNumStatistic> getOrderNumStatistics() {
		return orderNumStatistics;
	}

	public void setOrderNumStatistics(List<OrderNumStatistic> orderNumStatistics) {
		this.orderNumStatistics = orderNumStatistics;
	}

	public List<OrderNumStatistic> getPendingOrderNumStatistics() {
		return pendingOrderNumStatistics;
	}

	public void setPendingOrderNumStatistics(List<OrderNumStatistic> pendingOrderNumStatistics) {
		this.pendingOrderNumStatistics = pendingOrderNumStatistics;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public Activity getPreviousActivity() {
		return previousActivity;
	}

	public void setPreviousActivity(Activity previousActivity) {
		this.previousActivity = previousActivity;
	}

	public ShoppingCartItem getCartItem() {
		return cartItem;
	}

	public void setCartItem(ShoppingCartItem cartItem) {
		this.cartItem = cartItem;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean inited) {
		this.initialized = inited;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Set to this application in onCreate, and stays null if onCreate returned early on an unknown
	 * process name; getUserMap hands it to UserDao.
	 */
	public static Context context;

	public List<ShoppingCartItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(List<ShoppingCartItem> cartItems) {
		this.cartItems = cartItems;
	}

	/**
	 * Drops the cart entries held here, so that the cart is read afresh.
	 */
	public void resetCart() {
		// A new list replaces the old one instead of clearing it, so a list already returned by
		// getCartItems keeps its entries.
		this.cartItems = new ArrayList<ShoppingCartItem>();
	}

	/**
	 * The validate-code countdown, made on first use.
	 */
	public ValidateCodeTimer getValidateCodeTimer() {
		// Created once and then reused, so every caller shares the same countdown.
		if (validateCodeTimer == null) {
			validateCodeTimer = new ValidateCodeTimer(this);
		}
		return validateCodeTimer;
	}

	public boolean isCartChanged() {
		return cartChanged;
	}

	/**
	 * Marks the cart as changed on another screen.
	 */
	public void setCartChanged(boolean cartChanged) {
		this.cartChanged = cartChanged;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Map<String, UserInfo> getUserInfoMap() {
		return userInfoMap;
	}

	public void setUserInfoMap(Map<String, UserInfo> userInfoMap) {
		this.userInfoMap = userInfoMap;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
		// The passed config is flagged as initialized; a null argument throws NullPointerException
		// here, after the field has already been set.
		this.appConfig.setInit(true);
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Filled by addActivity without duplicates; the finish methods walk it but remove nothing, and
	 * only clearActivities empties it.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private Activity topActivity = null;
	private Activity bottomActivity = null;
	private Activity tempActivity = null;
	private Activity previousActivity = null;
	private Activity currentActivity = null;
	private String unit = "";
	private AppConfig appConfig = new AppConfig();
	private Map<String, UserInfo> userInfoMap = new HashMap<String, UserInfo>();
	private boolean ready;
	private Integer pageIndex = -1;
	private List<ShoppingCartItem> cartItems = new ArrayList<ShoppingCartItem>();
	private ShoppingCartItem cartItem = new ShoppingCartItem();
	private boolean firstLaunch = false;
	private boolean notificationsEnabled = true;

	private static HiXiaoQuApplication instance;
	private boolean loggedIn = false;
	private boolean initialized = false;
	private Integer count = 0;
	private boolean cartChanged = false;
	private ValidateCodeTimer validateCodeTimer;
	private boolean debugMode = false;

	public static HiXiaoQuApplication getInstance() {
		return instance;
	}

	public UserMessage getUserMessage() {
		return userMessage;
	}

	public void setUserMessage(UserMessage userMessage) {
		this.userMessage = userMessage;
	}

	private UserMessage userMessage;

	@Override
	public void onCreate() {
		super.onCreate();
		// heapSize is static, so the memory class is read only on the first onCreate in this
		// process.
		if (heapSize == 0) {
			ActivityManager aManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			heapSize = aManager.getMemoryClass();
			Log.d("hixiaoqu", "heapsize=" + heapSize);
		}
		// If this pid is not among the running processes, getProcessName gives null and onCreate
		// stops here. Then context and instance stay null, and neither the chat SDK nor the image
		// loader is set up.
		String processAppName = getProcessName(android.os.Process.myPid());
		if (processAppName == null || processAppName.equals("")) {
			return;
		}
		Log.d("hixiaoqu_IM", "HiXiaoQuApplication OnCreate");
		context = this;
		instance = this;
		// init EMChat
		initEMChat();
		// init imageloader
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {

		// One loader thread at priority 2, a disk cache of 73400320 bytes (70 MB) with files named
		// by MD5, a 2 MB LRU memory cache, and one cached size per image. The newest request is
		// served first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(1).threadPriority(2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(73400320)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);

	}

	/**
	 * Besides the alert options, the notification click and the notification text go to helper
	 * classes that each hold this application.
	 */
	private void initEMChat() {
		// 获取到EMChatOptions对象
		Log.d("hixiaoqu_IM", "initialize EMChat SDK");
		// The SDK is initialized first, because the options below are fetched from its chat
		// manager.
		EMChat.getInstance().init(this);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// 设置收到消息是否有新消息通知
		options.setNotificationEnable(true);
		// 设置收到消息是否有声音提示
		options.setNoticeBySound(true);
		// 设置收到消息是否震动
		options.setNoticedByVibrate(true);
		// 设置语音消息播放是否设置为扬声器播放
		options.setUseSpeaker(true);
		// 设置通知栏点击监听
		options.setOnNotificationClickListener(new NotificationClickListener(this));
		// 设置通知文字提供者
		options.setNotifyText(new MessageNotifyTextProvider(this));

	}

	/**
	 * The duplicate check uses equals, so registering the same activity twice keeps a single
	 * entry.
	 */
	public void addActivity(Activity activity) {
		boolean exists = false;
		for (Activity a : activities) {
			if (a.equals(activity)) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			activities.add(activity);
		}
	}

	public void setTempActivity(Activity activity) {
		this.tempActivity = activity;
	}

	public Activity getTempActivity() {
		return tempActivity;
	}

	public void setTopActivity(Activity activity) {
		this.topActivity = activity;
	}

	/**
	 * Finishes whatever was last passed to setTopActivity; the reference is not cleared, so a
	 * later call calls finish on it again.
	 */
	public void finishTopActivity() {
		if (topActivity != null) {
			topActivity.finish();
		}
	}

	public void setBottomActivity(Activity activity) {
		this.bottomActivity = activity;
	}

	public void finishBottomActivity() {
		if (bottomActivity != null) {
			bottomActivity.finish();
		}
	}

	public void clearActivities() {
		activities.clear();
	}

	/**
	 * Finishes each registered activity that is not a MainActivity; null entries are skipped, and
	 * finished activities stay in the list.
	 */
	public void finishActivitiesExceptMain() {
		for (Activity a : activities) {
			if (a != null) {
				if (!(a instanceof MainActivity)) {
					a.finish();
				}
			}
		}
	}

	/** Set when a screen sends the user off to shop, as the empty list of my comments does. */
	private boolean goShopping;

	public void setGoShopping(boolean goShopping) {
		this.goShopping = goShopping;
	}

	/**
	 * Sends the user to the shops: every screen but the main one closes.
	 */
	public void notifyGoShopping() {
		finishActivitiesExceptMain();
	}

	/**
	 * Finishes every registered activity and then ends the process with System.exit(0), so nothing
	 * after this call runs.
	 */
	public void exitApp() {
		for (Activity a : activities) {
			if (a != null) {
				a.finish();
			}
		}
		System.exit(0);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	private UserInfo userInfo;
	private String username;
	private String token;
	private List<Category> categories = new ArrayList<Category>();
	private Map<String, User> userMap;

	public void setUserMap(Map<String, User> userMap) {
		this.userMap = userMap;
	}

	/**
	 * If an IM username is saved in preferences and no map is cached, all contacts are loaded from
	 * UserDao with the static context, not the argument. Otherwise, or if that load yields null,
	 * an empty HashMap is used. Once non-null, the map is cached and never reloaded here.
	 */
	public Map<String, User> getUserMap(Context context) {
		if (AppPreferences.getImUsername(context) != null && userMap == null) {
			userMap = (new UserDao(HiXiaoQuApplication.context)).getAll();
		}
		if (userMap == null) {
			userMap = new HashMap<String, User>();
		}
		return userMap;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		// Clears the old list in place before replacing it, so anyone still holding the old list
		// sees it empty, unless the same list is passed back.
		if (this.categories != categories) {
			this.categories.clear();
		}
		this.categories = categories;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Scans the running app processes for the given pid and returns that process's name, or null
	 * if none matches. The label lookup throws when the name is not an installed package; the
	 * empty catch swallows that and the scan goes on. So only names that resolve to an application
	 * are returned.
	 */
	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pid) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
							PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Looks the category up in the config's unit map and falls back to "份" when the config is null
	 * or has no such key. For example, a category missing from the map gets "份", while a key
	 * mapped to null returns null.
	 */
	public String getUnitOf(String category) {
		String unit = "份";
		if (getAppConfig() != null && getAppConfig().getUnitMap().containsKey(category)) {
			return getAppConfig().getUnitMap().get(category);
		}
		return unit;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}
}
