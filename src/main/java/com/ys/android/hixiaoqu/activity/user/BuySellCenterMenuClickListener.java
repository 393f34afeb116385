/*
 * Routes a tap in the buy-sell center menu to the matching screen by comparing the item's menu
 * code with fixed strings.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.MenuItem;

class BuySellCenterMenuClickListener  implements AdapterView.OnItemClickListener {
	
	final BuySellCenterActivity activity;
	
	BuySellCenterMenuClickListener(BuySellCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes menuItems directly, so the adapter must show that list in the
		// same order.
		MenuItem item = activity.menuItems.get(position);
		if (item != null) {
    		// Each code is compared in turn with equals, and a code that matches none of the eight
    		// strings does nothing.
    		if (item.getMenuCode().equals("MENU_MY_SHOP")) {
    			activity.openMyShop();
    		} else if (item.getMenuCode().equals("MENU_MY_ACCOUNT")) {
    			activity.openManageRecipient();
    		} else if (item.getMenuCode().equals("MENU_MANAGE_ADDRESS")) {
    			activity.openAddressList();
    		} else if (item.getMenuCode().equals("MENU_ORDER_BUYER")) {
    			activity.openOrdersOfBuyer();
    		} else if (item.getMenuCode().equals("MENU_ORDER_SELLER")) {
    			activity.openOrdersOfSeller();
    		} else if (item.getMenuCode().equals("MENU_SELLER_DETAILS")) {
    			activity.openBusinessHistory();
    		} else if (item.getMenuCode().equals("MENU_SELLER_REPORT")) {
    			activity.openSellerReport();
    		} else if (item.getMenuCode().equals("MENU_MANAGE_COMMENTS")) {
    			activity.openManageComments();
			}
		}
	}
}
