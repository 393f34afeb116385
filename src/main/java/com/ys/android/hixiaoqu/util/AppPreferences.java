/*
 * Persists app settings in Android SharedPreferences, with setters and getters pairing up on the
 * same file and key. The default preferences file holds account data such as the mobile, user id,
 * passwords, visitor id, IM login, third-party identity and search history. The location, download
 * map, user config, welcome text, welcome and shortcut flags, and clean flag each live in their
 * own named file. Flags are mostly stored as the strings "True" and "False", the clean flag being
 * a real boolean. Writes use commit(), which saves synchronously before the setter returns. Most
 * methods tolerate a null context, but for many getters the value returned then differs from the
 * default for a missing key.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 应用偏好
 */
public class AppPreferences {
	
	private static final String SEARCH_HISTORY_KEY = "searchHistory";
	public static final String USER_MOBILE = "userMobile";
	public static final String IM_USERNAME = "imUsername";
	private static final String IM_PASSWORD = "imPwd";
	
	public static final String SYSTEM_CONFIG = "systemConfig";
	
	// 保存最后定位的相关信息
	public static final String USER_LOCATION = "userLocation";

	/**
	 * Keys inside the USER_LOCATION file, written together by saveUserLocation and read back by
	 * getUserLocation.
	 */
	public static final String CITY_ID = "cityId";
	public static final String CITY_NAME = "cityName";
	public static final String ADDR = "addr";
	public static final String COMMUNITY_ID = "communityId";
	public static final String COMMUNITY_NAME = "communityName";
	public static final String LATITUDE = "lat";
	public static final String LONGITUDE = "lon";
	public static final String IS_LOCAL = "isLocal";
	public static final String LAST_LOC_TIME = "lastLocTime";
	public static final String PUSH = "push";
	// 下载信息所在的偏好设置名称
	public static final String DOWNLOAD_INFO_MAP = "downloadInfoMap";
	
	// 用户配置
	public static final String USER_CONFIG = "userConfig";

	public static final String WELCOME_MSG = "welcomeMsg";
	
	//欢迎页展示什么欢迎词
	public static final String WELCOME_CONFIG = "welcomeConfig";
	//欢迎页是不是显示
	public static final String SHOW_WELCOME_PREF = "IS_SHOW_WELCOME";
	/**
	 * Name of the file holding the boolean IS_CLEAN flag used by setCleanFlag and getCleanFlag.
	 */
	public static final String CLEAN_PREF = "IS_CLEAN2";

	//是否已经生成了快捷方式
	public static String getShortcutFlag(Context context){
		// Shares the SHOW_WELCOME_PREF file with the welcome-page flag and gives "False" until
		// setShortcutFlag stores a value; context is dereferenced without a null check, unlike in
		// the setter.
		SharedPreferences preferences = context.getSharedPreferences(SHOW_WELCOME_PREF, Context.MODE_PRIVATE);
		return preferences.getString("hasShotcut", "False");
	}
	
	//将快捷方式标志存入应用偏好
	public static void setShortcutFlag(Context context,String flag){
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(SHOW_WELCOME_PREF, Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			// The key spelling must stay identical to the one getShortcutFlag reads, or the flag
			// will read as "False" again.
			editor.putString("hasShotcut", flag);
			editor.commit();
		}
	}	
	
