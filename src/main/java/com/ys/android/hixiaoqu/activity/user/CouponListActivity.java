/*
 * Shows the user's coupons in a list. setupViews binds a CouponAdapter to an initially empty list,
 * then onCreate starts a LoadCouponsTask with "All" as both label and value, passing a
 * CouponListCallback built with this activity. onResume only calls super, so coupons are requested
 * once per creation rather than on every return to the screen.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.CouponAdapter;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.data.form.CouponParams;
import com.ys.android.hixiaoqu.task.impl.LoadCouponsTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseFragmentActivity {

	ListView couponListView;
	CouponAdapter couponAdapter;
	List<CouponItem> coupons = new ArrayList<CouponItem>( );
	
	/**
	 * Looked up in setupViews; this class never changes its visibility itself.
	 */
	LinearLayout loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_my_coupon );
		setupActionBar( ResourceUtils.getText( this, R.string.menu_my_coupon ), true ,false);
		setupViews( );
		loadCoupons( );
	}

	/**
	 * Must run before loadCoupons so the adapter and list view exist when results arrive; the
	 * adapter is created only once.
	 */
	private void setupViews( ) {
		loadingView = ( LinearLayout )findViewById( R.id.view_loading );
		if ( couponAdapter == null )
			couponAdapter = new CouponAdapter( this );
		couponListView = ( ListView )findViewById( R.id.lvCouponList );
		couponAdapter.setCoupons( coupons );
		couponListView.setAdapter( couponAdapter );
	}
	
	private void loadCoupons( ) {
		LoadCouponsTask listTask = new LoadCouponsTask( this, new CouponListCallback( this ) );
		CouponParams params = new CouponParams( );
		params.setLabel( "All" );
		params.setValue( "All" );
		listTask.execute( params );
	}
	
	@Override
	protected void onResume( ) {
		super.onResume( );
	}
	
	private Activity getContext( ) {
		return this;
	}
	
}
