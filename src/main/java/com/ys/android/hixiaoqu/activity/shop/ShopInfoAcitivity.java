/*
 * Shop details screen with a two-page ViewPager. Page 0 is either the native details fragment or
 * the web details fragment, and page 1 lists the shop's products. The shop name and id come from
 * the intent extras, the name becomes the title of a custom action bar, and that bar's share icon
 * is wired to ShopInfoShareClickListener. The getters expose data from the native details fragment
 * for sharing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.fragement.shop.ShopDetailsFragment;
import com.ys.android.hixiaoqu.fragement.shop.ShopProductsFragment;
import com.ys.android.hixiaoqu.fragement.shop.WebShopDetailFragement;

/**
 * 商家详情
 */
public class ShopInfoAcitivity extends BaseFragmentActivity {
    
    private ViewPager viewPager;
    String shopName = "";
    String shopId = "";
    private ShopPagerAdapter pagerAdapter;
    private View actionBarView;
    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private ShopDetailsFragment detailsFragment = null;
    private WebShopDetailFragement webDetailFragment = null;
	private ShopProductsFragment productsFragment = null;
    /**
     * Used as both the page count and the offscreen limit, so both pages stay alive once created.
     */
    private int pageCount = 2;
    // 是否显示web详情页面
    private boolean useWebDetail = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shop_info_new);
        // getExtras() must be non-null, or this line throws. A missing key leaves the name null.
        this.shopName = this.getIntent().getExtras().getString("shopName");
        this.shopId = this.getIntent().getExtras().getString("shopId");
        this.actionBarView = this.setupActionBarWithLayout(shopName, R.layout.action_bar_shop, false);
        this.initViewPager();
        this.setupShareButton();    
    }

    private void setupShareButton() {
        this.actionBarView.findViewById(R.id.ivShare).setOnClickListener(
                new ShopInfoShareClickListener(this));
    }

    /**
     * Returns the details fragment's shop image URL, or "" when no native details fragment has
     * been created, for example when the web detail is used.
     */
    final String getDetailTitle() {
        return detailsFragment != null ? detailsFragment.getShopImageUrl()
                : "";
    }

    final String getDetailSubtitle() {
        return detailsFragment != null ? detailsFragment.getShareUrl()
                : "";
    }


    private void initViewPager() {
        this.viewPager = (ViewPager) this.findViewById(R.id.shopInfoViewPager);
        this.viewPager.setOffscreenPageLimit(pageCount);
        // The adapter is created only once, even if this method runs again.
        if (this.pagerAdapter == null) {
            pagerAdapter = new ShopPagerAdapter(
                    this.getSupportFragmentManager());
        }
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    
    private class ShopPagerAdapter extends FragmentPagerAdapter{

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is already in the
         * manager. When saved fragments are reused, these fields are not reassigned.
         */
        @Override
        public Fragment getItem(int position) {
            
            BaseFragement fragment = null;
            
            if (position == 0) {
                if(useWebDetail){
                    webDetailFragment = new WebShopDetailFragement();
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    webDetailFragment.setArguments(bundle);
                    
                    fragment = webDetailFragment;
                } else {
                    detailsFragment = new ShopDetailsFragment();
                    fragment = detailsFragment;
                }
            } else {
                productsFragment = new ShopProductsFragment();
                fragment = productsFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }        
    }
}
