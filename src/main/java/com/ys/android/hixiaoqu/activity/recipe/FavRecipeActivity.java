/*
 * Hosts the favorite recipe list. onCreate sets the layout and an action bar titled from a string
 * resource, then places a new FavRecipeFragment into the favrecipe_content container.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.recipe.FavRecipeFragment;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class FavRecipeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favrecipe);
        setupActionBar(ResourceUtils.getText(getSelf(), R.string.recipe_favlist_title),
                true, false);
        showFavFragment();
    }

    /**
     * show fragment for favorite recipe list
     */
    private void showFavFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.favrecipe_content, new FavRecipeFragment());
        // Allowing state loss lets the commit run even after state was saved, at the cost that the
        // replacement may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private Activity getSelf() {
        return this;
    }
}