	/**
	 * location must be non-null, since only the context is checked before its getters are called.
	 */
	public static void saveUserLocation(Context context, Location location) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(USER_LOCATION, Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(CITY_ID, location.getCityId());
			editor.putString(CITY_NAME, location.getCityName());
			editor.putString(ADDR, location.getAddr());
			editor.putString(COMMUNITY_ID, location.getCommunityId());
			editor.putString(COMMUNITY_NAME, location.getCommunityName());
			// Coordinates are stored as text by concatenation, e.g. 31.23 becomes "31.23", and
			// getUserLocation parses them back with Double.valueOf.
			editor.putString(LATITUDE, location.getLatitude() + "");
			editor.putString(LONGITUDE, location.getLongitude() + "");
			editor.putString(IS_LOCAL, location.getIsLocal());
			editor.putLong(LAST_LOC_TIME, location.getLastLocationTime());
			editor.commit();
		}
	}
	
	public static Location getUserLocation(Context context) {
		Location location = null;
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(USER_LOCATION, Context.MODE_PRIVATE);
			// Missing keys produce a blank location: empty ids and names, coordinates 0.0 from the
			// "0" defaults, isLocal "True" and a last-location time of 0.
			String cityId = settings.getString(CITY_ID, "");
			String cityName = settings.getString(CITY_NAME, "");
			String communityId = settings.getString(COMMUNITY_ID, "");
			String communityName = settings.getString(COMMUNITY_NAME, "");
			String latitude = settings.getString(LATITUDE, "0");
			String longitude = settings.getString(LONGITUDE, "0");
			String isLocal = settings.getString(IS_LOCAL, "True");
			String addr = settings.getString(ADDR, "");
			Long lastLocTime = settings.getLong(LAST_LOC_TIME, 0L);
			location = new Location(cityId, cityName, communityId, communityName);
			location.setLastLocationTime(lastLocTime);
			location.setLatitude(latitude == null ? 0 : Double.valueOf(latitude));
			location.setLongitude(longitude == null ? 0 : Double.valueOf(longitude));
			location.setAddr(addr);
			location.setIsLocal(isLocal);
		} else {
			// Without a context the same blank location is returned, except that the last-location
			// time is the current time instead of 0.
			location = new Location("", "", "", "");
			location.setLastLocationTime(System.currentTimeMillis());
			location.setLatitude(0);
			location.setLongitude(0);
			location.setAddr("");
			location.setIsLocal("True");
			return location;
		}
		return location;
	}
	
	public static String getUserMobile(Context context) {
		// A null context yields "", but a missing key yields null, so callers must handle both;
		// getPassword and the IM getters follow the same pattern.
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(USER_MOBILE, null) : "";
	}
	
	public static void setUserMobile(Context context, String userMobile) {
		// A null mobile is ignored, so this setter cannot clear the stored number.
		if (context != null && userMobile != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_MOBILE, userMobile).commit();
		}
	}
	
	public static final String VISITOR_ID = "visitorId";

	/**
	 * 本机游客帐号的编号，没有时为空串
	 */
	public static String getVisitorId(Context context) {
		// Unlike the neighbouring getters, context is dereferenced without a null check, and
		// isGuestMode inherits that.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(VISITOR_ID, "");
	}

	/**
	 * 存有游客编号时为游客模式
	 */
	public static boolean isGuestMode(Context context) {
		return !StringUtils.isEmpty(getVisitorId(context));
	}

	private static final String PASSWORD = "pwd";
	
	public static void setPassword(Context context, String password) {
		if (context != null) {
			// Passing null removes the stored password, because SharedPreferences treats putString
			// with a null value like remove.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PASSWORD, password).commit();
		}
	}
	
	public static String getPassword(Context context) {
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(PASSWORD, null) : "";
	}
	
	private static final String IS_FROM_THIRD_PARTY = "isFromThirdParty";
	
	public static void setIsFromThirdParty(Context context, String isFromThirdParty) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(IS_FROM_THIRD_PARTY, isFromThirdParty).commit();
		}
	}
	
	public static String isFromThirdParty(Context context) {
		// A null context gives "False", while a missing key gives null.
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(IS_FROM_THIRD_PARTY, null) : "False";
	}
	
	private static final String USER_ID = "userId";
	
	public static void setUserId(Context context, String userId) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_ID, userId).commit();
		}
	}
	
	public static String getUserId(Context context) {
		// A null context gives "-1" and a missing key gives null; this is the persisted id,
		// whereas AppUtils.getUserId reads the in-memory UserInfo.
		return context == null ? "-1" : PreferenceManager.getDefaultSharedPreferences(context).getString(USER_ID, null);
	}
	
	public static String getImUsername(Context context) {
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(IM_USERNAME, null) : "";
	}
	
	public static void setImUsername(Context context, String imUsername) {
		// Null usernames are ignored, whereas setImPassword writes null through, which removes its
		// key.
		if (context != null && imUsername != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(IM_USERNAME, imUsername).commit();
		}
	}
	
	public static void setImPassword(Context context, String imPassword) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(IM_PASSWORD, imPassword).commit();
		}
	}
	
	public static String getImPassword(Context context) {
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(IM_PASSWORD, null) : "";
	}
	
	public static void saveSearchHistory(Context context, LinkedHashSet<String> textSet) {
		 // context must be non-null; the given set replaces any earlier history stored under this
		 // key.
		 PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(SEARCH_HISTORY_KEY, textSet).commit();
	}
	
	public static LinkedHashSet getSearchHistory(Context context) {
		// 偏好返回的集合不是LinkedHashSet，需复制一份
		Set<String> history = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(SEARCH_HISTORY_KEY, null);
		// Gives null, not an empty set, when no history was saved; the copy also lets callers edit
		// the result without touching the set the preferences return.
		return history == null ? null : new LinkedHashSet<String>(history);
	}
	
	public static void saveDownloadInfo(Context context, String urlKey, String filePath) {
		// Each download is a separate key in the DOWNLOAD_INFO_MAP file, mapping the URL key to a
		// file path; saving the same key again overwrites the path.
		SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_INFO_MAP, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(urlKey, filePath);
		editor.commit();
	}
	
	public static String getDownloadInfo(Context context, String urlKey) {
		SharedPreferences settings = context.getSharedPreferences(DOWNLOAD_INFO_MAP, Context.MODE_PRIVATE);
		// An empty string means no path is recorded for urlKey.
		return settings.getString(urlKey, "");
	}
	
	public static void saveUserConfig(Context context, String key, String value) {
		// Callers pick arbitrary key names, all sharing the USER_CONFIG file; context must be
		// non-null here.
		SharedPreferences settings = context.getSharedPreferences(USER_CONFIG, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getUserConfig(Context context, String key) {
		String result = "False";
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(USER_CONFIG, Context.MODE_PRIVATE);
			// A missing key reads as "True", so an option counts as on until saved otherwise,
			// while a null context gives "False" instead.
			result = settings.getString(key, "True");
		}
		return result;
	}
	
	/**
	 * 保存欢迎词
	 */
	public static void saveWelcomeMessage(Context context, String message) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(WELCOME_CONFIG, Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			// All welcome text is kept under the literal key "key", so saving replaces the
			// previous message.
			editor.putString("key", message);
			editor.commit();
		}
	}
	
	public static String getWelcomeMessage(Context context) {
		String result = "";
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(WELCOME_CONFIG, Context.MODE_PRIVATE);
			// Falls back to the bundled welcome_msg string resource when nothing was saved; a null
			// context returns "" instead.
			result = settings.getString("key", context.getResources().getString(R.string.welcome_msg));	
		}
		return result;
	}
	
	/**
	 *保存欢迎页是否显示
	 */
	public static void saveShowWelcomePage(Context context, String message) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(SHOW_WELCOME_PREF, Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("isShowWelcomePage", message);
			editor.commit();
		}
	}
	
	public static String getShowWelcomePage(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SHOW_WELCOME_PREF, Context.MODE_PRIVATE);
		// The page counts as shown ("True") until saveShowWelcomePage stores another value;
		// context must be non-null.
		return preferences.getString("isShowWelcomePage", "True");
	}
	
	/**
	 *保存清理标志
	 */
	public static void setCleanFlag(Context context, boolean cleanFlag) {
		// Stored as a real boolean, unlike the string flags elsewhere; context must be non-null
		// here and in getCleanFlag.
		SharedPreferences settings = context.getSharedPreferences(CLEAN_PREF, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IS_CLEAN", cleanFlag);
		editor.commit();
	}
	
	public static boolean getCleanFlag(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CLEAN_PREF, Context.MODE_PRIVATE);
		// Reads true until setCleanFlag has stored a value.
		return preferences.getBoolean("IS_CLEAN", true);
	}
	
	private static final String THIRD_PARTY_UID = "thirdPartyUid";
	private static final String THIRD_PARTY_PLATFORM_TYPE = "thirdPartyPlatformType";
		
	public static void saveThirdPartyUser(Context context, ThirdPartyUserInfo thirdPartyUserInfo) {
		if (context != null) {
			if (thirdPartyUserInfo != null) {
				PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString(THIRD_PARTY_UID, thirdPartyUserInfo.getUid())
					.putString(THIRD_PARTY_PLATFORM_TYPE, thirdPartyUserInfo.getPlatformTypeCode())
					.commit();
			} else {
				// A null user clears both fields by writing empty strings, which getThirdPartyUser
				// reads back exactly like never-saved fields.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString(THIRD_PARTY_UID, "")
					.putString(THIRD_PARTY_PLATFORM_TYPE, "")
					.commit();
			}
		}
	}
	
	public static ThirdPartyUserInfo getThirdPartyUser(Context context) {
		ThirdPartyUserInfo thirdPartyUserInfo = null;
		// Never returns null: without a context an empty object comes back with uid and platform
		// type left unset, while the stored path sets both, defaulting to "".
		if (context == null) {
			thirdPartyUserInfo = new ThirdPartyUserInfo();
		} else {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			String uid = sp.getString(THIRD_PARTY_UID, "");
			String platformType = sp.getString(THIRD_PARTY_PLATFORM_TYPE, "");
			thirdPartyUserInfo = new ThirdPartyUserInfo();
			thirdPartyUserInfo.setUid(uid);
			thirdPartyUserInfo.setPlatformTypeCode(platformType);
		}
		return thirdPartyUserInfo;
	}
}
