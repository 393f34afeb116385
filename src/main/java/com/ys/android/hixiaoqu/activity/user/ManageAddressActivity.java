/*
 * Add-or-edit form for an address. When an "addressObject" extra is present, its name, phone,
 * address and default flag prefill the inputs and the matching switch image. The save button in
 * the custom action bar gets a listener that receives this activity, so it can use validateInput,
 * the package-visible fields and the two tasks. UpdateAddressTask and AddAddressTask call
 * UserService in the background, show a toast, and finish the activity on success.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 地址管理　添加新地址界面
 * 
 */
@SuppressLint("DefaultLocale")
public class ManageAddressActivity extends BaseFragmentActivity {

	private View actionBarView;
	EditText userNameInput, mobileInput, addressInput;
	ImageView defaultOpenSwitch, defaultCloseSwitch;
	/**
	 * Stays null when no "addressObject" extra is passed, in which case bindViews leaves the
	 * inputs and switches as laid out.
	 */
	Address address;
	/**
	 * Mirrors which default switch is shown; set from the loaded address in bindViews.
	 */
	boolean isDefault = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		actionBarView = this.setupActionBarWithLayout(ResourceUtils.getText(
				this, R.string.menu_manage_add_address),
				R.layout.action_bar_add_address, false);
		if(getIntent().hasExtra("addressObject")) {
			address = (Address) getIntent().getExtras().get("addressObject");
		}
		bindViews();
		bindListeners();
		
	}

	private void bindViews() {
		userNameInput = (EditText) findViewById(R.id.etUserName);
		mobileInput = (EditText) findViewById(R.id.etMobile);
		addressInput = (EditText) findViewById(R.id.etAddressContent);
		defaultOpenSwitch = (ImageView) findViewById(R.id.iv_switch_open);
		defaultCloseSwitch = (ImageView) findViewById(R.id.iv_switch_close);
		// 地址编辑时 组装数据
		if(address != null) {
			userNameInput.setText(address.getName());
			mobileInput.setText(address.getPhone());
			addressInput.setText(address.getAddress());
			// Case-insensitive match against "true"; any other value shows the close switch and
			// clears isDefault.
			if(address.getIsDefault().toLowerCase().equals("True".toLowerCase())){
				defaultOpenSwitch.setVisibility(View.VISIBLE);
				defaultCloseSwitch.setVisibility(View.GONE);
				isDefault = true;
			}else{
				defaultCloseSwitch.setVisibility(View.VISIBLE);
				defaultOpenSwitch.setVisibility(View.GONE);
				isDefault = false;
			}
		}
	}

	private void bindListeners() {
		actionBarView.findViewById(R.id.btnSave).setOnClickListener(
				new ManageAddressSaveListener(this));
		// The open switch gets ManageAddressDefaultOffListener and the close switch gets
		// ManageAddressDefaultOnListener.
		defaultOpenSwitch.setOnClickListener(new ManageAddressDefaultOffListener(this));
		defaultCloseSwitch
				.setOnClickListener(new ManageAddressDefaultOnListener(this));
	}

	/**
	 * Returns 0 when valid, otherwise the first failing check with a toast. The order is 1 for an
	 * empty name, 2 for an empty mobile, 4 for a number that is neither mobile nor phone format,
	 * and 3 for an empty address. A bad number with an empty address therefore returns 4.
	 */
	final int validateInput() {
		if (StringUtils.isEmpty(userNameInput.getEditableText())) {
			showLongToast(ResourceUtils.getText(this,
					R.string.address_empty_username));
			return 1;
		}

		if (StringUtils.isEmpty(mobileInput.getEditableText())) {
			showLongToast(ResourceUtils.getText(this,
					R.string.address_empty_mobile));
			return 2;
		}
		
		if (!StringUtils.isMobileNumber(mobileInput.getText().toString()) && !StringUtils.isPhoneNumber(mobileInput.getText().toString())) {
			showLongToast(ResourceUtils.getText(this,
					R.string.is_not_available_number));
			return 4;
		}

		if (StringUtils.isEmpty(addressInput.getEditableText())) {
			showLongToast(ResourceUtils.getText(this,
					R.string.address_empty_address));
			return 3;
		}

		return 0;
	}

	class UpdateAddressTask extends AsyncTask<AddressRequest, Void, Integer>{

		@Override
		protected Integer doInBackground(AddressRequest... params) {
            return updateAddress(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showUpdateResult(result);
		}

		/**
		 * Uses only params[0]. An exception is turned into a code by ErrorCodeMapper and returned
		 * directly, while a null result or a success value failing isTrueString yields
		 * STATUS_FAILED.
		 */
		protected Integer updateAddress(AddressRequest... params) {
			AddressRequest request = params[0];
			OperateResult result;
			try {
				result = UserService.getInstance(ManageAddressActivity.this)
						.updateAddress(request);
			} catch (Exception e) {
				return ErrorCodeMapper.toErrorCode(e);
			}
			return result != null && isTrueString(result.getSuccess()) ? AppConstants.STATUS_SUCCESS
					: AppConstants.STATUS_FAILED;
		}

		protected void showUpdateResult(Integer result) {
			// Any code other than STATUS_SUCCESS, including mapped error codes, shows the failure
			// toast and keeps the form open.
			if(result.equals(AppConstants.STATUS_SUCCESS)) {
				// 修改成功 返回上一层页面 并 提示
				showLongToast(ResourceUtils.getText(ManageAddressActivity.this, R.string.address_update_success));
				finish();
			} else {
				showLongToast(ResourceUtils.getText(ManageAddressActivity.this, R.string.address_update_failure));
			}
		}
		
	}
	
	class AddAddressTask extends AsyncTask<AddressRequest, Void, Integer>{

		@Override
		protected Integer doInBackground(AddressRequest... params) {
            return addAddress(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showAddResult(result);
		}

		/**
		 * Follows the same pattern as updateAddress but calls UserService.addAddress.
		 */
		protected Integer addAddress(AddressRequest... params) {
			AddressRequest request = params[0];
			OperateResult result;
			try {
				result = UserService.getInstance(ManageAddressActivity.this)
						.addAddress(request);
			} catch (Exception e) {
				return ErrorCodeMapper.toErrorCode(e);
			}
			return result != null && isTrueString(result.getSuccess()) ? AppConstants.STATUS_SUCCESS
					: AppConstants.STATUS_FAILED;
		}

		protected void showAddResult(Integer result) {
			// Success toasts and finishes the activity; every other code only toasts.
			if(result.equals(AppConstants.STATUS_SUCCESS)) {
				// 添加成功 返回上一层页面 并 提示
				showLongToast(ResourceUtils.getText(ManageAddressActivity.this, R.string.address_add_success));
				finish();
			} else {
				showLongToast(ResourceUtils.getText(ManageAddressActivity.this, R.string.address_add_failure));
			}
		}
		
	}
}
