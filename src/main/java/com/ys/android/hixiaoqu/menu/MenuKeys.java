/*
 * String keys that identify menu entries; MenuDataProvider passes them as the first argument of
 * each MenuItem. The same key can appear in more than one menu, as UPDATE_PWD, MESSAGES,
 * FEED_BACK, ABOUT and LOGOUT do in both the account and user-center menus, so a key names an
 * action, not one position.
 */
package com.ys.android.hixiaoqu.menu;

public class MenuKeys {
	public static final String HOT_LINE = "MENU_HOT_LINE"; //热线电话
	public static final String ABOUT = "MENU_ABOUT"; //关于
	public static final String CHECK_VERSION = "MENU_CHECK_VERSION"; //检查版本
	public static final String USER_AGREEMENT = "MENU_USER_AGGREEMENT"; //用户协议
	public static final String FEED_BACK = "MENU_FEED_BACK"; //意见反馈
	public static final String STATISTIC = "MENU_STATISTIC";
	public static final String CLEAN_CACHE = "MENU_CLEAN_CACHE";

	/**
	 * Spacer key, shared by every separator entry. It is the only key without the MENU_ prefix,
	 * and it appears several times in one list, so it cannot be used to tell entries apart.
	 */
	public static final String GAP = "_GAP";
	
	public static final String NEAR = "MENU_NEAR"; //附近
	public static final String SEARCH = "MENU_SEARCH"; //搜索
	
	public static final String MY_SHOP = "MENU_MY_SHOP"; //我的小店
	public static final String MY_ACCOUNT = "MENU_MY_ACCOUNT"; //我的账户
	public static final String MY_ORDER = "MENU_MY_ORDER";

	public static final String MESSAGES = "MENU_MESSAGES";
	public static final String COUPON = "MENU_COUPON";
	public static final String CHAT_LIST = "MENU_CHAT_LIST";
	public static final String SHOW_USERINFO = "MENU_SHOW_USERINFO"; //个人中心
	public static final String EDIT_USERINFO = "MENU_EDIT_USERINFO";
	public static final String MANAGE_ADDRESS = "MENU_MANAGE_ADDRESS"; //管理地址
	public static final String CHANGE_COMMUNITY = "MENU_CHANGE_COMMUNITY"; //选择其它小区
	public static final String CALL_HISTORY = "MENU_CALL_HISTORY"; //通话记录
	public static final String VIEW_SHOP_HISTORY = "MENU_VIEW_SHOP_HISTORY"; //浏览历史
	public static final String FAVOURITE = "MENU_FAVOURITE"; //我的收藏
	public static final String UPDATE_PWD = "MENU_UPDATE_PWD"; //修改密码
	

	public static final String ORDER_BUYER = "MENU_ORDER_BUYER";
	public static final String ORDER_SELLER = "MENU_ORDER_SELLER";
	public static final String BUYER_CENTER = "MENU_BUYER_CENTER"; //买家中心
	public static final String SELLER_CENTER = "MENU_SELLER_CENTER"; //卖家中心
	public static final String SELLER_DETAILS = "MENU_SELLER_DETAILS";
	public static final String SELLER_REPORT = "MENU_SELLER_REPORT";
	public static final String MANAGE_COMMENTS = "MENU_MANAGE_COMMENTS";
	
	public static final String LOGIN = "MENU_LOGIN";
	public static final String LOGOUT = "MENU_LOGOUT";
	public static final String SETTING = "MENU_SETTING";
	
}
