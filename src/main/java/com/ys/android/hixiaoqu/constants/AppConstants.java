/*
 * Collects the app's shared constants in one static holder: feature switches, paging sizes,
 * activity request codes, string keys, status and type codes, and several lookup tables that
 * static blocks build when the class is first initialized. The lookup tables tie plain codes to
 * what the screens show. Order status integers map to two-entry label arrays, time labels and
 * drawable ids, while string codes map to category, unit, notice and comment-filter text. Static
 * fields initialize in textual order, so each table's block runs after the constants it reads.
 * Everything is reached through static access, and the class keeps no per-instance state.
 */
package com.ys.android.hixiaoqu.constants;

import com.ys.android.hixiaoqu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AppConstants {

  /**
   * Static final booleans initialized from literals are compile-time constants: Java copies their
   * values into each class that reads them, so after changing one, every reader must be recompiled
   * to see it.
   */
  public static final boolean IS_LOGGING_ENABLED = true;

  public static final boolean IS_CACHE_ENABLED = true;

  public static final boolean IS_SHARE_ENABLED = true;

  public static final int PAGE_START = 1;

  public static final int PAGE_SIZE = 20;

  public static final int PAGE_ITEM_LIMIT = 10;

  public static final int LIST_LIMIT_SMALL = 100;

  public static final int LIST_LIMIT_LARGE = 100;

  /**
   * These three equal RequestCodes.REQUEST_CODE_100 to 102 and OP_CODE_100 to 102 in value;
   * onActivityResult sees only the int, so each activity should draw its codes from one set to
   * keep results apart.
   */
  public static final int REQUEST_CODE_LOGIN = 100;

  public static final int REQUEST_CODE_ADDRESS = 101;

  public static final int REQUEST_CODE_PICK = 102;

  /**
   * SelectCityActivity saves the chosen city to AppPreferences and finishes without setting a
   * result, so its result code is Activity.RESULT_CANCELED (0).
   */
  public static final Integer RESULT_CITY_SELECTED = 0;

  public static final int MAX_IMAGE_WIDTH = 256;

  public static final int MAX_IMAGE_HEIGHT = 256;

  /**
   * Gender codes that serve as keys of GENDER_LABEL_RES_IDS; the two _LABEL strings below are
   * literal display text rather than resource ids.
   */
  public static final String GENDER_MALE = "Male";

  public static final String GENDER_FEMALE = "Female";

  public static final String GENDER_MALE_LABEL = "男";

  public static final String GENDER_FEMALE_LABEL = "女";

  /**
   * Maps a gender code to a string resource id from R; any other key, including the _LABEL
   * strings, gets null, and unboxing that null to int throws NullPointerException.
   */
  public static Map<String, Integer> GENDER_LABEL_RES_IDS = new HashMap<String, Integer>();

  static {
    // Runs once, when the class is first initialized; reading only the compile-time constants does
    // not trigger it, but touching any of the maps does.
    GENDER_LABEL_RES_IDS.put(GENDER_MALE, R.string.string_male);
    GENDER_LABEL_RES_IDS.put(GENDER_FEMALE, R.string.string_female);
  }

  public static final int TIMEOUT_MS_SHORT = 1000;

  public static final int TIMEOUT_MS_LONG = 2000;

  public static final int DELAY_MS_SHORT = 1000;

  public static final int DELAY_MS_MEDIUM = 1000;

  public static final int DELAY_MS_LONG = 1000;

  public static final int BUFFER_BYTES_1K = 1024;

  public static final int BUFFER_SIZE_8K = 8192;

  /**
   * The _KEY strings below are lookup names: whoever stores a value and whoever reads it must use
   * the same constant, because a lookup under other text finds nothing.
   */
  public static final String CITY_ID_KEY = "cityId";

  public static final String CITY_NAME_KEY = "cityName";

  public static final String SHOP_ID_KEY = "shopId";

  public static final String SHOP_NAME_KEY = "shopName";

  public static final String SHOP_DATA_SRC_KEY = "shopDataSrc";

  public static final String IS_BAIDU_DATA_KEY = "isBaiduData";

  public static final String CATEGORY_POSITION_KEY = "categoryPosition";

  public static final String CATEGORY_ID_KEY = "categoryId";

  public static final String CATEGORY_SEARCH_KEY_PARAM = "categorySearchKey";

  public static final String CATEGORY_NAME_KEY = "categoryName";

  public static final String CATEGORY_PHOTO_URL_KEY = "categoryPhotoUrl";

  public static final String SHOP_ITEM_ID_KEY = "shopItemId";

  public static final String GET_NONE_SHOP_ACTION = "getNoneShop";

  public static final String ORDER_ID_KEY = "the_order_id";

  public static final String SET_PAGE_ID_KEY = "the_set_page_id";

  public static final String URL_KEY = "url";

  public static final String COUPON_CHANNEL_ID_KEY = "couponChannelId";

  public static final String ACTIVITY_ID_KEY = "activityId";

  public static final String IS_AFTER_REGISTER_KEY = "isAfterRegister";

  public static final String COMMENT_TYPE_KEY = "comment_type";

  public static final String SORT_TYPE_DEFAULT = "SORT_TYPE_DEFAULT";

  public static final String SORT_TYPE_DISTANCE = "SORT_TYPE_DISTANCE";

  public static final String SORT_TYPE_RATING = "SORT_TYPE_RATING";

  public static final String BUY_TYPE_KEY = "buy_type";

  public static final String HAS_DATA_TO_FILTER_KEY = "has_data_to_filter";

  public static final String BY_TYPE_FILTER_KEY = "by_type_filter";

  public static final String SHOW_ORDER_WITHOUT_FILTER_KEY = "show_order_without_filter";

  public static final String EXPRESS_COMPANY_CODE_KEY = "express_company_code";

  public static final String EXPRESS_COMPANY_NAME_KEY = "express_company_name";

  public static final String DELIVERY_TYPE_KEY = "delivery_type_of_order";

  public static final String DELIVERY_ORDER_NO_KEY = "delivery_order_no";

  public static final String DELIVERY_PREDICT_DAYS_KEY = "delivery_predictdays";

  public static final String DELIVERY_CAL_RULE_KEY = "param_delivery_cal_rule";

  public static final String USER_ID_KEY = "param_userId";

  public static final String COMMENT_ID_KEY = "param_commentId";

  public static final String ROOT_KEY = "root";

  public static final String SHOP_ITEM_NAME_KEY = "shopItemName";

  public static final String SHOP_ITEM_CATEGORY_ID_KEY = "shopItemCategoryId";

  public static final String SHOP_ITEM_CATEGORY_NAME_KEY = "shopItemCategoryName";

  public static final String SHOP_ITEM_PRICE_KEY = "shopItemPrice";

  public static final String ORDER_TOTAL_PRICE_KEY = "orderTotalPrice";

  public static final String SHOP_ITEM_OLD_PRICE_KEY = "shopItemOldPrice";

  public static final String SHOP_ITEM_STOCK_KEY = "shopItemStock";

  public static final String SHOP_ITEM_UNIT_KEY = "shopItemUnit";

  public static final String SHOP_ITEM_INTRODUCE_KEY = "shopItemIntroduce";

  public static final String SHOP_ITEM_PHOTO_URLS_KEY = "shopItemPhotoUrls";

  public static final String SHOP_ITEM_PHOTO_IDS_KEY = "shopItemPhotoIds";

  public static final String SEARCH_KEY_PARAM = "searchKey";

  public static final String SEARCH_RANGE_KEY = "search_range";

  public static final String SEARCH_TAB_INDEX_KEY = "search_tab_index";

  public static final String IS_FROM_THIRD_PARTY_KEY = "PARAM_IS_FROM_THIRDPARTY";

  public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";

  public static final String ADDRESS_OBJECT_KEY = "addressObject";

  public static final String NEW_VERSION_DOWN_KEY = "newVersionDown";

  /**
   * Zero is a valid request code: startActivityForResult withholds results only for negative
   * codes, so this code still produces an onActivityResult call.
   */
  public static final int REQUEST_CODE_NEW_VERSION = 0;

  public static final String IS_ADD_SHOP_ACTION_KEY = "isAddShopAction";

  public static final String SHOP_INFO_KEY = "shopInfo";

  /**
   * The stored text is spelled differently from the constant name; keys match on exact text, so
   * the text, not the name, must stay the same on both sides.
   */
  public static final String UPLOAD_IMAGE_RESULT_KEY = "uploadImgeResult";

  public static final String UPLOAD_IMAGE_PATH_KEY = "uploadImgePath";

  public static final String UPLOAD_INFO_RESULT_KEY = "uploadInfoResult";

  public static final String MY_BUNDLE_KEY = "myBundle";

  public static final String MV_TITLE_KEY = "mvTitle";

  public static final String MV_URL_KEY = "mvUrl";

  public static final String IS_HIDE_ACTION_BAR_KEY = "isHideActionBar";

  public static final String IS_SHOP_USER_KEY = "isShopUser";

  public static final String IS_FROM_LOGIN_KEY = "isFromLogin";

  public static final String PREVIEW_PICKED_IMAGES_KEY = "previewPickedImages";

  public static final String GALLERY_URL_KEY = "galleryUrl";

  public static final String GALLERY_DESC_KEY = "galleryDesc";

  public static final String GALLERY_POS_KEY = "galleryPos";

  public static final String PICK_ADDRESS_KEY = "pickAddress";

  public static final String IS_BUYER_KEY = "isBuyer";

  public static final String USER_ROLE_KEY = "userRole";

  public static final int LOGIN_TYPE_PHONE = 1;

  public static final int LOGIN_TYPE_PASSWORD = 2;

  /**
   * Each event code's name repeats its value, and the series runs from 1000 to 1022 without gaps,
   * so the next free value in the series is 1023.
   */
  public static final int EVENT_CODE_1000 = 1000;

  public static final int EVENT_CODE_1001 = 1001;

  public static final int EVENT_CODE_1002 = 1002;

  public static final int EVENT_CODE_1003 = 1003;

  public static final int EVENT_CODE_1004 = 1004;

  public static final int EVENT_CODE_1005 = 1005;

  public static final int EVENT_CODE_1006 = 1006;

  public static final int EVENT_CODE_1007 = 1007;

  public static final int EVENT_CODE_1008 = 1008;

  public static final int EVENT_CODE_1009 = 1009;

  public static final int EVENT_CODE_1010 = 1010;

  public static final int EVENT_CODE_1011 = 1011;

  public static final int EVENT_CODE_1012 = 1012;

  public static final int EVENT_CODE_1013 = 1013;

  public static final int EVENT_CODE_1014 = 1014;

  public static final int EVENT_CODE_1015 = 1015;

  public static final int EVENT_CODE_1016 = 1016;

  public static final int EVENT_CODE_1017 = 1017;

  public static final int EVENT_CODE_1018 = 1018;

  public static final int EVENT_CODE_1019 = 1019;

  public static final int EVENT_CODE_1020 = 1020;

  public static final int EVENT_CODE_1021 = 1021;

  public static final int EVENT_CODE_1022 = 1022;

  public static final String FLAG_DATA_FROM_COMMENT_KEY = "flag_data_from_comment";

  public static final String AUTH_RESULT_USER_KEY = "AUTH_RESULT_USER";

  public static final String AUTH_RESULT_OBJECT_KEY = "AUTH_RESULT_OBJECT";

  public static final String WUGUAN_NOTICE_TYPE = "wuguan_notice";

  public static final String PUSH_MESSAGE_ITEM_KEY = "pushMessageItem";

  public static final String READ_STATUS = "Read";

  public static final String NOT_READ_STATUS = "NotRead";

  public static final String ANDROID_PHONE_TYPE = "AndroidPhone";

  public static final String DOWNLOAD_ID_KEY = "downloadId";

  public static final String IS_MANDATORY_KEY = "isMand";

  public static final String APP_NAME_LABEL = "HiXiaoQu";

  public static final String APK_SUFFIX = ".apk";

  public static final String NOTIFICATION_FLAG_KEY = "notificationFlag";

  public static final String NOTIFICATION_ID_KEY = "notificationId";

  public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

  public static final String VERIFY_STATUS_VERIFYING = "Verifying";

  public static final String VERIFY_STATUS_PASS = "VerifyPass";

  public static final String VERIFY_STATUS_NOT_PASS = "VerifyNotPass";

  public static final String ERROR_CODE_E001 = "E001";

  public static final String ERROR_CODE_E002 = "E002";

  public static final String ERROR_CODE_E003 = "E003";

  /**
   * Holds the same text as ERROR_CODE_E003, so an equals check against either constant accepts the
   * same code.
   */
  public static final String ERROR_CODE_E003_ALT = "E003";

  public static final String ERROR_CODE_IM = "E00IM";

  /**
   * PAY_FLAG_ON, PAY_FLAG_OFF and ENABLED_FLAG_ON alias these two strings, so editing them changes
   * those aliases too; comparisons are on text, so "1".equals(1) is false.
   */
  public static final String FLAG_ON = "1";

  public static final String FLAG_OFF = "0";

  public static final int PAY_TYPE_WX = 1;

  public static final int PAY_TYPE_YL = 2;

  public static final String IM_CHANNEL_NAME = "hixiaoqu_IM";

  public static final String APP_NAME = "hixiaoqu";

  /**
   * Concatenating two compile-time constants yields another one, here "hixiaoqu_push"; DB_NAME,
   * WEBVIEW_CACHE_NAME, the two pay names and APP_DIR_NAME follow the same pattern, so changing
   * APP_NAME renames all of them.
   */
  public static final String PUSH_CHANNEL_NAME = APP_NAME + "_push";

  public static final String DB_NAME = APP_NAME + "_db";

  public static final String WEBVIEW_CACHE_NAME = APP_NAME + "_webview";

  public static final String WX_PAY_NAME = APP_NAME + "_wx_pay";

  public static final String YL_PAY_NAME = APP_NAME + "_yl_pay";

  public static final String APP_DIR_NAME = APP_NAME;

  public static final String IMAGE_DIR_NAME = "image";

  public static final String PACKAGE_DIR_NAME = "package";

  public static final String PACKAGE_DESC_DIR_NAME = "package_dec";

  public static final String WELCOME_IMAGE_NAME = "wel_img";

  public static final String DOWNLOAD_DIR_NAME = "download";

  public static final String APK_DIR_NAME = "apk";

  public static final String APK_FILE_NAME = "waimaidaka.apk";

  public static final String LOG_DIR_NAME = "log";

  public static final String BOOT_DIR_NAME = "boot";

  public static final String OPERATE_DIR_NAME = "operate";

  public static final String SEARCH_DIR_NAME = "search";

  /**
   * Capitalized: TRUE_STRING.equals(TRUE_LOWER) is false, while Boolean.parseBoolean accepts both
   * because it ignores case; TRUE_STRING and FALSE_STRING are also the read and unread keys of the
   * comment filters below.
   */
  public static final String TRUE_STRING = "True";

  public static final String FALSE_STRING = "False";

  public static final String TRUE_LOWER = "true";

  public static final String APP_PACKAGE_NAME = "com.ys.android.hixiaoqu";

  public static final String DEFAULT_BIRTHDAY = "1990-01-01";

  /**
   * MODE_DEFAULT and MODE_NONE share 0, while MODE_SINGLE and MODE_MULTIPLE further down take 1
   * and 2.
   */
  public static final int MODE_DEFAULT = 0;

  public static final int MODE_NONE = 0;

  public static final String ONLINE_STATUS = "Online";

  public static final String OFFLINE_STATUS = "Offline";

  public static final String BUYER_ROLE = "Buyer";

  public static final String SELLER_ROLE = "Seller";

  public static final String BOTH_ROLE = "Both";

  public static final String DEFAULT_TYPE = "Default";

  // map provider related

  public static final String BAIDU_COORD_TYPE = "bd09ll";

  public static final String TO_RECIPE_ACTIVITY_ACTION = "to_recipe_activity";

  public static final String SERVICE_PHONE_NUMBER = "000-00000000";

  public static final int OP_CODE_100 = 100;

  public static final int OP_CODE_101 = 101;

  public static final int OP_CODE_102 = 102;

  public static final String BUY_TYPE_CART_VALUE = "BUY_TYPE_CART";

  public static final String BUY_TYPE_DIRECT_VALUE = "BUY_TYPE_DIRECT";

  public static final String ONLINE_PAY_STATUS = "Online";

  public static final String WX_PAY_METHOD = "WxPay";

  public static final String YL_PAY_METHOD = "YlPay";

  public static final String PAY_FLAG_ON = FLAG_ON;

  public static final String PAY_FLAG_OFF = FLAG_OFF;

  public static final String FAKE_TOKEN = "fake_token_000000";

  public static final String SHOP_CATEGORY = "Shop";

  /**
   * SHOP_TYPE_ONE, STATE_ONE and TYPE_CODE_ONE_ALT alias this constant, while the matching "2"
   * constants (SHOP_TYPE_TWO, STATE_TWO, TYPE_CODE_TWO) are separate literals that an edit here
   * will not reach.
   */
  public static final String TYPE_CODE_ONE = "1";

  public static final String SHOP_TYPE_TOP = "Top";

  /**
   * SHOP_CONTENT_TYPE aliases this; SHOP_CATEGORY is a separate literal with the same text, so
   * String.equals treats all three alike.
   */
  public static final String SHOP_TYPE_SHOP = "Shop";

  public static final String SHOP_TYPE_ITEM = "Item";

  public static final String SHOP_TYPE_COOKBOOK = "Cookbook";

  public static final String SHOP_TYPE_ONE = TYPE_CODE_ONE;

  public static final String SHOP_TYPE_TWO = "2";

  public static final String SHOP_TYPE_THREE = "3";

  /**
   * Extends the pay-type series after PAY_TYPE_WX (1) and PAY_TYPE_YL (2).
   */
  public static final int PAY_TYPE_OTHER = 3;

  public static final String CATEGORY_HOUSE = "house";

  public static final String CATEGORY_HOTEL = "hotel";

  public static final String CATEGORY_CATER = "cater";

  public static final String CATEGORY_LIFE = "life";

  public static final String CATEGORY_SHOPPING = "shopping";

  public static final String CATEGORY_BEAUTY = "beauty";

  public static final String CATEGORY_HOSPITAL = "hospital";

  /**
   * Holds one entry; get on any other notice type returns null, so callers need a fallback label.
   */
  public static Map<String, String> NOTICE_TYPE_NAMES = new HashMap<String, String>();

  static {
    NOTICE_TYPE_NAMES.put(WUGUAN_NOTICE_TYPE, "物管");
  }

  /**
   * Keyed by the seven CATEGORY_ constants above; keys are case-sensitive, so "House" finds
   * nothing.
   */
  public static Map<String, String> CATEGORY_NAMES = new HashMap<String, String>();

  static {
    CATEGORY_NAMES.put(CATEGORY_HOUSE, "房产");
    CATEGORY_NAMES.put(CATEGORY_HOTEL, "酒店");
    CATEGORY_NAMES.put(CATEGORY_CATER, "餐饮");
    CATEGORY_NAMES.put(CATEGORY_LIFE, "生活娱乐");
    CATEGORY_NAMES.put(CATEGORY_SHOPPING, "购物");
    CATEGORY_NAMES.put(CATEGORY_BEAUTY, "美容");
    CATEGORY_NAMES.put(CATEGORY_HOSPITAL, "医疗");
  }

  /**
   * Keys are strings, not numbers: get(0) looks up an Integer, which never equals the String "0",
   * and returns null, so a numeric unit code must go through String.valueOf first. Its six entries
   * equal the first six of MEASURE_UNIT_NAMES.
   */
  public static Map<String, String> UNIT_NAMES = new HashMap<String, String>();

  static {
    UNIT_NAMES.put("0", "斤");
    UNIT_NAMES.put("1", "个");
    UNIT_NAMES.put("2", "件");
    UNIT_NAMES.put("3", "两");
    UNIT_NAMES.put("4", "瓶");
    UNIT_NAMES.put("5", "公斤");
  }

  /**
   * Each status maps to a two-element array, and index 0 and index 1 hold different text for
   * statuses 20, 30 and 100, so callers must pick the index deliberately; for example,
   * get(ORDER_STATUS_SHIPPED) yields two different strings at [0] and [1].
   */
  public static Map<Integer, String[]> ORDER_STATUS_LABELS = new HashMap<Integer, String[]>();

  /**
   * Boxed Integer constants inside -128 to 127 that serve directly as map keys below; the status
   * series is 10, 20, 30, 40, 41, 100, 110, and a lookup with any other value returns null.
   */
  public static final Integer ORDER_STATUS_UNPAID = 10;

  public static final Integer ORDER_STATUS_PAID = 20;

  public static final Integer ORDER_STATUS_SHIPPED = 30;

  public static final Integer ORDER_STATUS_BUYER_CANCELLED = 40;

  public static final Integer ORDER_STATUS_TIMEOUT_CANCELLED = 41;

  public static final Integer ORDER_STATUS_RECEIVED = 100;

  public static final Integer ORDER_STATUS_SETTLED = 110;

  static {
    ORDER_STATUS_LABELS
        .put(ORDER_STATUS_UNPAID, new String[]{"待付款", "待付款"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_PAID,
        new String[]{"已付款", "待发货"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_SHIPPED,
        new String[]{"待收货", "已发货"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_BUYER_CANCELLED, new String[]{
        "买家取消订单", "买家取消订单"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_TIMEOUT_CANCELLED, new String[]{
        "超时取消订单", "超时取消订单"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_RECEIVED, new String[]{"已收货",
        "已签收"});
    ORDER_STATUS_LABELS.put(ORDER_STATUS_SETTLED, new String[]{"已打款",
        "已打款"});
  }

  /**
   * Only statuses 20, 30, 100 and 110 have entries, so unpaid and both cancelled statuses return
   * null; index 0 and 1 differ only for ORDER_STATUS_RECEIVED.
   */
  public static Map<Integer, String[]> TIME_LABELS = new HashMap<Integer, String[]>();

  static {
    TIME_LABELS.put(ORDER_STATUS_PAID, new String[]{"付款时间", "付款时间"});
    TIME_LABELS.put(ORDER_STATUS_SHIPPED, new String[]{"发货时间", "发货时间"});
    TIME_LABELS.put(ORDER_STATUS_RECEIVED, new String[]{"收货时间", "签收时间"});
    TIME_LABELS.put(ORDER_STATUS_SETTLED, new String[]{"打款时间", "打款时间"});
  }

  /**
   * Unlike the HashMaps here, this Hashtable is synchronized and rejects null: get(null) throws
   * NullPointerException instead of returning null, so a missing status must be checked before
   * lookup.
   */
  public static Map<Integer, Integer> ORDER_STATUS_ICONS = new Hashtable<Integer, Integer>();

  static {
    ORDER_STATUS_ICONS.put(ORDER_STATUS_UNPAID, R.drawable.ic_nopay);
    ORDER_STATUS_ICONS.put(ORDER_STATUS_PAID, R.drawable.ic_hpay);
    ORDER_STATUS_ICONS.put(ORDER_STATUS_SHIPPED, R.drawable.ic_deliver);
    ORDER_STATUS_ICONS
        .put(ORDER_STATUS_BUYER_CANCELLED, R.drawable.ic_cancel);
    ORDER_STATUS_ICONS.put(ORDER_STATUS_TIMEOUT_CANCELLED,
        R.drawable.ic_otime);
    ORDER_STATUS_ICONS.put(ORDER_STATUS_RECEIVED, R.drawable.ic_acknowledge);
    ORDER_STATUS_ICONS.put(ORDER_STATUS_SETTLED, R.drawable.ic_more);
  }

  /**
   * Codes 1 to 6 are consecutive and 100 stands apart; a HashMap's iteration order is not key
   * order, so a picker should list its keys explicitly.
   */
  public static Map<Integer, String> SALES_RANGE_LABELS = new HashMap<Integer, String>();

  static {
    SALES_RANGE_LABELS.put(1, "当天");
    SALES_RANGE_LABELS.put(2, "最近3天");
    SALES_RANGE_LABELS.put(3, "最近1周");
    SALES_RANGE_LABELS.put(4, "最近1个月");
    SALES_RANGE_LABELS.put(5, "最近3个月");
    SALES_RANGE_LABELS.put(6, "最近1年");
    SALES_RANGE_LABELS.put(100, "所有");
  }

  /**
   * Covers only range codes 1, 3, 4 and 6 from SALES_RANGE_LABELS; codes 2, 5 and 100 return null
   * here.
   */
  public static Map<Integer, String> SALES_RANK_TITLES = new HashMap<Integer, String>();

  static {
    SALES_RANK_TITLES.put(1, "当日销售订单");
    SALES_RANK_TITLES.put(3, "本周销售订单");
    SALES_RANK_TITLES.put(4, "本月销售订单");
    SALES_RANK_TITLES.put(6, "当年销售订单");
  }

  /**
   * Key 0 lies outside the order status series, so the catch-all entry cannot clash with a status;
   * the other three keys are ORDER_STATUS_SETTLED, SHIPPED and PAID.
   */
  public static Map<Integer, String> ORDER_FILTER_LABELS = new HashMap<Integer, String>();

  static {
    ORDER_FILTER_LABELS.put(0, "所有订单");
    ORDER_FILTER_LABELS.put(ORDER_STATUS_SETTLED, "卖家已收到货款");
    ORDER_FILTER_LABELS.put(ORDER_STATUS_SHIPPED, "卖家已发货未结算");
    ORDER_FILTER_LABELS.put(ORDER_STATUS_PAID, "买家已付款卖家未发货");
  }

  /**
   * Same keys and labels as the two parallel lists below, but a HashMap keeps no order, so the
   * lists supply the display order.
   */
  public static Map<String, String> COMMENT_FILTER_LABELS = new HashMap<String, String>();

  static {
    COMMENT_FILTER_LABELS.put("All", "所有");
    COMMENT_FILTER_LABELS.put(TRUE_STRING, "已读");
    COMMENT_FILTER_LABELS.put(FALSE_STRING, "未读");
  }

  /**
   * Parallel to COMMENT_FILTER_KEY_LIST: position i here labels key i there, so position 2 pairs
   * "未读" with "False"; adding or reordering in one list needs the same change in the other.
   */
  public static ArrayList<String> COMMENT_FILTER_LABEL_LIST = new ArrayList<String>();

  static {
    COMMENT_FILTER_LABEL_LIST.add("所有");
    COMMENT_FILTER_LABEL_LIST.add("已读");
    COMMENT_FILTER_LABEL_LIST.add("未读");
  }

  public static ArrayList<String> COMMENT_FILTER_KEY_LIST = new ArrayList<String>();

  static {
    COMMENT_FILTER_KEY_LIST.add("All");
    COMMENT_FILTER_KEY_LIST.add(TRUE_STRING);
    COMMENT_FILTER_KEY_LIST.add(FALSE_STRING);
  }

  /**
   * Extends UNIT_NAMES with codes "6" to "18"; codes "6" and "8" carry the same label, so mapping
   * a label back to a code is ambiguous. The reference is final, but the map itself stays mutable.
   */
  public static final Map<String, String> MEASURE_UNIT_NAMES = new HashMap<String, String>();

  static {
    MEASURE_UNIT_NAMES.put("0", "斤");
    MEASURE_UNIT_NAMES.put("1", "个");
    MEASURE_UNIT_NAMES.put("2", "件");
    MEASURE_UNIT_NAMES.put("3", "两");
    MEASURE_UNIT_NAMES.put("4", "瓶");
    MEASURE_UNIT_NAMES.put("5", "公斤");
    MEASURE_UNIT_NAMES.put("6", "份");
    MEASURE_UNIT_NAMES.put("7", "克");
    MEASURE_UNIT_NAMES.put("8", "份");
    MEASURE_UNIT_NAMES.put("9", "磅");
    MEASURE_UNIT_NAMES.put("10", "毫升");
    MEASURE_UNIT_NAMES.put("11", "袋");
    MEASURE_UNIT_NAMES.put("12", "只");
    MEASURE_UNIT_NAMES.put("13", "盒");
    MEASURE_UNIT_NAMES.put("14", "箱");
    MEASURE_UNIT_NAMES.put("15", "存");
    MEASURE_UNIT_NAMES.put("16", "桶");
    MEASURE_UNIT_NAMES.put("17", "条");
    MEASURE_UNIT_NAMES.put("18", "串");
  }

  public static final String PICK_FROM_MAP_ADDRESS_KEY = "pickFromMapAddress";

  public static final String PICK_FROM_MAP_LATITUDE_KEY = "pickFromMapLatitude";

  public static final String PICK_FROM_MAP_LONGITUDE_KEY = "pickFromMapLongitude";

  public static final String AREA_CODE_CHONGQING = "(023)";

  public static final int DEFAULT_TIMEOUT_SECONDS = 30;

  public static final int PAGE_SIZE_SMALL = 10;

  public static final int RETRY_LIMIT_THREE = 3;

  public static final int MAX_TEXT_LENGTH = 200;

  public static final float MAX_DISTANCE_METERS = 20000;

  public static final float MIN_DISTANCE_METERS = 0;

  public static final String MERGE_TYPE = "Merge";

  public static final String UPDATE_TYPE = "Update";

  /**
   * Equal to COUPON_STATUS_ALL, COUPON_FILTER_ALL, COMMENT_LEVEL_ALL, COMMENT_REPLY_ALL and the
   * comment filter's "All" key, but each is its own literal, so editing one leaves the others
   * unchanged.
   */
  public static final String ALL_TYPE = "All";

  public static final String BY_IDS_TYPE = "ByIds";

  public static final String STATE_ONE = TYPE_CODE_ONE;

  public static final String STATE_TWO = "2";

  public static final String PRICE_LIMIT_CODE = "80000";

  public static final int MODE_SINGLE = 1;

  public static final int MODE_MULTIPLE = 2;

  public static final int LIST_PAGE_COUNT = 5;

  /**
   * The stored status text is the abbreviation "Avai", not the full word, so a match must use this
   * constant.
   */
  public static final String COUPON_STATUS_USED = "Used";

  public static final String COUPON_STATUS_AVAILABLE = "Avai";

  public static final String COUPON_STATUS_EXPIRED = "Expire";

  public static final String COUPON_STATUS_INVALID = "Invalid";

  public static final String COUPON_STATUS_ALL = "All";

  public static final String COUPON_FILTER_ALL = "All";

  public static final String COMMENT_LEVEL_GOOD = "Good";

  public static final String COMMENT_LEVEL_MEDIUM = "Medium";

  public static final String COMMENT_LEVEL_BAD = "Bad";

  public static final String COMMENT_LEVEL_ALL = "All";

  public static final String COMMENT_LEVEL_KEY = "comment_level";

  public static final String COMMENT_REPLY_ALL = "All";

  public static final String COMMENT_REPLY = "Reply";

  public static final String COMMENT_UNREPLY = "UnReply";

  public static final int SORT_ORDER_ASC = 0;

  public static final int SORT_ORDER_DESC = 1;

  public static final int CACHE_HOURS = 24;

  public static final String BUYER_TYPE = "Buyer";

  public static final String SELLER_TYPE = "Seller";

  public static final String APK_TYPE = "Apk";

  public static final String HTML_TYPE = "Html";

  public static final String TYPE_ZERO = "0";

  public static final String TYPE_CODE_ONE_ALT = TYPE_CODE_ONE;

  public static final String TYPE_CODE_TWO = "2";

  /**
   * Codes kept as strings: compare them with equals against response text, because an int status
   * such as 200 never equals "200".
   */
  public static final String HTTP_OK_CODE = "200";

  public static final String HTTP_RESET_CODE = "205";

  public static final String HTTP_CODE_210 = "210";

  public static final String HTTP_CODE_215 = "215";

  public static final String HTTP_CODE_220 = "220";

  public static final String HTML_CONTENT_TYPE = HTML_TYPE;

  public static final String SHOP_CONTENT_TYPE = SHOP_TYPE_SHOP;

  public static final String ITEM_CONTENT_TYPE = SHOP_TYPE_ITEM;

  public static final String APK_CONTENT_TYPE = APK_TYPE;

  public static final String APP_STORE_TYPE = "AppStore";

  public static final String ACTIVITY_TYPE = "Activity";

  public static final String TYPE_FOUR = "4";

  public static final String DEFAULT_CITY_NAME = "重庆市";

  public static final String AGREEMENT_URL = "http://api.app.example/mobile/agreement.html";

  /**
   * Boxed Integers: -200, -300, -400 and -999 lie outside the Integer cache range of -128 to 127,
   * so two separately boxed equal values may fail ==; use equals or unbox to int.
   */
  public static final Integer STATUS_SUCCESS = 0;

  public static final Integer STATUS_FAILED = -1;

  public static final Integer STATUS_NETWORK_ERROR = -2;

  public static final Integer STATUS_SERVER_ERROR = -100;

  public static final Integer STATUS_PARAM_ERROR = -200;

  public static final Integer STATUS_AUTH_ERROR = -300;

  public static final Integer STATUS_TIMEOUT = -400;

  public static final Integer STATUS_UNKNOWN_ERROR = -999;

  /**
   * Int states, distinct in type from the String STATE_ONE and STATE_TWO above: Integer 1 never
   * equals "1", so the two families cannot be mixed in one comparison.
   */
  public static final int STATE_INITIAL = 0;

  public static final int STATE_ONE_ALT = 1;

  public static final int STATE_TWO_ALT = 2;

  public static final int STATE_EXTENDED = 3;

  /**
   * ENABLED_FLAG_ON aliases FLAG_ON, while ENABLED_FLAG_SHOW and ENABLED_FLAG_VISIBLE are separate
   * "1" literals that would not follow an edit to FLAG_ON.
   */
  public static final String ENABLED_FLAG_ON = FLAG_ON;

  public static final String ENABLED_FLAG_SHOW = "1";

  public static final String ENABLED_FLAG_VISIBLE = "1";

  public static final String EMPTY_BITMASK_A = "0000000000000000000000000";

  public static final String EMPTY_BITMASK_B = EMPTY_BITMASK_A;

  /**
   * Same text as ONLINE_STATUS and OFFLINE_STATUS above and, for "Online", as ONLINE_PAY_STATUS;
   * String.equals treats them as one value.
   */
  public static final String STATUS_ONLINE = "Online";

  public static final String STATUS_OFFLINE = "Offline";

  public static final int MAX_RETRY_COUNT = 4;

  public static final int CACHE_EXPIRE_MINUTES = 60;

  public static final int THUMB_WIDTH = 256;

  public static final int THUMB_HEIGHT = 256;

  /**
   * Unlike the constants above, these keys are static but not final: they are not compile-time
   * constants, readers see the field's current value, and any assignment changes it for every
   * caller.
   */
  public static String AUTH_INFO_KEY = "authInfo";

  public static String DEVICE_TYPE_KEY = "deviceType";

  public static String CHANNEL_KEY = "channel";

  public static String IMEI_KEY = "imei";

  public static String APP_VERSION_CODE_KEY = "appVersionCode";
}
