/*
 * Shows a buyer or seller menu above a grid of order counts per status, and opens the screen each
 * entry leads to. The "isBuyer" extra, defaulting to true, selects the mode as the field comment
 * describes; the seller side additionally checks for a shop. setupViews fills the grid with
 * MenuDataProvider's default statistics. Each onResume starts an OrderStatisticTask, which carries
 * "Buyer" or "Seller" in the param's error-message field. mergeOrderNumbers then copies counts
 * from orderNumStats onto the defaults. Every open method sends the user to LoginActivity when no
 * user token is stored, and a 1015 result runs the menu selection again.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.shop.BusinessHistoryActivity;
import com.ys.android.hixiaoqu.activity.shop.ManageCommentsActivity;
import com.ys.android.hixiaoqu.activity.shop.MyShopActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfSellerActivity;
import com.ys.android.hixiaoqu.activity.shop.SellerReportActivity;
import com.ys.android.hixiaoqu.adapter.MenuAdapter;
import com.ys.android.hixiaoqu.adapter.OrderNumStatAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.form.DeleteOrderParam;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask;
import com.ys.android.hixiaoqu.task.impl.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BuySellCenterActivity extends BaseFragmentActivity{

	/*
	 * 在买家中心和卖家中心之间切换。false:卖家， true:买家
	 */
	Boolean buyerMode = false;

	private ListView menuListView;
	private MenuAdapter menuAdapter;
	List<MenuItem> menuItems = new ArrayList<MenuItem>( );
	LinearLayout shopPrompt;
	private ImageView addShopIcon;
	
	private GridView orderNumGrid;
	private OrderNumStatAdapter orderNumAdapter;
	/**
	 * Must be non-null before mergeOrderNumbers runs, since that method iterates it; the method
	 * then replaces it with the merged list.
	 */
	List<OrderNumStatistic> orderNumStats;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_buy_sell_center );
		buyerMode = getIntent( ).getBooleanExtra( "isBuyer", true );
		if ( !buyerMode )
			setupActionBar( ResourceUtils.getText( this, R.string.menu_seller_center ),true ,false );
		else
			setupActionBar( ResourceUtils.getText( this, R.string.menu_buyer_center ), true,false );
		loadMenuItems( );
		setupViews( );
		setupListeners( );
	}
	
	@Override
	protected void onResume( ) {
		super.onResume( );
		// Counts are refreshed on every return to the screen, not only at creation.
		loadOrderNumbers( );
	}
	
	private void loadOrderNumbers( ) {
		OrderStatisticTask task = new OrderStatisticTask( this, new BuySellCenterStatCallback( this ) );
		DeleteOrderParam param = new DeleteOrderParam( );
		// The mode string travels in the param's error-message field.
		param.setErrorMessage( buyerMode ? "Buyer" : "Seller" );
		task.execute( param );
	}
	
	/**
	 * Walks the default statistics in order and keeps only those whose status also appears in
	 * orderNumStats, taking the first matching count. For example, defaults [A, B, C] with fetched
	 * [C:2, A:5] give [A:5, C:2]; B is dropped. The adapter is then given the merged list and the
	 * current mode.
	 */
	final void mergeOrderNumbers( ) {
		List<OrderNumStatistic> stats = fetchOrderStatistics( );
		List<OrderNumStatistic> tmp = new ArrayList<OrderNumStatistic>( );
		for ( OrderNumStatistic stat : stats ) {
			for ( OrderNumStatistic s : orderNumStats ) {
				if ( stat.getOrderStatus( ).equals( s.getOrderStatus( ) ) ) {
					stat.setCount( s.getCount( ) );
					tmp.add( stat );
					break;
				}
			}
		}
		orderNumStats = tmp;
		Log.d( "hixiaoqu", "tmp size:" + tmp.size( ) );
		orderNumAdapter.setStatistics( orderNumStats );
		orderNumAdapter.setSimpleMode( buyerMode );
		orderNumAdapter.notifyDataSetChanged( );
	}
	
	private void loadMenuItems( ) {
		if ( !buyerMode ) {
			menuItems = MenuDataProvider.getSellerMenu( this );
			checkShop( );
		} 
		else {
			menuItems = MenuDataProvider.getBuyerMenu( this );
		}
	}
	
	/**
	 * Both adapters are created once. The grid starts with default statistics until
	 * mergeOrderNumbers supplies counts, and buyerMode sets the adapter's simple mode.
	 */
	private void setupViews( ) {
		if ( menuAdapter == null )
			menuAdapter = new MenuAdapter( this );
		if ( orderNumAdapter == null )
			orderNumAdapter = new OrderNumStatAdapter( this );
		orderNumGrid = ( GridView )findViewById( R.id.gvOrderNum );
		List<OrderNumStatistic> stats = fetchOrderStatistics( );
		orderNumAdapter.setStatistics( stats );
		orderNumAdapter.setSimpleMode( buyerMode );
		orderNumGrid.setAdapter( orderNumAdapter );
		menuListView = ( ListView )findViewById( R.id.lvData );
		menuAdapter.setMenuItems( menuItems );
		menuListView.setAdapter( menuAdapter );
		shopPrompt = ( LinearLayout )findViewById( R.id.pleaseAddYourShop );
		addShopIcon = ( ImageView )findViewById( R.id.addMyShop );
	}
	
	private List<OrderNumStatistic> fetchOrderStatistics( ) {
		return MenuDataProvider.getOrderNumStatistics( buyerMode );
	}
	
	/**
	 * Buyer mode reads the application's order statistics, and seller mode reads its pending-order
	 * statistics; when the chosen one is null, it falls back to the defaults for the mode.
	 */
	private List<OrderNumStatistic> getCachedStatistics( ) {
		List<OrderNumStatistic> stats = null;
		if ( buyerMode ) 
			stats = HiXiaoQuApplication.getInstance( ).getOrderNumStatistics( );
		else 
			stats = HiXiaoQuApplication.getInstance( ).getPendingOrderNumStatistics( );
		if ( stats == null )
			stats = MenuDataProvider.getOrderNumStatistics( buyerMode );
		return stats;
	}
	
	/**
	 * Must follow setupViews; shopPrompt and orderNumGrid are dereferenced without null checks.
	 */
	private void setupListeners( ) {
		if ( menuListView != null )
			menuListView.setOnItemClickListener( new BuySellCenterMenuClickListener( this ) );
		shopPrompt.setOnClickListener( new BuySellCenterButtonListener( this ) );
		orderNumGrid.setOnItemClickListener( new OrderStatisticClickListener( this ) );
	}
	
	final void openManageComments( ) {
		if ( !AppUtils.hasUserToken( getContext( ) ) ) {
			openLogin( );
		} else {
			Intent intent = new Intent( );
			intent.setClass( getContext( ), ManageCommentsActivity.class );
			startActivity( intent );
		}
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
	 * The task is built before the token check but only executes with a token. The user id goes
	 * through the request's avatar-url setter, and without a token the login screen opens.
	 */
	private void checkShop( ) {
		ShopListTask listTask = new ShopListTask( getContext( ), new BuySellCenterShopCallback( this ) );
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
		// Only 1015 is handled; loadMenuItems reselects the menu and, in seller mode, repeats the
		// shop check.
		if ( requestCode == 1015 ) {
			loadMenuItems( );
		}
	}
	
}
