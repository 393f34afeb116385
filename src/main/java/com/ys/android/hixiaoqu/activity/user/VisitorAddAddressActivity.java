/*
 * A form for creating a delivery address: name, phone, SMS verification code, a region picked
 * through SelectProvinceActivity, a detail line and a default-address switch. On save the input is
 * checked in a fixed order. A user with a stored token sends the address to the server through
 * AddAddressTask; anyone else has it written through VisitorAddressDao. Both paths finish the
 * activity, and each sets OrderStatus.ADDRESS_SAVED as the result code only under its own
 * condition.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constant.OrderStatus;
import com.ys.android.hixiaoqu.db.VisitorAddressDao;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.VisitorAddress;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.AddAddressTask;
import com.ys.android.hixiaoqu.task.impl.AuthCheckTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 非注册用户新增收货地址
 */

public class VisitorAddAddressActivity extends BaseFragmentActivity {

	private EditText   nameEdit;
	private EditText   phoneEdit;
	private EditText validateCodeEdit;
	private EditText   addressDetailEdit;

	private Button     getValidateButton;

	private Button     saveButton;
	private View       addressSelectView;

	/**
	 * Two icons make up one switch: exactly one is visible, and tapping the visible one shows the
	 * other and toggles defaultAddress.
	 */
	private ImageView  switchOpenIcon;
	private ImageView  switchCloseIcon;

	private TextView   addressPCDText;

	/**
	 * Filled only from the picker result in onActivityResult; cityId is the only one that
	 * validateInput requires.
	 */
	private String     provinceId;
	private String     provinceName;
	private String     cityId;
	private String     cityName;
	private String     districtId;
	private String     districtName;
	private boolean    defaultAddress            = false;

