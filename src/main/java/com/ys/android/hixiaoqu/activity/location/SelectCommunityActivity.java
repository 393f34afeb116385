/*
 * Final step of location setup. It shows communities previously chosen in the stored city as quick
 * picks and hosts SelectCommunityContainer in the placeholder, around a Location read from
 * preferences in initContent. Confirming, by a history tap or by the title when both city and
 * community ids are set, does several things in order. It saves the location to preferences and
 * the history database and sends it to the server in the background. It then clears user info,
 * marks the application as first-launch and initialised, and either closes or starts MainActivity.
 */
package com.ys.android.hixiaoqu.activity.location;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.db.LocationDao;
import com.ys.android.hixiaoqu.fragement.location.SelectCommunityContainer;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

/**
 * 选择小区.
 * 
 * 
 */
public class SelectCommunityActivity extends BaseFragmentActivity {

	/**
	 * 当前选择的城市
	 */
	public Location location;

	private View titleView;

	/**
	 * Used by showHistory to inflate each history entry.
	 */
	private LayoutInflater inflater;

	/**
	 * Public so other components can read or replace the location; confirmSelection saves
	 * whichever object is set when it runs.
	 */
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location loc) {
		this.location = loc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained before initContent, since showHistory inflates its entries with it.
		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.activity_select_community);
		// The title is the stored city name, a comma and the page title.
		titleView = setupActionBarWithLayout(getCurrentCityName()
				+ ","
				+ ResourceUtils.getText(this, R.string.title_activity_select_community),
				R.layout.action_bar_select_community, false);
		initContent();
        bindTitleClick();
	}

	/**
	 * 获取当前选择的城市名称
	 */
	private String getCurrentCityName() {
		Location l = AppPreferences.getUserLocation(this);
		// Empty when nothing is stored, so the title then starts with the bare comma.
		return l != null ? l.getCityName() : "";
	}
	
	 private void bindTitleClick() {
			
			titleView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// The title acts as the confirm button and needs both a city id and a
					// community id; otherwise it only shows a toast.
					if(!StringUtils.isBlank(location.getCityId()) && !StringUtils.isBlank(location.getCommunityId())){
						confirmSelection();
					}else{
						showLongToast(ResourceUtils.getText(SelectCommunityActivity.this, R.string.must_select_community));
					}
				}
			});
		}

	/**
	 * 进入应用
	 */
	public void confirmSelection() {
		// Preferences and the history database are written before the server update, so the local
		// choice stands even if that update fails.
		AppPreferences.saveUserLocation(this, location);
		this.saveHistory(location);
        
		// The empty string matters: hasValidParam rejects only a missing or null first argument,
		// and in that case the update is skipped yet success is reported.
		new UpdateLocationTask(this).execute("");
		
		//清空用户信息
		AppUtils.clearUserInfo(this);
		
		HiXiaoQuApplication.getInstance().setFirstLaunch(true);
		HiXiaoQuApplication.getInstance().setInitialized(true);

		// With the main screen already open this screen only closes; otherwise MainActivity is
		// started before finishing.
		if (HiXiaoQuApplication.getInstance().getTempActivity() != null) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(SelectCommunityActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void saveHistory(Location location) {
		
		if(location != null){
			// Null is ignored; otherwise the location becomes history for showHistory.
			LocationDao.getInstance(this).saveLocation(location);
		}
		
	}

	private void initContent() {
		// Loaded before showHistory, which queries history by this location's city id.
		this.location = AppPreferences.getUserLocation(this);
		// 显示历史小区
		showHistory();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace swaps out any fragment already in the placeholder.
		transaction.replace(R.id.flPlaceHolder, new SelectCommunityContainer());
		transaction.commit();
	}

	private void showHistory() {
		LinearLayout scrollView = (LinearLayout) findViewById(R.id.llHistory);
	
		List<Location> locations = LocationDao.getInstance(this).getLocationsByCityId(this.location.getCityId());
	
		// With no history the row is hidden and the loop adds nothing.
		if(locations.size() == 0){
			scrollView.setVisibility(View.GONE);
		}
		
		int i = 0;
		for (final Location location : locations) {

			Community community = new Community();
			community.setId(location.getCommunityId());
			community.setName(location.getCommunityName());

			TextView txt = (TextView) inflater.inflate(
					R.layout.history_community_item, null, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so the gap is 10 px whatever the screen density.
			params.leftMargin = 10;
			txt.setLayoutParams(params);
			txt.setText(location.getCommunityName());
			txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
		        	// The loop variable shadows the field, so the qualified this targets the
		        	// edited location; only community id, name and coordinates are copied, keeping
		        	// its city.
		        	SelectCommunityActivity.this.location.setCommunityId(location.getCommunityId());
		        	SelectCommunityActivity.this.location.setCommunityName(location.getCommunityName());
		        	SelectCommunityActivity.this.location.setLatitude(location.getLatitude());
		        	SelectCommunityActivity.this.location.setLongitude(location.getLongitude());
		        	confirmSelection();
		        }
			});

			// Index i inserts entries in history order ahead of any children llHistory already
			// has.
			scrollView.addView(txt, i);

			i++;

		}

	}
	
	
	/**
	 * Sends the current location to UserService off the main thread and only logs the outcome.
	 */
	class UpdateLocationTask extends AsyncTask<String, Integer, Integer> {

		private Context context;
		
		/**
		 * Stays null when no user is logged in or location is null, and null counts as failure.
		 */
		private OperateResult result = null;

		public UpdateLocationTask(Context context) {
			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... params) {
			return this.updateLocationInBackground(params);
		}
		
		protected Integer updateLocationInBackground(String... params) {
			// Starts as success. A logged-in update answered "TRUE" keeps it, no user leaves
			// result null and turns it into failure, and any exception is mapped to an error code.
			Integer status = AppConstants.STATUS_SUCCESS;
			try {
				if (hasValidParam(params)) {
					if (location != null) {
						
						// Blank ids are only logged; the update is still sent.
						if(StringUtils.isBlank(location.getCityId())){
							Log.d("hixiaoqu", "select location:city is null!");
						}
						
						if(StringUtils.isBlank(location.getCommunityId())){
							Log.d("hixiaoqu", "select location:communityId is null!");
						}
						
						//如果登录了，更新当前登录用户社区信息，未登录不作更新。
						if(AppUtils.getUserInfo(context) != null){
						  result = UserService.getInstance(context).updateLocation(location);
						}
					} 
					// Lowercasing makes "True", "true" and "TRUE" all count as success.
					if (result == null
							|| !result.getSuccess().toLowerCase()
									.equals("True".toLowerCase())) {
						status = AppConstants.STATUS_FAILED;
					}
				}
			} catch (Exception e) {
				status = ErrorCodeMapper.toErrorCode(e);
			}
			return status;
		}

		public boolean hasValidParam(String... params) {
			return params.length > 0 && params[0] != null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			logUpdateResult(result);
		}

		protected void logUpdateResult(Integer result) {
			if (result.equals(AppConstants.STATUS_SUCCESS)) {
				Log.d("hixiaoqu", "update location success!");
			} else {
				Log.d("hixiaoqu", "update location failure!");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
