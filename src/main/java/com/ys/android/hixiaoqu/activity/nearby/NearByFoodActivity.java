/*
 * Nearby food screen: it shows a NearByFoodFragement inside a frame layout and puts a search-style
 * bar in the action bar. The bar's text field is not used for typing here; tapping it opens the
 * separate search screen through SearchClickListener.
 */
package com.ys.android.hixiaoqu.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.nearby.NearByFoodFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class NearByFoodActivity extends BaseFragmentActivity {

    private View searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // The inflated action bar layout is kept so that setupSearchBar can find etHomeSearch
        // inside it, so setupSearchBar must run after this call.
        searchBar = this.setupActionBarWithLayout(ResourceUtils.getText(this,
                R.string.title_activity_near_by_food), R.layout.action_bar_search, false);
        showFoodFragment();
        setupSearchBar();
    }

    private void setupSearchBar() {
        ((TextView) searchBar.findViewById(R.id.etHomeSearch))
                .setHint("" + ResourceUtils.getText(this, R.string.input_search_keyword_lbs_shop));
        searchBar.findViewById(R.id.etHomeSearch).setOnClickListener(
                new SearchClickListener(this));

    }

    private void showFoodFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flPlaceHolder, new NearByFoodFragement());
        ft.commit();
    }
}
