/*
 * Shows the user's saved addresses in a list and removes an entry once the server confirms its
 * deletion. onCreate sets up the action bar, list and listeners, then starts an AddressListTask
 * whose callback object receives this activity. onResume starts the task again, so the list is
 * requested twice on first launch (onCreate, then onResume) and again each time the screen returns
 * to the front. Deletion runs in DeleteAddressTask: its background step calls UserService and
 * turns the outcome into a status code. Its UI step then either filters the deleted id out of the
 * shared addresses field and refreshes the adapter, or shows an error toast.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.AddressAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.impl.AddressListTask;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseFragmentActivity {

	ListView addressListView;
	AddressAdapter addressAdapter;
	/**
	 * Shared with DeleteAddressTask; a successful delete replaces this field with a new filtered
	 * list instead of editing it, so the adapter has to be handed the new list each time.
	 */
	List<Address> addresses = new ArrayList<Address>( );
	boolean pickMode = false;
	boolean enabled = true;
	private View actionBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_manage_address );
		// Kept so bindListeners can find the add button inside the custom action-bar layout; it
		// must be assigned before bindListeners runs.
		actionBarView = setupActionBarWithLayout( ResourceUtils.getText( this, R.string.menu_manage_address ), R.layout.action_bar_address, false );
		// Only the presence of the key matters; any value, even false, turns pick mode on.
		if ( getIntent( ).hasExtra( "pickAddress" ) )
			pickMode = true;
		setupListView( );
		bindListeners( );
		loadAddresses( );
	}
	
	/**
	 * The adapter is created only once; it starts with the current addresses list, which is empty
	 * until a load completes.
	 */
	private void setupListView( ) {
		if ( addressAdapter == null )
			addressAdapter = new AddressAdapter( this );
		addressListView = ( ListView )findViewById( R.id.lvAddress );
		addressAdapter.replaceAddresses( addresses );
		addressListView.setAdapter( addressAdapter );
	}
	
	/**
	 * Must run after setupListView, because addressListView is only assigned there; each listener
	 * gets this activity.
	 */
	private void bindListeners( ) {
		actionBarView.findViewById( R.id.btnAddAddress ).setOnClickListener( new AddressListClickListener( this ) );
		addressListView.setOnItemClickListener( new AddressItemClickListener( this ) );
		addressListView.setOnItemLongClickListener( new AddressItemLongClickListener( this ) );
	}
	
	final void openManageAddress( ) {
		Intent intent = new Intent( );
		intent.setClass( thisActivity( ), ManageAddressActivity.class );
		startActivity( intent );
	}
	
	/**
	 * A new task is built on every call because an AsyncTask instance can be executed only once;
	 * the request is sent with no fields set.
	 */
	private void loadAddresses( ) {
		AddressListTask addressListTask = new AddressListTask( this, new AddressListCallback( this ) );
		AddressRequest req = new AddressRequest( );
		addressListTask.execute( req );
	}
	
	@Override
	protected void onResume( ) {
		super.onResume( );
		loadAddresses( );
	}
	
	/**
	 * Non-static inner class, so it reads and replaces the enclosing activity's addresses and
	 * adapter; addressToDelete and operateResult are written on the background thread and read in
	 * onPostExecute.
	 */
	class DeleteAddressTask extends AsyncTask<AddressRequest, Void, Integer> {
		private OperateResult operateResult = null;
		private AddressRequest addressToDelete;
		protected Integer doInBackground( AddressRequest... parameters ) {
			return deleteAddress( parameters );
		}
		
		protected void onPostExecute( Integer result ) {
			handleDeleteResult( result );
		}
		
		/**
		 * Only the first request is used. An exception becomes the code from ErrorCodeMapper; a
		 * non-null result whose success string is true gives STATUS_SUCCESS; a null result or any
		 * other success value gives STATUS_FAILED.
		 */
		protected Integer deleteAddress( AddressRequest... parameters ) {
			addressToDelete = parameters[ 0 ];
			try {
				operateResult = UserService.getInstance( thisActivity( ) ).deleteAddress( addressToDelete );
			}
			catch (Exception e) {
				return ErrorCodeMapper.toErrorCode( e );
			}
			if ( operateResult != null && isTrueString( operateResult.getSuccess( ) ) )
				return AppConstants.STATUS_SUCCESS;
			else 
				return AppConstants.STATUS_FAILED;
		}
		
		protected void handleDeleteResult( Integer result ) {
			if ( result.equals( AppConstants.STATUS_SUCCESS ) ) {
				showLongToast( ResourceUtils.getText( AddressListActivity.this, R.string.address_delete_success ) );
				// Keeps every address whose id differs from the deleted one; for example ids [1,
				// 2, 3] with 2 deleted leave [1, 3].
				List<Address> newAddresses = new ArrayList<Address>( );
				for ( Address a : addresses ) {
					if ( !a.getId( ).equals( addressToDelete.getId( ) ) )
						newAddresses.add( a );
				}
				addresses = newAddresses;
				addressAdapter.replaceAddresses( addresses );
				addressAdapter.notifyDataSetChanged( );
			}
			else {
				// With a network connection, the server's own message is shown when one is
				// present, otherwise the generic failure text; without a network, the net_closed
				// text is shown instead.
				if ( NetworkUtil.isNetworkAvailable( thisActivity( ) ) ) {
					if ( operateResult != null && operateResult.hasExpMsg( ) ) {
						showLongToast( operateResult.getExpText( ) );
					}
					else {
						showLongToast( ResourceUtils.getText( AddressListActivity.this, R.string.address_delete_failure ) );
					}
				}
				else {
					if ( thisActivity( ) != null )
						DialogUtil.showToast( thisActivity( ), ResourceUtils.getText( thisActivity( ), R.string.net_closed ) );
				}
			}
		}
	}
	
	/**
	 * Inside DeleteAddressTask, this would refer to the task, so the activity is reached through
	 * this helper.
	 */
	private Activity thisActivity( ) {
		return this;
	}
	
}
