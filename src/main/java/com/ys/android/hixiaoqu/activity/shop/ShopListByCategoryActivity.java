/*
 * Lists shops in one category. It reads the category id and name from the intent extras, checks
 * both with Preconditions, titles the action bar with the name, and passes both values to
 * ShopByCategoryFragement placed in a frame layout.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.nearby.ShopByCategoryFragement;
import com.ys.android.hixiaoqu.util.Preconditions;

/**
 * 按分类查看商家的activity
 */
public class ShopListByCategoryActivity extends BaseFragmentActivity {
    private String categoryId;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_frame_layout);
        // getExtras() must be non-null, or this line throws before the checks below run.
        this.categoryId = this.getIntent().getExtras().getString("categoryId");
        this.categoryName = this.getIntent().getExtras().getString("categoryName");
        Preconditions.requireNonNull(categoryId, "categoryId is null!");
        Preconditions.requireNonNull(categoryName, "categoryName is null!");
        this.setupActionBar(categoryName, true, false);
        this.showCategoryFragment();
    }
    
    private void showCategoryFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new ShopByCategoryFragement();
        // The fragment receives the category through its arguments bundle, under the same keys the
        // intent used.
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("categoryName", categoryName);
        fragment.setArguments(bundle);
        transaction.replace(R.id.flPlaceHolder, fragment);
        // Commits even after state has been saved. In that case the replacement is not kept on
        // restore.
        transaction.commitAllowingStateLoss();
    }

}
