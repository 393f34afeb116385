/*
 * Hosts the favourites screen as two tabs, one for favourites by time and one by category.
 * TabsAdapter keeps the tabs in step with a ViewPager. onCreateView builds the tabs and restores
 * the selected one, and onSaveInstanceState stores the current tab tag under "tab" for that
 * restore.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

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

public class FavContainerFragement extends BaseFragement {

    /**
     * Kept as a field so onSaveInstanceState can read the current tab. It stays null until
     * onCreateView runs, which is why that method checks for null.
     */
    private TabHost tabHost;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_favourite_container, container,
                false);
        tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
        // setup() must run before tabs are added when the TabHost comes from findViewById.
        tabHost.setup();
        ViewPager vp = (ViewPager) view.findViewById(R.id.vpHome);
        TabsAdapter mTabsAdapter = new TabsAdapter(this, tabHost, vp);
        // Each indicator is inflated with the TabWidget as parent for layout params but is not
        // attached to it here.
        View vTabTime = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        TextView tvTabTime = (TextView) vTabTime.findViewById(R.id.tvTabIndicator);
        tvTabTime.setText(ResourceUtils.getText(getActivity(), R.string.fav_by_time));
        // The tab tag is the localised label text, so the tag saved under "tab" is that text in
        // the current language.
        mTabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.fav_by_time)).setIndicator(vTabTime), FavByTimeFragement.class,
                null);
        View vTabCategory = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        TextView tvTabCategory = (TextView) vTabCategory.findViewById(R.id.tvTabIndicator);
        tvTabCategory.setText(ResourceUtils.getText(getActivity(), R.string.fav_by_category));
        mTabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.fav_by_category)).setIndicator(vTabCategory), FavByCategoryFragement.class, null);
        tabHost.getTabWidget().setStripEnabled(false);
        // Selecting by tag only works after both addTab calls, so the restore comes after them.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        // Runs after all tabs are added, so every indicator gets the selector background.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabHost != null) {
            outState.putString("tab", tabHost.getCurrentTabTag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
