/*
 * Builds a three-tab shop page: details, products and comments. It ties a TabHost to a ViewPager
 * through TabsAdapter. Each tab is registered with its fragment class and null arguments, so
 * ShopDetailsFragment gets its shop id from the host activity's intent instead. The indicators
 * share one layout, and the loop at the end applies one selector background to each of them.
 */
package com.ys.android.hixiaoqu.fragement.shop;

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

/**
 * 商家信息数据展示界面
 * 展示 商家信息Fragment _&_ 商家商品列表Fragment _&_ 商家评论列表Fragment  
 *
 */
public class ShopInfoContainerFragment extends BaseFragement {

    private TabHost tabHost;

    /** { @inheritDoc} */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

    }

    /** { @inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.tab_shop_information, container, false);
        tabHost = (TabHost) v.findViewById(R.id.tabhostHome);
        // A TabHost found by id must have setup() called before any tab is added.
        tabHost.setup();

        ViewPager pager = (ViewPager) v.findViewById(R.id.vpHome);
        // 构建商家信息-商家商品-商家评论 三个TAB
        pager.setOffscreenPageLimit(3);
        TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, pager);

        View shopInfoTabView = inflater.inflate(R.layout.tab_indicator,
                tabHost.getTabWidget(), false);
        ((TextView) shopInfoTabView.findViewById(R.id.tvTabIndicator))
                .setText(ResourceUtils.getText(getActivity(), R.string.details_of_shop));
        // The tab tag is the same localized text as the indicator label.
        tabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.details_of_shop))
                        .setIndicator(shopInfoTabView),
                ShopDetailsFragment.class, null);

        View shopProductTabView = inflater.inflate(R.layout.tab_indicator,
                tabHost.getTabWidget(), false);
        ((TextView) shopProductTabView.findViewById(R.id.tvTabIndicator))
                .setText(ResourceUtils.getText(getActivity(), R.string.shop_itemlist));
        tabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.shop_itemlist))
                        .setIndicator(shopProductTabView),
                ShopProductsFragment.class, null);

        View messageTabView = inflater.inflate(R.layout.tab_indicator,
                tabHost.getTabWidget(), false);
        ((TextView) messageTabView.findViewById(R.id.tvTabIndicator))
                .setText(ResourceUtils.getText(getActivity(), R.string.comment_title));
        tabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.comment_title))
                        .setIndicator(messageTabView),
                OldShopCommentsFragment.class, null);
        // 设置TAB的选中背景色
        int count = tabsAdapter.getCount();
        // Assumes that getCount matches the number of tab widget children, with one child per
        // addTab.
        for (int i = 0; i < count; i++) {
            tabHost.getTabWidget().getChildAt(i)
                    .setBackgroundResource(R.drawable.selector_tab_background);
        }

        return v;
    }

    /** { @inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
