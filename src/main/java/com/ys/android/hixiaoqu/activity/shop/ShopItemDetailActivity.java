/*
 * Product detail screen. It places ShopItemDetailFragment in a frame layout under a custom action
 * bar that holds a cart icon and a share icon. The cart badge count is read from the application
 * object at creation, on every resume, and whenever the fragment calls onRefresh. A comment result
 * with RESULT_OK bumps the fragment's comment count.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.shop.ShopItemDetailFragment;
import com.ys.android.hixiaoqu.view.shoppingCart.ShoppingCartIconView;

/**
 * 商品详情页面.
 */
public class ShopItemDetailActivity extends BaseFragmentActivity implements ShopItemDetailFragment.RefreshListener{


    String shopItemName = "";
    
    String shopItemId = "";
    
    private View actionBarView;

    private ShoppingCartIconView cartIconView;

    private FragmentTransaction transaction;

    private ShopItemDetailFragment detailFragment;
    
    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_frame_layout);
        // Must run before the action bar is set up, because the bar's title is shopItemName.
        this.readIntentExtras();
        this.actionBarView = this.setupActionBarWithLayout(shopItemName, R.layout.action_bar_shop_item, false);
        this.initFragment();
        this.setListeners();

    }
    private void readIntentExtras() {
        // Keeps the "" default when the extra is absent. shopItemId may still be null.
        if (this.getIntent().hasExtra("shopItemName")) {
            this.shopItemName = this.getIntent().getStringExtra("shopItemName");
        }
        shopItemId = getIntent().getStringExtra("shopItemId");
    }
    private void initFragment() {
        // The cart icon must be looked up before refreshCartBadge, which writes to it.
        this.cartIconView = (ShoppingCartIconView) this.actionBarView
                .findViewById(R.id.ivShoppingCart);
        this.refreshCartBadge();
        this.transaction = this.getSupportFragmentManager()
                .beginTransaction();
        this.detailFragment = new ShopItemDetailFragment();
        this.detailFragment.setRefreshListener(this);
        this.transaction.replace(R.id.flPlaceHolder, this.detailFragment);
        this.transaction.commitAllowingStateLoss();
    }
    
    private void setListeners() {
        this.cartIconView.setOnClickListener(new ShopItemCartClickListener(this));
        this.actionBarView.findViewById(R.id.ivShare).setOnClickListener(
        		new ShopItemShareClickListener(this));
	}
    /**
     * Returns the fragment's cover photo URL, or "" before the fragment exists.
     */
    final String getDetailTitle() {
        return this.detailFragment != null ? this.detailFragment
                .getCoverPhotoUrl() : "";
    }

    final String getDetailSubtitle() {
        return this.detailFragment != null ? this.detailFragment
                .getShareUrl() : "";
    }

    final void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        this.startActivity(intent);
    }
    
    /**
     * Called by the fragment through RefreshListener to redraw the cart count.
     */
    @Override
    public void onRefresh() {
        this.refreshCartBadge();
    }

    private void refreshCartBadge() {
        // The count comes from the application-wide instance, so every screen reads the same cart
        // total.
        Integer count = HiXiaoQuApplication.getInstance().getCount();
        
        this.cartIconView.setItemCount(count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshCartBadge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment count is increased only for a non-null result carrying
        // "flag_data_from_comment", with RESULT_OK, once the fragment exists.
        if(data!=null && data.getBooleanExtra("flag_data_from_comment", false)
                        && resultCode == RESULT_OK && detailFragment!=null){
            detailFragment.increaseCommentCount();
        }
    }}
