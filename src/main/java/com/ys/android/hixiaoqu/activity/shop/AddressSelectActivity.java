package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.BaiduMapService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 地址：在地图上显示"latitude"/"longitude"处及其地址。"isJustShow"为true时只显示；否则可在地图上
 * 点选地点（MapPoiListener），或修改地址后确认，以"pickFromMapAddress"、"pickFromMapLatitude"、
 * "pickFromMapLongitude"返回RESULT_OK。未给位置时先定位当前位置。
 */
public class AddressSelectActivity extends BaseFragmentActivity implements
		ResultCallback<String>, View.OnClickListener, BDLocationListener {

	/**
	 * The open address screen, for its map handlers (MapPoiListener, ReverseGeocodeTask).
	 */
	static AddressSelectActivity instance;
	static Context context;

	/**
	 * -1 means no position is known; the address is then typed in and -1 is returned.
	 */
	private double latitude;
	private double longitude;

	private EditText addressEdit;
	private MapView mapView;

	/**
	 * Shown while the current place is located; cancelling it closes the screen
	 * (AddressSelectCancelListener).
	 */
	Dialog locationDialog;
	private LocationClient locationClient;

	/**
	 * True while an address is looked up; MapPoiListener ignores taps on the map meanwhile.
	 */
	boolean selectingPoi;

	/**
	 * Cleared when a place's confirm dialog is cancelled (CancelDialogListener) and once a picked
	 * place's lookup is sent (ReverseGeocodeTask).
	 */
	boolean loading;
	boolean enabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		setContentView(R.layout.activity_address_select);
		setupActionBar(ResourceUtils.getText(this, R.string.str_tv_person_address), true, false);

		Intent intent = getIntent();
		latitude = intent.getDoubleExtra("latitude", -1);
		longitude = intent.getDoubleExtra("longitude", -1);

		addressEdit = (EditText) findViewById(R.id.etAddress);
		mapView = (MapView) findViewById(R.id.mapView);
		Button confirmButton = (Button) findViewById(R.id.btnConfirm);
		boolean justShow = intent.getBooleanExtra("isJustShow", false);
		if (justShow) {
			addressEdit.setEnabled(false);
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setOnClickListener(this);
			mapView.regMapViewListener(new MapPoiListener(this));
		}

		if (latitude != -1 && longitude != -1) {
			showPlace();
		} else if (!justShow) {
			startLocation();
		}
	}

	/**
	 * Centres the map on the position and looks up its address.
	 */
	private void showPlace() {
		mapView.setCenter(new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)));
		// The location travels as "latitude,longitude" in the summary field, the output format
		// in the owner field and the pois flag in the remark field.
		BaiduShopRequest request = new BaiduShopRequest();
		request.setOwner("json");
		request.setRemark("0");
		request.setSummary(latitude + "," + longitude);
		new ReverseGeocodeRequest(this, this).execute(request);
	}

	private void startLocation() {
		locationDialog = ProgressDialog.show(this, null, ResourceUtils.getText(this, R.string.gps_locating),
				true, true, new AddressSelectCancelListener(this));
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * A fix shows the current place; without one the address is typed in.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		locationDialog.dismiss();
		locationClient.stop();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			showPlace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("pickFromMapAddress", addressEdit.getText().toString());
		data.putExtra("pickFromMapLatitude", latitude);
		data.putExtra("pickFromMapLongitude", longitude);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onSuccess(String address) {
		if (address != null) {
			addressEdit.setText(address);
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		showLongToast(ResourceUtils.getText(this, R.string.msg_error_data_capture));
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		if (instance == this) {
			instance = null;
			context = null;
		}
		super.onDestroy();
	}

	/**
	 * Looks up the address of the first request's location off the UI thread and reports to the
	 * callback on the UI thread.
	 */
	class ReverseGeocodeRequest extends AsyncTask<BaiduShopRequest, Integer, Integer> {
		private Context context;
		private ResultCallback<String> callback;
		private String address;

		ReverseGeocodeRequest(Context context, ResultCallback<String> callback) {
			this.context = context;
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			selectingPoi = true;
		}

		@Override
		protected Integer doInBackground(BaiduShopRequest... params) {
			try {
				address = BaiduMapService.getInstance(context).reverseGeocode(params[0]);
			} catch (Exception e) {
				return ErrorCodeMapper.toErrorCode(e);
			}
			return AppConstants.STATUS_SUCCESS;
		}

		@Override
		protected void onPostExecute(Integer result) {
			selectingPoi = false;
			if (result.equals(AppConstants.STATUS_SUCCESS)) {
				callback.onSuccess(address);
			} else {
				callback.onFailure(result, null);
			}
		}
	}
}
