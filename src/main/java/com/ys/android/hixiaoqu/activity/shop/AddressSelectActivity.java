package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 地址：显示"latitude"/"longitude"处的地址。"isJustShow"为true时只显示；否则确认后以
 * "pickFromMapAddress"、"pickFromMapLatitude"、"pickFromMapLongitude"返回RESULT_OK。
 */
public class AddressSelectActivity extends BaseFragmentActivity implements
		ResultCallback<String>, View.OnClickListener {

	/**
	 * -1 means no position was passed; the address is then typed in and -1 is returned.
	 */
	private double latitude;
	private double longitude;

	private EditText addressEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		setupActionBar(ResourceUtils.getText2(this, R.string.str_tv_person_address), true, false);

		Intent intent = getIntent();
		latitude = intent.getDoubleExtra("latitude", -1);
		longitude = intent.getDoubleExtra("longitude", -1);

		addressEdit = (EditText) findViewById(R.id.etAddress);
		Button confirmButton = (Button) findViewById(R.id.btnConfirm);
		if (intent.getBooleanExtra("isJustShow", false)) {
			addressEdit.setEnabled(false);
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setOnClickListener(this);
		}

		if (latitude != -1 && longitude != -1) {
			// The location travels as "latitude,longitude" in the summary field, the output format
			// in the owner field and the pois flag in the remark field.
			BaiduShopRequest request = new BaiduShopRequest();
			request.setOwner("json");
			request.setRemark("0");
			request.setSummary(latitude + "," + longitude);
			new ReverseGeocodeRequest(this, this).execute(request);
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
		showLongToast(ResourceUtils.getText2(this, R.string.msg_error_data_capture));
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
			if (result.equals(AppConstants.STATUS_SUCCESS)) {
				callback.onSuccess(address);
			} else {
				callback.onFailure(result, null);
			}
		}
	}
}
