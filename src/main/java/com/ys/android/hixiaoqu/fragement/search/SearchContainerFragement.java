/*
 * Hosts the search tabs in a TabHost paired with a ViewPager through TabsAdapter. It reads the
 * keyword and search range from its arguments and passes both to each tab in one shared Bundle.
 * The shop tab is always added, and the item tab only when the range is not 2, so there are one or
 * two tabs. The selected tab is saved by tag and restored on recreation; otherwise the
 * "search_tab_index" argument picks it. Tab changes reported by TabsAdapter are passed on to an
 * optional outer listener.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class SearchContainerFragement extends BaseFragement implements 
	TabsAdapter.TabChangeListener{
	
	private TabHost tabHost;
    private TabsAdapter.TabChangeListener tabChangeListener;
    private int searchRange = 0;
    
    /**
     * Stays at the first tab when the arguments carry no "search_tab_index".
     */
    private int initialTabIndex = 0;
    
	public TabsAdapter.TabChangeListener getTabChangeListener() {
		return tabChangeListener;
	}

	public void setTabChangeListener(TabsAdapter.TabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tab_search_container, container, false);
    	this.tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
    	// setup must run before tabs are added, because this TabHost comes from an inflated layout
    	// rather than a TabActivity.
    	tabHost.setup();
                
        ViewPager  vpPager = (ViewPager) view.findViewById(R.id.vpHome);
        TabsAdapter adapter = new TabsAdapter(this, tabHost, vpPager);
        // This fragment listens to the adapter and relays each change through setSearchTabIndex.
        adapter.setTabChangeListener(this);
        
        //必填内容
        String svalue = getArguments().getString("searchKey");
        this.searchRange = getArguments().getInt("search_range");
              
        if (getArguments().containsKey("search_tab_index")) {
        	this.initialTabIndex = getArguments().getInt("search_tab_index");
        }
        
        // Both tabs get this same Bundle, so the shop and item searches start from the same
        // keyword and range.
        Bundle arg = new Bundle();
        arg.putString("searchKey", svalue);     
        arg.putInt("search_range", this.searchRange);        
        
        //社区商家
        final String shopName = this.getShopTabTitle();
        View shopIndicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		TextView shoptitle = (TextView) shopIndicator.findViewById(R.id.tvTabIndicator);
		shoptitle.setText(shopName);
		// The tab tag is the shown title, so the tag saved in onSaveInstanceState is that title
		// text.
		adapter.addTab(tabHost.newTabSpec(shopName).setIndicator(shopIndicator), 
				SearchByShopFragement.class, arg);
		    
		if (this.hasItemTab()) {
			//服务项目
	        final String itemName = ResourceUtils.getText(getActivity(), R.string.search_by_item);
	        View itemIndicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
			TextView itemtitle = (TextView) itemIndicator.findViewById(R.id.tvTabIndicator);
			itemtitle.setText(itemName);
			adapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.search_by_item)).
					setIndicator(itemIndicator),
					SearchByItemFragement.class, arg);
		}

        if (savedInstanceState != null) {
        	// A restored tag wins over the index argument and keeps the user's last tab across
        	// recreation.
        	tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        } else {
        	tabHost.setCurrentTab(this.initialTabIndex);
        }
        
        // Styles each tab indicator; the count is 1 when the range is 2 and 2 otherwise.
        for(int i = 0; i < adapter.getCount(); i++) {
        	tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
        }
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tabHost is null if the view was never created, and then no tag is saved.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}
	
    private boolean hasItemTab() {
    	return searchRange != 2;
    }
    
    //根据搜索范围显示不同的标签
    private String getShopTabTitle() {
    	if (this.searchRange == 2) {
    		return ResourceUtils.getText(getActivity(), R.string.search_by_shop_lbs);
    	} else {
    		return ResourceUtils.getText(getActivity(), R.string.search_by_shop);
    	}
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setSearchTabIndex(int position) {
		// With no outer listener set, tab changes are dropped.
		if (this.tabChangeListener != null) {
			this.tabChangeListener.setSearchTabIndex(position);
		}
	}
}
