/*
 * Bottom tab listener that selects the tab with the given tag in the tab's TabHost, then recolors
 * the tab labels for selected and unselected state.
 */
package com.ys.android.hixiaoqu.activity;

import android.widget.TabHost;

/**
 * 底部Tab切换监听
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivityBottomTab tab;
	
	TabChangeListener(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void onTabChanged(String tabId) {
		
		// 切换到指定的页
		tab.tabHost.setCurrentTabByTag(tabId);
		
		// 设置选中和未选中文字颜色
		tab.updateTabTextColors(tab.tabHost);
	}
}
