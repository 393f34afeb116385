/*
 * Builds the fixed data that the app's menus and lists show: menu entries, personal-info rows,
 * discover links, default categories, sort choices and zeroed order counters. The menu,
 * personal-info and discover lists are built once, on the first call, into static fields. Every
 * later caller gets that same list object, so a change one caller makes is seen by all of them.
 * Categories, sort items and order statistics are built afresh on each call. getPersonalInfoItem
 * only finds rows after getPersonalInfoItems has filled the shared list.
 */
package com.ys.android.hixiaoqu.menu;

import android.content.Context;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.DiscoverItem;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.modal.PersonalInfoItem;
import com.ys.android.hixiaoqu.modal.SortItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MenuDataProvider {

	private static List<MenuItem> homeMenu;
	
	private static List<MenuItem> userCenterMenu; //用户中心菜单
	
	private static List<MenuItem> accountMenu;
	
	private static List<MenuItem> sellerMenu;
	
	private static List<MenuItem> buyerMenu;
	
	private static List<MenuItem> extraMenu;
	
	/**
	 * Each of these caches stays null until its getter's first call fills it, and nothing in this
	 * class resets them.
	 */
	private static List<DiscoverItem> discoverItems = null;
	private static List<DiscoverItem> urlDiscoverItems = null;


	private static List<DiscoverItem> foodDiscoverItems = null;
	/**
	 * Unlike the other caches this one starts as an empty list, so an empty list, not null, marks
	 * it as not yet filled.
	 */
	private static List<PersonalInfoItem> personalInfoItems = new ArrayList<PersonalInfoItem>();

	/**
	 * A single comparator instance is reused for every sort of the personal-info rows, putting
	 * them in ascending id order.
	 */
	private final static Comparator<PersonalInfoItem> personalInfoComparator = new PersonalInfoComparator();

	public static List<MenuItem> getSellerMenu(Context context) {
		// Titles are resolved with the context of the first call only; later calls return the
		// cached list and do not use their context.
		if (sellerMenu == null) {
			sellerMenu = new ArrayList<MenuItem>();
	        
			// The fourth argument falls from 100 to 40 in add order, each entry 10 below the one
			// before it.
			sellerMenu.add(new MenuItem(MenuKeys.MY_SHOP, 
					ResourceUtils.getText(context, R.string.menu_my_shop), 
					R.drawable.seller, 100));
			sellerMenu.add(new MenuItem(MenuKeys.MANAGE_COMMENTS, 
					ResourceUtils.getText(context, R.string.menu_seller_manage_comments), 
					R.drawable.comment_management, 90));
			sellerMenu.add(new MenuItem(MenuKeys.MY_ACCOUNT, 
					ResourceUtils.getText(context, R.string.menu_my_account), 
					R.drawable.card, 80));
			// This spacer entry has an empty title but, unlike the GAP entries in the other menus,
			// still carries an icon.
			sellerMenu.add(new MenuItem(MenuKeys.GAP, 
					"", 
					R.drawable.ic_collect, 70));
			sellerMenu.add(new MenuItem(MenuKeys.ORDER_SELLER, 
					ResourceUtils.getText(context, R.string.menu_seller_order), 
					R.drawable.order, 60));
			sellerMenu.add(new MenuItem(MenuKeys.SELLER_DETAILS, 
					ResourceUtils.getText(context, R.string.menu_seller_order_detail), 
					R.drawable.order_list, 50));
			sellerMenu.add(new MenuItem(MenuKeys.SELLER_REPORT, 
					ResourceUtils.getText(context, R.string.menu_seller_order_report), 
					R.drawable.count, 40));
			
		}
		return sellerMenu;
	}
	
	public static List<MenuItem> getBuyerMenu(Context context) {
		// A single entry, built once and cached like the other menus.
		if (buyerMenu == null) {
			buyerMenu = new ArrayList<MenuItem>();
			buyerMenu.add(new MenuItem(MenuKeys.ORDER_BUYER, 
					ResourceUtils.getText(context, R.string.menu_buyer_order), 
					R.drawable.order_list, 100));
		}
		return buyerMenu;
	}
	
	public static List<MenuItem> getAccountMenu(Context context, boolean loginOrNot) {
		if (accountMenu == null) {
			accountMenu = new ArrayList<MenuItem>();
	        
			accountMenu.add(new MenuItem(MenuKeys.MESSAGES, 
					ResourceUtils.getText(context, R.string.menu_my_messages), 
					R.drawable.messages, 200));
			accountMenu.add(new MenuItem(MenuKeys.UPDATE_PWD, 
					ResourceUtils.getText(context, R.string.menu_update_pwd), 
					R.drawable.password, 190));
			accountMenu.add(new MenuItem(MenuKeys.FEED_BACK, 
					ResourceUtils.getText(context, R.string.menu_feeback), 
					R.drawable.feedback, 180));
			// A GAP spacer with no title and icon 0 splits the 200–180 block from the 160–130
			// block; LOGOUT then drops to 90.
			accountMenu.add(new MenuItem(MenuKeys.GAP, "", 0, 170));
			accountMenu.add(new MenuItem(MenuKeys.CHECK_VERSION, 
					ResourceUtils.getText(context, R.string.menu_check_version), 
					R.drawable.update, 160));
			accountMenu.add(new MenuItem(MenuKeys.USER_AGREEMENT, 
					ResourceUtils.getText(context, R.string.menu_user_agreement), 
					R.drawable.agreement, 150));
			accountMenu.add(new MenuItem(MenuKeys.CLEAN_CACHE, 
					ResourceUtils.getText(context, R.string.menu_user_cleancache), 
					R.drawable.clear, 140));
			accountMenu.add(new MenuItem(MenuKeys.ABOUT, 
					ResourceUtils.getText(context, R.string.menu_about), 
					R.drawable.info, 130));
			accountMenu.add(new MenuItem(MenuKeys.LOGOUT, 
					ResourceUtils.getText(context, R.string.menu_logout), 
					R.drawable.ic_myexit, 90));
		}
		return accountMenu;
	}
	
	public static List<MenuItem> getUserCenterMenu(Context context) {
		if (userCenterMenu == null) {
			userCenterMenu = new ArrayList<MenuItem>();
	        
			// The header entry has an empty title like the GAP spacers but keeps its own icon.
			userCenterMenu.add(new MenuItem(MenuKeys.SHOW_USERINFO, "", R.drawable.ic_myint, 100));
			userCenterMenu.add(new MenuItem(MenuKeys.GAP, "", 0, 90));
			userCenterMenu.add(new MenuItem(MenuKeys.UPDATE_PWD, ResourceUtils.getText(context, R.string.menu_update_pwd), R.drawable.ic_newpw, 85));
			userCenterMenu.add(new MenuItem(MenuKeys.FAVOURITE, ResourceUtils.getText(context, R.string.menu_my_favourite), R.drawable.ic_mycoll, 80));
			userCenterMenu.add(new MenuItem(MenuKeys.MESSAGES, ResourceUtils.getText(context, R.string.menu_my_messages), R.drawable.ic_mymes, 79));
			userCenterMenu.add(new MenuItem(MenuKeys.COUPON, ResourceUtils.getText(context, R.string.menu_my_coupon), R.drawable.ic_my_coupon, 78));
			userCenterMenu.add(new MenuItem(MenuKeys.CHAT_LIST, ResourceUtils.getText(context, R.string.menu_my_chat), R.drawable.ic_mychat, 75));
			userCenterMenu.add(new MenuItem(MenuKeys.GAP, "", 0, 73));
			userCenterMenu.add(new MenuItem(MenuKeys.BUYER_CENTER, ResourceUtils.getText(context, R.string.menu_buyer_center), R.drawable.ic_buyers, 60));
			userCenterMenu.add(new MenuItem(MenuKeys.SELLER_CENTER, ResourceUtils.getText(context, R.string.menu_seller_center), R.drawable.ic_seller, 59));
			userCenterMenu.add(new MenuItem(MenuKeys.GAP, "", 0, 58));
			userCenterMenu.add(new MenuItem(MenuKeys.VIEW_SHOP_HISTORY, ResourceUtils.getText(context, R.string.menu_view_history), R.drawable.ic_viewhistory, 45));
			userCenterMenu.add(new MenuItem(MenuKeys.HOT_LINE, ResourceUtils.getText(context, R.string.menu_hot_line), R.drawable.ic_phone, 38));
			userCenterMenu.add(new MenuItem(MenuKeys.FEED_BACK, ResourceUtils.getText(context, R.string.menu_feeback), R.drawable.ic_aboutask, 36));
			userCenterMenu.add(new MenuItem(MenuKeys.ABOUT, ResourceUtils.getText(context, R.string.menu_about), R.drawable.ic_myabout, 35));
			// LOGIN and LOGOUT are both always added and both get 30; nothing here chooses between
			// them by login state.
			userCenterMenu.add(new MenuItem(MenuKeys.LOGIN, ResourceUtils.getText(context, R.string.menu_login), R.drawable.ic_mylog, 30));
			userCenterMenu.add(new MenuItem(MenuKeys.LOGOUT, ResourceUtils.getText(context, R.string.menu_logout), R.drawable.ic_myexit, 30));
		}
		return userCenterMenu;
	}
	
	public static List<PersonalInfoItem> getPersonalInfoItems() {
		// Fills the shared list only while it is empty, so rows are added once and later calls
		// return the same sorted list.
		if (personalInfoItems.size() == 0) {

			PersonalInfoItem photoItem = new PersonalInfoItem();
			photoItem.setId(10);
			photoItem.setItemId(R.layout.listview_item_person_photo);
			photoItem.setStringId(R.string.str_tv_person_photo);
			personalInfoItems.add(photoItem);

			PersonalInfoItem thirdPartyInfoItem = new PersonalInfoItem();
			thirdPartyInfoItem.setId(14);
			thirdPartyInfoItem.setItemId(R.layout.listview_item_person_third_party_info);
			thirdPartyInfoItem.setStringId(R.string.str_tv_person_third_party);
			personalInfoItems.add(thirdPartyInfoItem);

			PersonalInfoItem thirdPartyItem = new PersonalInfoItem();
			thirdPartyItem.setId(15);
			thirdPartyItem.setItemId(R.layout.listview_item_person_third_party);
			thirdPartyItem.setStringId(R.string.str_tv_person_third_party);
			personalInfoItems.add(thirdPartyItem);

			PersonalInfoItem nameItem = new PersonalInfoItem();
			nameItem.setId(20);
			nameItem.setItemId(R.layout.listview_item_person_name);
			nameItem.setStringId(R.string.str_tv_person_name);
			personalInfoItems.add(nameItem);

			PersonalInfoItem genderItem = new PersonalInfoItem();
			genderItem.setId(23);
			genderItem.setItemId(R.layout.listview_item_person_gender);
			genderItem.setStringId(R.string.str_tv_person_gender);
			personalInfoItems.add(genderItem);
			
			PersonalInfoItem birthdayItem = new PersonalInfoItem();
			birthdayItem.setId(24);
			birthdayItem.setItemId(R.layout.listview_item_person_birthday);
			birthdayItem.setStringId(R.string.str_tv_person_birthday);
			personalInfoItems.add(birthdayItem);

			PersonalInfoItem gapItem = new PersonalInfoItem();
			// Id 51 places this spacer after the mail row (50) once the list is sorted, although
			// it is added before it.
			gapItem.setId(51);
			gapItem.setItemId(R.layout.listview_item_person_gap);	
			personalInfoItems.add(gapItem);

			PersonalInfoItem qqItem = new PersonalInfoItem();
			qqItem.setId(41);
			qqItem.setItemId(R.layout.listview_item_person_qq);
			qqItem.setStringId(R.string.str_tv_person_qq);

			PersonalInfoItem wxItem = new PersonalInfoItem();
			wxItem.setId(42);
			wxItem.setItemId(R.layout.listview_item_person_wx);
			wxItem.setStringId(R.string.str_tv_person_wx);

			PersonalInfoItem mailItem = new PersonalInfoItem();
			mailItem.setId(50);
			mailItem.setItemId(R.layout.listview_item_person_mail);
			mailItem.setStringId(R.string.str_tv_person_mail);
			personalInfoItems.add(mailItem);

			PersonalInfoItem gapItem2 = new PersonalInfoItem();
			gapItem2.setId(71);
			gapItem2.setItemId(R.layout.listview_item_person_gap);					
			
			PersonalInfoItem addressItem = new PersonalInfoItem();
			addressItem.setId(60);
			addressItem.setItemId(R.layout.listview_item_person_address);
			addressItem.setStringId(R.string.str_tv_person_address);

			PersonalInfoItem descriptionItem = new PersonalInfoItem();
			descriptionItem.setId(70);
			descriptionItem.setItemId(R.layout.listview_item_person_description);
			descriptionItem.setStringId(R.string.str_tv_person_description);

			// Sorts in place by id: rows added as 10, 14, 15, 20, 23, 24, 51, 50 end up as 10, 14,
			// 15, 20, 23, 24, 50, 51.
			Collections.sort(personalInfoItems, personalInfoComparator);
		}
		
		return personalInfoItems;
	}
	
	public static PersonalInfoItem getPersonalInfoItem(int id) {
		// Linear search of the shared list; it returns null when no row has the id, including
		// before getPersonalInfoItems has filled the list.
		Iterator<PersonalInfoItem> iterator = personalInfoItems.iterator();
		while (iterator.hasNext()) {
			PersonalInfoItem pi = iterator.next();
			// getId returns an Integer, which is unboxed here and compared by value rather than by
			// reference.
			if (pi.getId().intValue() == id) {
				return pi;
			}
		}
		
		return null;
	}
	
	public static List<DiscoverItem> getDiscoverItems(Context context) {
		if (discoverItems == null) {
			discoverItems = new ArrayList<DiscoverItem>();
			// The string arrays are read as parallel arrays indexed by position, so
			// discover_titles needs at least as many entries as discover_types, and discover_types
			// can have at most two entries because icons holds two.
			String[] types = context.getResources().getStringArray(R.array.discover_types);
			String[] title = context.getResources().getStringArray(R.array.discover_titles);
			int[] icons = { R.drawable.ic_hhib, R.drawable.ic_hhig};
			for (int i = 0; i < types.length; i++) {
				DiscoverItem item = new DiscoverItem(types[i], title[i], icons[i]);
				discoverItems.add(item);
			}
		}
		return discoverItems;
	}


	public static List<DiscoverItem> getFoodCultureDiscoverItems(Context context) {
		if (foodDiscoverItems == null) {
			foodDiscoverItems = new ArrayList<DiscoverItem>();
			// Hard-coded single entry with type "0" and a relative path instead of resource
			// arrays, so this list always has exactly one item.
			String[] types = {"0"};
			String[] title = {"饮食文化"};
			String[] urls = {"/article/list/3"};

			int[] icons = { R.drawable.ic_more};
			for (int i = 0; i < types.length; i++) {
				DiscoverItem item = new DiscoverItem(types[i], title[i], icons[i], urls[i]);
				foodDiscoverItems.add(item);
			}
		}
		return foodDiscoverItems;
	}

	public static List<DiscoverItem> getUrlDiscoverItems(Context context) {
		if (urlDiscoverItems == null) {
			urlDiscoverItems = new ArrayList<DiscoverItem>();
			// Four parallel resource arrays are indexed together by position, so the titles and
			// urls arrays need at least as many entries as the types array.
			String[] types = context.getResources().getStringArray(R.array.discover_url_types);
			String[] title = context.getResources().getStringArray(R.array.discover_url_titles);
			String[] urls = context.getResources().getStringArray(R.array.discover_url);

			// All four slots use the same icon, so discover_url_types can list at most four
			// entries.
			int[] icons = { R.drawable.ic_more, R.drawable.ic_more, R.drawable.ic_more, R.drawable.ic_more};
			for (int i = 0; i < types.length; i++) {
				DiscoverItem item = new DiscoverItem(types[i], title[i], icons[i], urls[i]);
				urlDiscoverItems.add(item);
			}
		}
		return urlDiscoverItems;
	}
	
	
	/**
	 * Shares its name and id "80000" with getAllCategory; only the search key differs. A new
	 * object is returned on each call, so callers may change it.
	 */
	public static Category getDefaultCategory() {
		Category category = new Category();
		category.setCategoryName("\u5168\u90e8");
		category.setCategoryId("80000");
		category.setSearchKey("美食");
		return category;
	}
	
	public static Category getAllCategory() {
		Category category = new Category();
		category.setCategoryName("\u5168\u90e8");
		category.setCategoryId("80000");
		// An empty search key is what sets this category apart from the default one.
		category.setSearchKey("");
		return category;
	}
	
	public static List<SortItem> getSortItems() {
		// A new list on each call; only the distance entry is built with true.
		List<SortItem> sortItems = new ArrayList<SortItem>();
		sortItems.add(new SortItem("SORT_TYPE_DEFAULT", "默认排序", false));
		sortItems.add(new SortItem("SORT_TYPE_DISTANCE", "按距离排序", true));
		sortItems.add(new SortItem("SORT_TYPE_RATING", "按评价排序", false));
		return sortItems;
	}
	
	/**
	 * Returns a new list of four counters, each set to 0. With merchant false the statuses are
	 * PAID, SHIPPED, RECEIVED, SETTLED; with true they are UNPAID, PAID, SHIPPED, RECEIVED.
	 */
	public static List<OrderNumStatistic> getOrderNumStatistics(boolean merchant) {
		List<OrderNumStatistic> stats = new ArrayList<OrderNumStatistic>();
		if (!merchant) {
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_PAID.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_SHIPPED.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_RECEIVED.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_SETTLED.toString(), 0));
		} else {
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_UNPAID.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_PAID.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_SHIPPED.toString(), 0));
			stats.add(new OrderNumStatistic(AppConstants.ORDER_STATUS_RECEIVED.toString(), 0));
		}
		return stats;
	}
	
	
	
}
