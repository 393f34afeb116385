/*
 * Screen that hosts the nearby section: it inflates a layout holding a single frame, sets the
 * action bar title from a string resource, and fills that frame with a NearByContainerFragement,
 * which supplies the visible content.
 */
package com.ys.android.hixiaoqu.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.nearby.NearByContainerFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByActivity extends BaseFragmentActivity {

    private List<View> views = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        setupActionBar(ResourceUtils.getText(this,
                R.string.title_activity_near_by), true, false);
        // This runs after setContentView because the transaction targets flPlaceHolder, which
        // exists only once that layout is inflated.
        showContainerFragment();
    }

    private void showContainerFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flPlaceHolder, new NearByContainerFragement());
        ft.commit();
    }
}
