/*
 * Shows a list of buyer or seller menu entries and opens the screen each entry leads to. The
 * "isBuyer" extra, defaulting to true, is stored in buyerMode. When buyerMode is true, the
 * activity uses the seller-center title and the seller menu, and it checks whether the user has a
 * shop; when false, it uses the buyer ones. Every open method first checks for a stored user token
 * and sends the user to LoginActivity when none exists. A result for request code 1015 runs the
 * menu selection again.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.shop.BusinessHistoryActivity;
import com.ys.android.hixiaoqu.activity.shop.MyShopActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfSellerActivity;
import com.ys.android.hixiaoqu.activity.shop.SellerReportActivity;
import com.ys.android.hixiaoqu.adapter.MenuAdapter;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BuySellActivity extends BaseFragmentActivity {

	/**
	 * Read by loadMenuItems each time it runs, including after a 1015 result, so it must not
	 * change between onCreate and later reloads.
	 */
	private Boolean buyerMode = false;
	private ListView menuListView;
	private MenuAdapter menuAdapter;
	List<MenuItem> menuItems = new ArrayList<MenuItem>( );
	LinearLayout shopPrompt;
	private ImageView addShopIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_buy_sell_center );
		buyerMode = getIntent( ).getBooleanExtra( "isBuyer", true );
		if ( buyerMode )
			setupActionBar( ResourceUtils.getText( this, R.string.menu_seller_center ),true ,false );
		else
			setupActionBar( ResourceUtils.getText( this, R.string.menu_buyer_center ), true,false );
		// Runs before setupViews so the adapter is given the selected menu rather than the empty
		// initial list.
		loadMenuItems( );
		setupViews( );
		setupListeners( );
	}

	private void loadMenuItems( ) {
		if ( buyerMode ) {
			// Selecting the seller menu also triggers the asynchronous shop check.
			menuItems = MenuDataProvider.getSellerMenu( this );
			checkShop( );
		} 
		else {
			menuItems = MenuDataProvider.getBuyerMenu( this );
		}
	}
	
	private void setupViews( ) {
		// The adapter is built once; setMenuItems hands it whatever list loadMenuItems last
		// assigned.
		if ( menuAdapter == null )
			menuAdapter = new MenuAdapter( this );
		menuListView = ( ListView )findViewById( R.id.lvData );
		menuAdapter.setMenuItems( menuItems );
		menuListView.setAdapter( menuAdapter );
	
		// The shop prompt and add icon are looked up here; setupListeners relies on shopPrompt
		// being non-null afterward.
		shopPrompt = ( LinearLayout )findViewById( R.id.pleaseAddYourShop );
		addShopIcon = ( ImageView )findViewById( R.id.addMyShop );
	}
	
	private void setupListeners( ) {
		if ( menuListView != null )
			menuListView.setOnItemClickListener( new BuySellMenuClickListener( this ) );
		// Unlike the menu list, shopPrompt has no null check, so the layout must contain
		// pleaseAddYourShop.
		shopPrompt.setOnClickListener( new BuySellButtonListener( this ) );
	}
	
	final void openOrdersOfBuyer( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), OrdersOfBuyerActivity.class );
			startActivity( intent );
		}
	}

	final void openBusinessHistory( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), BusinessHistoryActivity.class );
			startActivity( intent );
		}
	}
	
	final void openSellerReport( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), SellerReportActivity.class );
			startActivity( intent );
		}
	}
	
	final void openOrdersOfSeller( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), OrdersOfSellerActivity.class );
			startActivity( intent );
		}
	}

	/**
	 * Used as the fallback by every token check in this activity, including checkShop.
	 */
	private void openLogin( ) {
		Intent intent = new Intent( );
		intent.setClass( this, LoginActivity.class );
		startActivity( intent );
	}

	final void openAddressList( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), AddressListActivity.class );
			startActivity( intent );
		}
	}
	
	final void openMyShop( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), MyShopActivity.class );
			startActivity( intent );
		}
	}
	
	/**
	 * Adds the "getNoneShop" flag and waits for a result; when the caller passes 1015, returning
	 * from MyShopActivity reloads the menu in onActivityResult.
	 */
	final void openMyShopForResult( int requestCode ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), MyShopActivity.class );
			intent.putExtra( "getNoneShop", true );
			startActivityForResult( intent, requestCode );
		}
	}
	
	final void openManageRecipient( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), ManageRecepientActivity.class );
			startActivity( intent );
		}
	}
	
	private Context getContext( ) {
		return this;
	}
	
	/**
	 * The task is built before the token check, but it only executes when a token exists. The user
	 * id is passed through the request's avatar-url setter, and without a token the login screen
	 * opens instead.
	 */
	private void checkShop( ) {
		ShopListTask listTask = new ShopListTask( getContext( ), new BuySellShopCallback( this ) );
		if ( AppUtils.hasUserToken( getContext( ) ) ) {
			ShopDetailRequest req = new ShopDetailRequest( );
			req.setAvatarUrl( AppPreferences.getUserId( getContext( ) ) );
			listTask.execute( req );
		}
		else {
			openLogin( );
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		// Only code 1015 is handled; in seller mode, loadMenuItems also starts a new shop check.
		if ( requestCode == 1015 ) {
			loadMenuItems( );
		}
	}
	
}
