/*
 * Static helpers over the running HiXiaoQuApplication, reached by casting the context's
 * application context, plus device, package and file lookups. The token read through getUnit, the
 * current UserInfo, the per-user UserInfo cache and the category list are held on that application
 * object; categories and discover items are also written through their DAOs, and category reads
 * fall back to CategoryDao when the in-memory list is null or empty. Order totals combine
 * MenuDataProvider's status list with the application's order statistics. Any method that casts
 * throws ClassCastException if the application is not a HiXiaoQuApplication.
 */
package com.ys.android.hixiaoqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.CategoryDao;
import com.ys.android.hixiaoqu.db.DiscoverDao;
import com.ys.android.hixiaoqu.db.ShoppingCartDao;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.DiscoverItem;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.modal.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用工具类
 */
public class AppUtils {
	
	/**
	 * Each activity helper from here to resetCache forwards to one application method: addActivity
	 * to setTempActivity, removeActivity to setTopActivity, clearUserInfo to finishTopActivity,
	 * setTopActivity to setBottomActivity, clearSession to finishBottomActivity,
	 * setCurrentActivity to addActivity, resetAppState to exitApp and resetCache to
	 * clearActivities.
	 */
	public static void addActivity(Context context, Activity activity) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.setTempActivity(activity);
	}
	
	public static boolean isUserLoggedIn(Context context) {
		// Login is judged solely by a non-blank value from getUserToken, which reads the
		// application's getUnit.
		return hasUserToken(context);
	}
	
	public static void removeActivity(Context context, Activity activity) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.setTopActivity(activity);
	}
	
	public static void clearUserInfo(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.finishTopActivity();
	}
	
	public static void setTopActivity(Context context, Activity activity) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.setBottomActivity(activity);
	}
	
	public static void clearSession(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.finishBottomActivity();
	}
	
	public static void setCurrentActivity(Context context, Activity activity) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.addActivity(activity);
	}
	
	public static void resetAppState(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.exitApp();
	}
	
	public static void resetCache(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		app.clearActivities();
	}
		
	/**
	 * Stores through setUnit, the same field getUserToken reads via getUnit, so the value passed
	 * here decides what hasUserToken and isUserLoggedIn report; a null context is ignored.
	 */
	public static void setCurrentCityId(Context context, String token) {
		if (context != null) {
			((HiXiaoQuApplication) context.getApplicationContext()).setUnit(token);
		}
	}
	
	public static String getUserToken(Context context) {
		return context == null ? null : ((HiXiaoQuApplication) context.getApplicationContext()).getUnit();
	}
	
	public static boolean hasUserToken(Context context) {
		return !StringUtils.isBlank(getUserToken(context));
	}
	
	public static String getUserId(Context context) {
		// Reads the in-memory UserInfo and gives "" when none is set, unlike
		// AppPreferences.getUserId, which returns the persisted id.
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		UserInfo userInfo = app.getUserInfo();
		return userInfo == null ? "" : userInfo.getUserId();
	}
	
	public static int getAppVersionCode(Context context) {
		int versionCode = -1;
		try {
			// Looks up a fixed package name rather than context.getPackageName(); any exception
			// leaves the -1 default.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.ys.android.hixiaoqu", 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			Log.e("hixiaoqu", e.getMessage());
		}
		return versionCode;
	}
	
	public static String getAppVersionName(Context context) {
		String versionName = "-1";
		try {
			// Same lookup as getAppVersionCode, returning "-1" if it fails.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.ys.android.hixiaoqu", 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			Log.e("hixiaoqu", e.getMessage());
		}
		return versionName;
	}
	
	public static String getUmengChannel(Context context) {
		if (context == null) {
			return "";
		}
		String result = "";
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				// Reads the UMENG_CHANNEL meta-data entry of this package's manifest; the result
				// stays "" without a meta-data bundle, but Bundle.getString gives null when the
				// entry is missing or not a string.
				ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (ai != null && ai.metaData != null)
					result = ai.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getDeviceBrand() {
		return Build.BRAND;
	}
	
	public static String getSdkVersion() {
		// SDK_INT as decimal text, e.g. 19 becomes "19".
		return Build.VERSION.SDK_INT + "";
	}
	
	public static String getNetworkStatus(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		return "";
	}
	
	/**
	 * These four share the application's username and token fields: setUserName and getUserMobile
	 * use the username, setUserPassword and getUserPassword use the token, and none checks for a
	 * null context.
	 */
	public static void setUserName(Context context, String userName) {
		((HiXiaoQuApplication) context.getApplicationContext()).setUsername(userName);
	}
	
	public static String getUserMobile(Context context) {
		return ((HiXiaoQuApplication) context.getApplicationContext()).getUsername();
	}
	
	public static void setUserPassword(Context context, String password) {
		((HiXiaoQuApplication) context.getApplicationContext()).setToken(password);
	}
	
	public static String getUserPassword(Context context) {
		return ((HiXiaoQuApplication) context.getApplicationContext()).getToken();
	}
	
	public static UserInfo getUserInfo(Context context) {
		return ((HiXiaoQuApplication) context.getApplicationContext()).getUserInfo();
	}
	
	public static List<Category> getCategories(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		// The in-memory list wins; a null or empty one is replaced by the DAO's list for this call
		// only, without being stored back on the application.
		List<Category> categories = app.getCategories();
		if (categories == null || categories.size() == 0) {
			categories = CategoryDao.getInstance(context).getCategoryList();
		}
		return categories;
	}
	
	public static List<Category> getCategoriesExcludingDefault(Context context) {
		HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
		List<Category> categories = app.getCategories();
		if (categories == null || categories.size() == 0) {
			categories = CategoryDao.getInstance(context).getCategoryList();
		}
		return excludeRootCategory(categories);
	}
	
	public static List<Category> getSubCategories(Context context, String categoryId) {
		// Returns an empty list for a missing context and also when no top-level category has
		// categoryId, since only the top level is searched.
		if (context == null || context.getApplicationContext() == null) {
			return new ArrayList<Category>();
		}
		List<Category> categories = ((HiXiaoQuApplication) context.getApplicationContext()).getCategories();
		if (categories == null || categories.size() == 0) {
			categories = CategoryDao.getInstance(context).getCategoryList();
		}
		Category category = null;
		for (Category cat : categories) {
			if (cat.getCategoryId().equals(categoryId)) {
				category = cat;
				break;
			}
		}
		return category != null ? category.getSubCategorys() : new ArrayList<Category>();
	}
	
	/**
	 * 去掉编号为1的分类
	 */
	private static List<Category> excludeRootCategory(List<Category> categories) {
		List<Category> result = null;
		// Never returns null: null or empty input gives a new empty list, and the input list is
		// left unmodified.
		if (categories != null && categories.size() > 0) {
			result = new ArrayList<Category>();
			for (Category category : categories) {
				if (!category.getCategoryId().equals("1")) {
					result.add(category);
				}
			}
		} else {
			result = new ArrayList<Category>();
		}
		return result;
	}
	
	public static Category findCategoryById(Context context, String categoryId) {
		if (context != null) {
			List<Category> categories = getCategories(context);
			// Searches two levels in list order, checking each top-level category before its own
			// sub-categories, and returns the first match; e.g. an id held by a child of the
			// second top-level category is found after top1, top1's children and top2 fail.
			for (int i = 0; i < categories.size(); i++) {
				Category category1 = categories.get(i);
				if (category1.getCategoryId().equals(categoryId)) {
					return category1;
				}
				List<Category> subCategories = category1.getSubCategorys();
				if (subCategories != null) {
					for (int j = 0; j < subCategories.size(); j++) {
						Category category2 = subCategories.get(j);
						if (category2.getCategoryId().equals(categoryId)) {
							return category2;
						}
					}
				}
			}
			return null;
		}
		// No match gives null above, but a null context gives a new empty Category, so callers see
		// different results for the two cases.
		return new Category();
	}
	
	public static void setUserInfo(Context context, UserInfo userInfo) {
		if (context != null) {
			HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
			app.setUserInfo(userInfo);
		}
	}
	
	public static void saveCategories(Context context, List<Category> categories) {
		if (context != null) {
			HiXiaoQuApplication app = (HiXiaoQuApplication) context.getApplicationContext();
			// The in-memory list is replaced even by null or empty input, but the table is
			// rewritten only for a non-empty list, so after saving an empty list getCategories
			// falls back to the previously stored rows.
			app.setCategories(categories);

			if (categories != null && categories.size() > 0) {
				// Deleting first makes the table hold exactly the new list afterwards.
				CategoryDao.getInstance(context).deleteAll();
				CategoryDao.getInstance(context).saveCategories(categories);
			}
		}
	}
	
	public static boolean containsCommunityId(String communityId) {
		boolean result = false;
		// Uses the application singleton, so no context is needed; a null ids array gives false,
		// and blank ids never match.
		String[] ids = HiXiaoQuApplication.getInstance().getAppConfig().getCommunityIds();
		if (ids != null) {
			for (String id : ids) {
				if (!StringUtils.isBlank(id) && id.equals(communityId)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * The user-info cache methods ignore their context argument and work on the singleton's map,
	 * so cacheUserInfo and getCachedUserInfo see whatever map setUserInfoMap installed.
	 */
	public static void setUserInfoMap(Context context, Map<String, UserInfo> userInfoMap) {
		HiXiaoQuApplication app = HiXiaoQuApplication.getInstance();
		app.setUserInfoMap(userInfoMap);
	}
	
	public static void cacheUserInfo(Context context, String userId, UserInfo userInfo) {
		HiXiaoQuApplication app = HiXiaoQuApplication.getInstance();
		// An existing entry for the same userId is replaced.
		app.getUserInfoMap().put(userId, userInfo);
	}
	
	public static UserInfo getCachedUserInfo(Context context, String userId) {
		HiXiaoQuApplication app = HiXiaoQuApplication.getInstance();
		return (UserInfo) app.getUserInfoMap().get(userId);
	}
	
	public static UserInfo getUserInfoByKey(String userKey, Context context) {
		String userId = "";
		// The user id is the part before the first underscore, e.g. "1024_abc" looks up "1024"; a
		// key without "_" looks up "", and a null key throws NullPointerException.
		if (userKey.contains("_")) {
			String[] tmp = userKey.split("_");
			userId = tmp[0];
		}
		return getCachedUserInfo(context, userId);
	}
	
	public static boolean isPackageCheckEnabled() {
		return false;
	}
	
	public static boolean isDownloadManagerEnabled(Context context) {
		boolean enabled = false;
		// The package lookup runs only when isPackageCheckEnabled returns true; it returns false
		// as shown, so enabled stays false.
		if (isPackageCheckEnabled()) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = context.getPackageManager().getApplicationInfo("com.android.providers.downloads not_exists", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			enabled = appInfo != null && appInfo.enabled;
		}
		return enabled;
	}
	
	public static ArrayList<String> getSortTypes(Context context) {
		ArrayList<String> sortTypeNames = new ArrayList<String>();
		// Copies the sortType string array into a list in resource order; getSecondarySortTypes
		// does the same for sortType2.
		String[] sortTypeArray = context.getResources().getStringArray(R.array.sortType);
		for (int i = 0; i < sortTypeArray.length; i++) {
			sortTypeNames.add(sortTypeArray[i]);
		}
		return sortTypeNames;
	}
	
	public static ArrayList<String> getSecondarySortTypes(Context context) {
		ArrayList<String> sortTypeNames = new ArrayList<String>();
		String[] sortTypeArray = context.getResources().getStringArray(R.array.sortType2);
		for (int i = 0; i < sortTypeArray.length; i++) {
			sortTypeNames.add(sortTypeArray[i]);
		}
		return sortTypeNames;
	}
	
	public static void saveDiscoverItems(Context context, List<DiscoverItem> items) {
		if (context != null) {
			// Null or empty input leaves the stored discover items untouched; otherwise they are
			// fully replaced.
			if (items != null && items.size() > 0) {			
				DiscoverDao.getInstance(context).deleteAll();
				DiscoverDao.getInstance(context).saveDiscoverItems(items);
			}
		}
	}
	
	public static String getMaxImageIndex(Context context) {
		int maxIndex=0;
		
		// Every file in the welcome image directory must be named by an integer, optionally
		// followed by .jpg, since each name goes through Integer.valueOf; e.g. 1.jpg, 3.jpg and
		// 2.jpg give "3", and a missing directory gives "0".
		String dir = FileUtil.getWelImageDir();
		File file = new File(dir);
		if(file.exists()){
			File files[] = file.listFiles();
			for (File imageFile : files) {
				if(imageFile.exists()){
					String name = imageFile.getName();
					if(name.endsWith(".jpg")){
						name = name.replace(".jpg", "");
					}
					if(Integer.valueOf(name) > maxIndex){
						maxIndex = Integer.valueOf(name);
					}
				}
			}
		}
		return maxIndex+"";
	}
	
	//获取最新图片的路径
	public static String getLatestImagePath(Context context) {
		String latestImagePath="";
		long currentTimeMillis = System.currentTimeMillis();
		
		String maxIndex = getMaxImageIndex(context);
		
		// Only the .jpg file is looked for, so if the highest number came from a file without that
		// extension, e.g. "5" beside "3.jpg", 5.jpg does not exist and "" is returned.
		String path = FileUtil.getWelImageDir() + "/" + maxIndex + ".jpg";
		File file = new File(path);
		if(file.exists()){
			latestImagePath = file.getAbsolutePath();
		}
		return latestImagePath;
	}
	
	public static int getBuyerOrderCount() {
		int count = 0;
		
		// Returns 0 without buyer statistics; otherwise, for each status from
		// MenuDataProvider.getOrderNumStatistics(true), adds the count of the first application
		// statistic with that status and ignores other statuses, e.g. menu statuses A and B with
		// counts A 2, B 3, C 4 give 5.
		if(HiXiaoQuApplication.getInstance().getOrderNumStatistics() != null){
			List<OrderNumStatistic> orderNumStatistics = MenuDataProvider.getOrderNumStatistics(true);
			for (OrderNumStatistic statistic1 : orderNumStatistics) {
				List<OrderNumStatistic> apporderNumStatistics = HiXiaoQuApplication.getInstance().getOrderNumStatistics();
				for (OrderNumStatistic statistic2 : apporderNumStatistics) {
					if(statistic1.getOrderStatus().equals(statistic2.getOrderStatus())){
						count = count + statistic2.getCount();
						break;
					}
				}
			}
		}
		return count;
	}
	
	public static int getSellerOrderCount() {
		int count = 0;
		
		// Same summation as getBuyerOrderCount, using the pending statistics and the menu list for
		// false.
		if(HiXiaoQuApplication.getInstance().getPendingOrderNumStatistics() != null){
			List<OrderNumStatistic> orderNumStatistics = MenuDataProvider.getOrderNumStatistics(false);
			for (OrderNumStatistic statistic1 : orderNumStatistics) {
				List<OrderNumStatistic> apporderNumStatistics = HiXiaoQuApplication.getInstance().getPendingOrderNumStatistics();
				for (OrderNumStatistic statistic2 : apporderNumStatistics) {
					if(statistic1.getOrderStatus().equals(statistic2.getOrderStatus())){
						count = count + statistic2.getCount();
						break;
					}
				}
			}
		}
		return count;
	}

	/**
	 * A logged-in user with seller-side order statistics, which the statistic load keeps only for
	 * a user whose shop has orders.
	 */
	public static boolean isSeller(Context context) {
		List<OrderNumStatistic> sellerStatistics = HiXiaoQuApplication.getInstance().getPendingOrderNumStatistics();
		// Needs both a non-blank token and a non-null, non-empty pending statistics list.
		return hasUserToken(context) && sellerStatistics != null && !sellerStatistics.isEmpty();
	}

	/**
	 * Whether the local cart table still holds items that are not yet in the user's cart on the
	 * server.
	 */
	public static boolean isCartSyncPending(Context context) {
		// A fresh ShoppingCartDao is built on each call, and a sync counts as pending when
		// getTotalNum is above zero.
		return new ShoppingCartDao(context).getTotalNum() > 0;
	}
}
