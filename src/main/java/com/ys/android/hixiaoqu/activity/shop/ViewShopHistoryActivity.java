/*
 * Shows the list of recently viewed shops by putting a ViewShopitemHistoryFragement into the frame
 * placeholder. The action bar is built from a custom layout, with its title taken from a string
 * resource. After the fragment is added, the delete-all icon is looked up and given a
 * clear-history listener bound to this activity.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.shop.ViewShopitemHistoryFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 最近查看店铺
 */
public class ViewShopHistoryActivity extends BaseFragmentActivity {

    private ImageView deleteAllImage;

    ViewShopitemHistoryFragement historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);

        setupActionBarWithLayout(ResourceUtils.getText(this, R.string.title_activity_view_history), R.layout.action_bar_phonerecords, false);

        showHistoryFragment();

        initViews();
        bindClickListeners();

    }

    private void showHistoryFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        historyFragment = new ViewShopitemHistoryFragement();
        transaction.replace(R.id.flPlaceHolder, historyFragment);
        // Commits even when state has already been saved, where a plain commit would throw; in
        // that case the transaction can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        deleteAllImage = (ImageView) findViewById(R.id.ivDeleteAll);
    }

    private void bindClickListeners() {
        deleteAllImage.setOnClickListener(new ViewShopHistoryClearClickListener(this));

    }

    private Activity getActivity() {
        return this;
    }
}
