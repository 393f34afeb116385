/*
 * Home screen fragment that loads the tab configs for the user's city and shows them as pages of a
 * ViewPager under a PagerSlidingTabStrip. onViewCreated binds the holder, default and loading
 * views. It then either starts LoadIndexConfigsTask or, when offline, shows a toast and a
 * clickable default view. initTopTabs installs configs only when it creates the adapter, while
 * refreshTopTabs always installs the new list, and both hide the tab row when there is exactly one
 * tab. The instance is retained, so location survives view recreation while pagerAdapter is
 * dropped with each view.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.fragement.webview.CommonWebViewFragement;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.task.impl.LoadIndexConfigsTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * 首页Fragment.
 */
public class IndexTabContainerFragment extends BaseBannerFragement {

    public static final String TAG = IndexTabContainerFragment.class.getSimpleName();
    private static final boolean DEBUG_MODE = false;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private HomeTabPagerAdapter pagerAdapter;
    private LinearLayout tabHolder;
    RelativeLayout defaultView;
    /**
     * Passed to TypedValue.applyDimension as the unit; 1 is the value of
     * TypedValue.COMPLEX_UNIT_DIP, so the sizes here are in dp.
     */
    private static final int TYPE_DIP = 1;
    private LinearLayout loadingView;
    /**
     * Read once in onCreate and kept across view recreation; both load methods dereference it, so
     * it must be non-null before a load starts.
     */
    private Location location;

    // Static entry points for the callback classes of this package.
    static void bindViewsFor(IndexTabContainerFragment fragment, View view) {
        // These only forward to instance methods; bindViews is private, so this is how other
        // classes of the package reach it.
        fragment.bindViews(view);
    }

    static void initTopTabsFor(IndexTabContainerFragment fragment, List<IndexConfig> indexConfigs, View view) {
        fragment.initTopTabs(indexConfigs, view);
    }

    static void loadIndexConfigsFor(IndexTabContainerFragment fragment, View view) {
        fragment.loadIndexConfigs(view);
    }

    public static IndexTabContainerFragment newInstance() {
        return new IndexTabContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate and its location read run
        // once while the views are rebuilt.
        setRetainInstance(true);
        location = AppPreferences.getUserLocation(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_tabs_container, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is bound to the activity's fragment manager; build it again for the next view.
        pagerAdapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadViewHolder: both branches below use the views
        bindViews(view);
        // When offline no request is sent; the loading view is hidden and the default view is
        // shown instead, with its own click listener.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadIndexConfigs(view);
        } else {
            DialogUtil.showToast(getActivity(), ResourceUtils.getText(getActivity(), R.string.net_closed));
            hideLoading();
            defaultView.setVisibility(View.VISIBLE);
            defaultView.setOnClickListener(new IndexReloadClickListener(this));
        }

    }

    /**
     * initView
     *
     * @param view
     */
    private void bindViews(View view) {
        // These lookups must come before hideLoading, showTabs or hideTabs, which use the fields;
        // showTabs and hideTabs skip null views but hideLoading does not.
        tabHolder = (LinearLayout) view.findViewById(R.id.llHolder);
        defaultView = (RelativeLayout) view.findViewById(R.id.rlDefault);
        loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
    }

