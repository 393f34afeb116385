/*
 * Hosts the phone-records fragment in a frame layout under an action bar built from a custom
 * layout. The delete-all image view is looked up once the action bar layout is installed and kept
 * in a public field so other classes can reach it.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.shop.PhoneRecordsFragment;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 电话记录页面
 */
public class PhoneRecordsActivity extends BaseFragmentActivity {
    
    public ImageView deleteAllButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        this.setupActionBarWithLayout(ResourceUtils.getText(this,R.string.title_activity_phone_records),R.layout.action_bar_phonerecords, false);
        deleteAllButton= (ImageView) findViewById(R.id.ivDeleteAll);
        
        showPhoneRecordsFragment();
    }
    private void showPhoneRecordsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new PhoneRecordsFragment();
        transaction.replace(R.id.flPlaceHolder, fragment);
        // Commits even after the activity state has been saved. In that case the replacement is
        // not kept if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

}
