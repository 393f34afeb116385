/*
 * Routes a tap in the buy-sell menu to the matching screen by its menu code, and unknown codes do
 * nothing.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.MenuItem;

class BuySellMenuClickListener  implements AdapterView.OnItemClickListener {
	
	final BuySellActivity activity;
	
	BuySellMenuClickListener(BuySellActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.menuItems directly, so the list and the adapter rows must
		// stay in step.
		MenuItem item = activity.menuItems.get(position);
		if (item != null) {
    		// Seven codes are checked in turn, each with equals on the item's code.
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
    		}
		}
	}
}