	/**
	 * Comes from the "need_value_feedback" extra; only the local save path reads it.
	 */
	private boolean    needValueFeedback         = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_add_address);
		setupActionBarWithLayout("新建收货地址", R.layout.action_bar_add_address,
				false);

		needValueFeedback = getIntent().getBooleanExtra("need_value_feedback",
				false);
		initViews();
		setListeners();
	}

	/**
	 * 查找各个控件并初始化部分状态、图片等
	 */
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.etUserName);
		phoneEdit = (EditText) findViewById(R.id.etMobile);
		validateCodeEdit = (EditText) findViewById(R.id.etValidateCode);
		addressDetailEdit = (EditText) findViewById(R.id.etAddressDetail);

		switchOpenIcon = (ImageView) findViewById(R.id.iv_switch_open);
		switchCloseIcon = (ImageView) findViewById(R.id.iv_switch_close);

		getValidateButton = (Button) findViewById(R.id.btnGetValidate);

		addressSelectView = findViewById(R.id.addressSelect);
		addressPCDText = (TextView) findViewById(R.id.addressPCD);

		saveButton = (Button) findViewById(R.id.btnSave);

		// The timer comes from the HiXiaoQuApplication singleton, so this button is bound to a
		// timer shared beyond this screen.
		HiXiaoQuApplication.getInstance().getValidateCodeTimer()
				.bindButton(getValidateButton);

		// Starts with the switch off, so a new address is not the default unless the user turns it
		// on.
		updateDefaultSwitch(false);
	}

	/**
	 * 设定各个控件的触发逻辑
	 */
	private void setListeners() {
		getValidateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startValidateCode();
			}

		});

		addressSelectView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openAddressSelect();
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only valid input is saved; a stored user token chooses the server path, and
				// otherwise the address stays on the device.
				if (validateInput()) {
					if (AppUtils.hasUserToken(getActivityContext())) {
						submitAddress();
					} else {
						saveAddressLocally();
					}
				}
			}
		});

		switchOpenIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDefaultSwitch(false);
			}
		});

		switchCloseIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDefaultSwitch(true);
			}
		});
	}

	/**
	 * 修改默认地址的开关状态
	 * 
	 * @param isDefaultAddr
	 *            true: 设置为默认地址; false:设置为非默认地址
	 */
	private void updateDefaultSwitch(boolean isDefaultAddr) {
		defaultAddress = isDefaultAddr;
		if (defaultAddress) {
			switchOpenIcon.setVisibility(View.VISIBLE);
			switchCloseIcon.setVisibility(View.GONE);
		} else {
			switchCloseIcon.setVisibility(View.VISIBLE);
			switchOpenIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证用户输入和必填字段是否OK
	 * 
	 * @return true -- 用户输入值符合规则，或为必填项填写了值
	 */
	final boolean validateInput() {
		// Checks run in order and stop at the first failure, which shows one toast: name, phone
		// (blank or not a mobile number), code, city, then detail. For example, a filled name with
		// an empty phone shows is_not_available_number, and the code field is never checked.
		// districtId is not required.
		boolean isValid = false;
		if (StringUtils.isBlank(nameEdit.getText())) {
			showToast(ResourceUtils.getText(this,R.string.address_empty_username));
		} else if (StringUtils.isBlank(phoneEdit.getText())
				|| !this.isPhoneValid()) {
			showToast(ResourceUtils.getText(this,R.string.is_not_available_number));
		} else if (StringUtils.isBlank(validateCodeEdit.getText())) {
			showToast(ResourceUtils.getText(getActivityContext(), R.string.address_input_validate_code));
		} else if (StringUtils.isEmpty(cityId)) {
			showToast(ResourceUtils.getText(getActivityContext(), R.string.address_empty_city));
		} else if (StringUtils.isBlank(addressDetailEdit.getText())) {
			showToast(ResourceUtils.getText(this,R.string.address_empty_address));
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 将注册用户的地址提交到服务器
	 */
	final void submitAddress() {
		AddAddressTask submitAddressTask = new AddAddressTask(
				getActivityContext(), new ResultCallback<OperateResult>() {

					@Override
					public void onFailure(Integer errorCode, OperateResult result) {
						// On failure the screen stays open with the input intact, so saving can be
						// retried.
						showToast("保存地址失败，请重试");
					}

					@Override
					public void onSuccess(OperateResult response) {
						if (response != null) {
							// The result code is set only for a non-null response, but the screen
							// finishes in both cases.
							setResult(OrderStatus.ADDRESS_SAVED.intValue());
						}
						getActivityContext().finish();
					}

				});

		AddressRequest request = buildAddressParams();

		submitAddressTask.execute(request);
	}

	/**
	 * 构造地址参数，用来给地址的POST方法调用
	 */
	private AddressRequest buildAddressParams() {
		
		AddressRequest params = new AddressRequest();

		params.setAddress(addressDetailEdit.getText().toString());

		// The flag is sent as the string "True" or "False".
		if (defaultAddress) {
			params.setIsDefault("True");
		} else {
			params.setIsDefault("False");
		}
		params.setName(nameEdit.getText().toString());
		params.setPhone(phoneEdit.getText().toString());
		params.setProvinceId(provinceId);
		params.setCityId(cityId);
		params.setDistrictId(districtId);
		params.setValidateCode(validateCodeEdit.getText().toString());
		
		params.setLocation(AppPreferences.getUserLocation(getActivityContext()));

		return params;
	}

	/**
	 * 
	 * 如果用户是遊客，将其地址保存到本地数据库
	 */
	final void saveAddressLocally() {
		VisitorAddressDao dao = new VisitorAddressDao(
				getActivityContext());
		dao.saveAddress(buildVisitorAddress());

		// The result code is set only when the caller asked for it through need_value_feedback;
		// otherwise the activity just finishes.
		if (needValueFeedback) {
			setResult(OrderStatus.ADDRESS_SAVED.intValue());
		}
		getActivityContext().finish();
	}

	/**
	 * 构造访客地址，用来给本地数据库插入使用
	 */
	private VisitorAddress buildVisitorAddress() {

		// The local record carries the contact fields, district id and name, the detail line, the
		// default flag, and the current time in milliseconds.
		VisitorAddress address = new VisitorAddress();

		address.setVisitorName(nameEdit.getText().toString());
		address.setPhone(phoneEdit.getText().toString());
		address.setDistrictId(districtId);
		address.setDistrictName(districtName);
		address.setAddress(addressDetailEdit.getText().toString());

		if (defaultAddress) {
			address.setIsDefault("True");
		} else {
			address.setIsDefault("False");
		}

		address.setTime(System.currentTimeMillis());
		return address;
	}

	/**
	 * 开始发送验证码到目标手机号
	 */
	final void startValidateCode() {
		// The shared timer starts before the request is sent, whatever its outcome. Both callbacks
		// are empty, so success and failure look the same on this screen.
		HiXiaoQuApplication.getInstance().getValidateCodeTimer().start();
		AuthCheckTask task = new AuthCheckTask(
				getActivityContext(), new ResultCallback<String>() {

					@Override
					public void onFailure(Integer errorCode, OperateResult result) {

					}

					@Override
					public void onSuccess(String response) {
					}
				});

		ShopDetailRequest request = new ShopDetailRequest();
		request.setAvatarUrl(phoneEdit.getText().toString());

		task.execute(request);
	}

	/**
	 * 判断输入的手机号码是否合法
	 */
	final boolean isPhoneValid() {

		// Returns false for null text; otherwise StringUtils.isMobileNumber decides.
		if (phoneEdit.getText() == null){
			return false;
		}else {
			return StringUtils.isMobileNumber(phoneEdit.getText().toString());
		}

	}

	/**
	 * 打开收货地址选择列表
	 */
	final void openAddressSelect() {
		Intent intent = new Intent();
		intent.setClass(getActivityContext(), SelectProvinceActivity.class);
		intent.putExtra("address_level",
				SelectProvinceActivity.ADDRESS_LEVEL_PROVINCE);
		// Opens the picker at province level; the chained picker screens send all six region
		// extras back here once a district is tapped.
		startActivityForResult(intent, 1027);
	}

	final Activity getActivityContext() {
		return this;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1027 is not checked, so any OK result overwrites all six region fields. The
		// label joins the names with no separator: province "P", city "C" and district "D" give
		// "PCD". Without a district name, only province and city are joined. The detail field gets
		// the same text, which replaces anything typed there earlier.
		if (resultCode == RESULT_OK) {
			provinceId = data.getStringExtra("provinceId");
			provinceName = data.getStringExtra("provinceName");
			cityId = data.getStringExtra("cityId");
			cityName = data.getStringExtra("cityName");
			districtId = data.getStringExtra("districtId");
			districtName = data.getStringExtra("districtName");

			if (!StringUtils.isEmpty(districtName)) {
				addressPCDText.setText(provinceName + cityName + districtName);
				addressDetailEdit.setText(provinceName + cityName
						+ districtName);
			} else {
				addressPCDText.setText(provinceName + cityName);
				addressDetailEdit.setText(provinceName + cityName);
			}
		}
	}
}
