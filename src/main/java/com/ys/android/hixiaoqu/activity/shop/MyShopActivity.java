/*
 * Lists the signed-in user's shops or, when started with "getNoneShop", opens ManageShopActivity
 * in add mode at once. The list loads through MyShopListTask using the stored user id. A RESULT_OK
 * from request code 1000, 1003 or 1004 reloads it, and in none-shop mode a non-OK return from the
 * add screen closes this screen too.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.MyShopAdapter;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.param.UserParam;
import com.ys.android.hixiaoqu.task.impl.MyShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends BaseFragmentActivity {

    private Intent intent;
    MyShopAdapter adapter;
    ListView listView;
    LinearLayout loadingView;
    List<Shop> shops;
    
    /**
     * Set from "getNoneShop" in readIntent, which onCreate must call before it chooses between
     * adding and loading.
     */
    private boolean noneShopMode = false;
    
    /**
     * Set only when a load request was sent; a missing user id leaves it as it was.
     */
    boolean requested = false;
    private View headerView;

    
    private int requestCode = 154;
    
    final int getRequestCode() {
        return requestCode;
    }

    /**
     * Holds the user id from the latest loadShops call, even when that id is empty.
     */
    String userToken = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shops = new ArrayList<Shop>();
        setContentView(R.layout.activity_my_shop);
        // headerView is the action bar layout; initViews looks up its add button, so this line
        // must run first.
        headerView = setupActionBarWithLayout(ResourceUtils.getText(this, R.string.title_activity_my_shop), R.layout.action_bar_add_shop, false);

        readIntent();
        initViews();
        
        if(noneShopMode) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ManageShopActivity.class);
            intent.putExtra("isAddShopAction", true);
            startActivityForResult(intent, 1000);
        } else {  //get the list of my shops
            loadShops();
            
        }
    }

    private void readIntent() {
        intent = getIntent();
        noneShopMode = intent.getBooleanExtra("getNoneShop", false);
    }

    private void loadShops() {
        MyShopListTask taskExecutor = new MyShopListTask(this, new MyShopListCallback(this));

        // This local hides the field of the same name; the field is updated at the end.
        String userToken = AppPreferences.getUserId(getActivity());
        if (StringUtils.isEmpty(userToken)) {
            showLongToast(ResourceUtils.getText(getActivity(), R.string.please_login));
        } else {
            UserParam pparam = new UserParam();
            // The user id travels in UserParam's avatar URL field.
            pparam.setAvatarUrl(userToken);
            taskExecutor.execute(pparam);
            requested = true;
        }
        this.userToken = userToken;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lvShops);
        if (adapter == null) {
            adapter = new MyShopAdapter(this);
        }

        adapter.setShops(shops);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyShopListItemClickListener(this));
        headerView.findViewById(R.id.btnAddShop).setOnClickListener(new AddShopClickListener(this));
        loadingView = (LinearLayout) findViewById(R.id.view_loading);
    }

    /**
     * The limit is three: when shops holds 3 entries this returns true.
     */
    final boolean isShopLimitReached() {
        return shops.size() >= 3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from request 1003 with RESULT_OK reloads the list; the same request with
        // RESULT_CANCELED does nothing.
        if(isShopResultOk(requestCode, resultCode)) {
            loadShops();
        } else if(requestCode == 1000) {
            // In normal mode a non-OK result from 1000 leaves the list as it is.
            if(noneShopMode) {
                getActivity().finish();
            }
        }
    }

    private boolean isShopResultOk(int requestCode, int resultCode) {
        return (requestCode == 1000 || requestCode == 1003 || requestCode == 1004)
                && resultCode == RESULT_OK;
    }

    @Override
    protected View createEmptyView() {
        return ((LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_layout,
                null, false);
    }

    final Activity getActivity() {
        return this;
    }

}
