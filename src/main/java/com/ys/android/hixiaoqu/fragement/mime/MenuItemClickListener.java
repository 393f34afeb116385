/*
 * Routes taps on the user-center menu list to MimeFragement according to the tapped item's menu
 * code. The login and city-selection entries open activities directly. The other entries call the
 * fragment's open methods, most of which first send a logged-out user to the login screen.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.modal.MenuItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final MimeFragement fragment;
	
	MenuItemClickListener(MimeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//响应 userCenterMenu 菜单
		//计算出哪个菜单item
		MenuItem item = this.fragment.displayedMenuItems.get(position);
		
		 if (item != null) {
			if (item.getMenuCode().equals("MENU_LOGIN")) { // "登录","注册"
				Intent intent = new Intent();
				// The extra is the string True, not a boolean.
				intent.putExtra("isFromLogin","True");//是否从我的设置页面进入登录界面
				intent.setClass(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			} else if (item.getMenuCode().equals("MENU_LOGOUT")) { // 注销
				// Logout is handled in MimeFragement.onClick, which the adapter calls with the
				// menu code, so a row tap on it does nothing here.
				return;
			} else if (item.getMenuCode().equals("MENU_CHANGE_COMMUNITY")){//切换城市
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(),SelectCityActivity.class);
				fragment.startActivity(intent);
			} else if (item.getMenuCode().equals("MENU_SHOW_USERINFO")) {//显示用户信息，进入编辑页面
				this.fragment.openUserInfo();
			} else if (item.getMenuCode().equals("MENU_EDIT_USERINFO")) {//编辑用户信息
				this.fragment.openUserInfo();
			} else if (item.getMenuCode().equals("MENU_STATISTIC")) {//个人统计
				this.fragment.openStatistics();
			} else if (item.getMenuCode().equals("MENU_MESSAGES")) {//打开消息管理
				this.fragment.openMessages();
			} else if (item.getMenuCode().equals("MENU_UPDATE_PWD")) {//打开忘记密码页
				this.fragment.openForgetPassword();
			} else if (item.getMenuCode().equals("MENU_FAVOURITE")) { // 用户收藏
				this.fragment.openFavourites();
			} else if (item.getMenuCode().equals("MENU_ABOUT")) { // 关于
				this.fragment.openAbout();
			} else if (item.getMenuCode().equals("MENU_CALL_HISTORY")) { // 通话记录
				this.fragment.openCallHistory();
			} else if (item.getMenuCode().equals("MENU_VIEW_SHOP_HISTORY")) { // 浏览历史
				this.fragment.openShopHistory();
			} else if (item.getMenuCode().equals("MENU_BUYER_CENTER")) { // 买家中心
				this.fragment.openBuyerCenter();
			} else if (item.getMenuCode().equals("MENU_SELLER_CENTER")) { // 卖家中心
				this.fragment.openSellerCenter();
			} else if (item.getMenuCode().equals("MENU_CHAT_LIST")) { // 聊天列表
				this.fragment.openChatList();
			} else if (item.getMenuCode().equals("MENU_COUPON")) { // 我的优惠券
				this.fragment.openCoupons();
			} else if (item.getMenuCode().equals("MENU_HOT_LINE")) { // 联系我们
				// The hotline entry has no login check.
				this.fragment.callHotline();
			} else if (item.getMenuCode().equals("MENU_FEED_BACK")) { // 用户反馈
				// Codes not matched by any branch fall through with no action.
				this.fragment.openFeedback();
		    }
		}
	}

}