    /**
     * Initial tab setup. The adapter is created only when absent, so within one view a retained
     * instance keeps its earlier tab list here, whereas refreshTopTabs always replaces it.
     */
    void initTopTabs(final List<IndexConfig> indexConfigs, View view) {
        Log.d("hixiaoqu", "initTopTabs");
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.homeTabs);
        // A single tab hides the strip and its holder; zero tabs or several tabs show them.
        if (indexConfigs.size() == 1) {
            hideTabs();
        } else {
            showTabs();
        }
        viewPager = (ViewPager) view.findViewById(R.id.homeViewPager);
        // An adapter that survives from an earlier call keeps its tab list, and indexConfigs is
        // then ignored.
        if (pagerAdapter == null) {
            // Built on the activity's support fragment manager rather than a child manager, so
            // onDestroyView drops it and the next view gets a new one.
            pagerAdapter = new HomeTabPagerAdapter(getActivity().getSupportFragmentManager());
            pagerAdapter.setTabConfigs(indexConfigs);
        }
        // 4 dp converted to pixels by screen density, e.g. 8 px at density 2.0, with the int cast
        // dropping any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TYPE_DIP, 4f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // set limit count
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The strip reads its titles from the pager's adapter, so this call comes after
        // setAdapter.
        tabStrip.setViewPager(viewPager);
    }

    private void showTabs() {
        if (tabStrip != null)
            tabStrip.setVisibility(View.VISIBLE);

        if (tabHolder != null) {
            tabHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always installs the given configs. It looks up viewPager and tabStrip from the given view.
     */
    final void refreshTopTabs(final List<IndexConfig> indexConfigs, View view) {
        Log.d("hixiaoqu", "refreshTopTabs");
        // Both views are looked up first, so hideTabs or showTabs act on the strip of this view.
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.homeTabs);
        viewPager = (ViewPager) view.findViewById(R.id.homeViewPager);
        if (indexConfigs.size() == 1) {
            hideTabs();
        } else {
            showTabs();
        }
        // Reused when present; unlike initTopTabs, the configs below are replaced either way.
        if (pagerAdapter == null) {
            pagerAdapter = new HomeTabPagerAdapter(getActivity().getSupportFragmentManager());
        }
        int pageMargin = (int) TypedValue.applyDimension(TYPE_DIP, 4f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // set limit count
        viewPager.setOffscreenPageLimit(1);
        // The configs go in before setAdapter so the pager sees the new count, and
        // notifyDataSetChanged then makes it rebuild its pages.
        pagerAdapter.setTabConfigs(indexConfigs);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    private void hideTabs() {
        if (tabStrip != null)
            tabStrip.setVisibility(View.GONE);

        if (tabHolder != null) {
            tabHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an async config request for the user's city and passes this view to
     * IndexConfigLoadCallback with the result; the city id is sent through ShopDetailRequest's
     * setAvatarUrl.
     */
    void loadIndexConfigs(View view) {
        LoadIndexConfigsTask loadIndexConfigsTask = new LoadIndexConfigsTask(getActivity(), new IndexConfigLoadCallback(
                this, view));
        ShopDetailRequest request = new ShopDetailRequest();

        request.setAvatarUrl(location.getCityId());
        loadIndexConfigsTask.execute(request);
    }

    /**
     * Sends the same request as loadIndexConfigs, but the result goes to
     * IndexConfigDisplayCallback.
     */
    void loadRefreshConfigs(View view) {
        LoadIndexConfigsTask loadIndexConfigsTask = new LoadIndexConfigsTask(getActivity(),
                new IndexConfigDisplayCallback(this, view));
        ShopDetailRequest request = new ShopDetailRequest();

        request.setAvatarUrl(location.getCityId());
        loadIndexConfigsTask.execute(request);
    }

    /**
     * Needs bindViews to have run first, because loadingView has no null check.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Gives the pager one IndexTabFragement per config. setTabConfigs must be called before the
     * pager asks for getCount or getPageTitle, since both read tabConfigs directly. As a
     * FragmentStatePagerAdapter it destroys pages that leave the offscreen range and keeps only
     * their saved state.
     */
    public class HomeTabPagerAdapter extends FragmentStatePagerAdapter {

        private List<IndexConfig> tabConfigs;

        public List<IndexConfig> getTabConfigs() {
            return tabConfigs;
        }

        public void setTabConfigs(List<IndexConfig> indexConfigs) {
            this.tabConfigs = indexConfigs;
        }

        public HomeTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabConfigs.get(position).getTabTitle();
        }

        @Override
        public int getCount() {
            return tabConfigs.size();
        }

        /**
         * Every position gets a native tab fragment.
         */
        @Override
        public Fragment getItem(int position) {
            return createNativeFragment(position);
        }

        private Fragment createWebFragment(int position) {
            CommonWebViewFragement webViewFragment = new CommonWebViewFragement();
            webViewFragment.setHostContext(getActivity());
            IndexConfig config = tabConfigs.get(position);
            if (config != null) {
                String cityId = location.getCityId();
                String pageUrl = null;
                StringBuffer url = new StringBuffer();
                url.append("?cityId=").append(cityId).append("&tabId=").append(config.getId()).append("&channel=")
                        .append(AppUtils.getUmengChannel(getActivity()));

                pageUrl = config.getContentUrl() + url.toString();
                Log.d("hixiaoqu", "pageUrl:" + pageUrl);
                webViewFragment.setUrl(pageUrl);
            }
            return webViewFragment;
        }
        /**
         * A null entry in the list gets a default config: empty title and content URL, id "1",
         * priority 10 and index-tab flag "True"; each tab fragment is given the fragment's current
         * viewPager.
         */
        private Fragment createNativeFragment(int position){
        	 Log.d("hixiaoqu", "getNativeFragment position:" + position);
             IndexConfig config = tabConfigs.get(position);
             IndexTabFragement tabFragment = new IndexTabFragement();
             if (config != null) {
                 tabFragment.setIndexConfig(config);
                 tabFragment.setViewPager(viewPager);
             } else {
                 IndexConfig defConfig = new IndexConfig();
                 defConfig.setTabTitle("");
                 defConfig.setIsIndexTab("True");
                 defConfig.setPriority(10);
                 defConfig.setContentUrl("");
                 defConfig.setId("1");
                 tabFragment.setIndexConfig(defConfig);
                 tabFragment.setViewPager(viewPager);
             }
             return tabFragment;
        }

    }

}
