/*
 * Shows a shop's products: the "shopName" extra becomes the action bar title, and a
 * ShopProductsFragment fills the placeholder frame.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.shop.ShopProductsFragment;

public class MoreShopItemActivity extends BaseFragmentActivity {

    private String shopName = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame_layout);

        // If the extra is missing, this replaces the default empty name with null.
        shopName = getIntent().getStringExtra("shopName");
        setupActionBarWithLayout(shopName, R.layout.action_bar_shop, false);
        //replace fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.flPlaceHolder, new ShopProductsFragment());
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though the change may then be lost from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
