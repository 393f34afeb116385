/*
 * Collects how an order ships and returns it to the caller. There are two ways: seller delivery
 * with a predicted number of days (type 0) or express with a company and tracking number (type 1).
 * onCreate binds the views, attaches click listeners that receive this activity, and then selects
 * seller delivery as the default. The chosen express company comes back through onActivityResult,
 * which stores its name and code and shows the name. isValid checks only the fields the current
 * type needs, and returnResult packs those fields into the result intent and finishes.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 物流信息
 */
public class EditLogisticsActivity extends BaseFragmentActivity {

	/** 卖家发货 */
	private View deliveryBySellerView;

	/** 一日达 */
	View oneDayView;

	/** 两日达 */
	View twoDayView;

	/** 两日以上 */
	View threeDayView;

	/** 使用快递 */
	private View byExpressView;

	/** 选择快递公司 */
	private View selectCompanyView;

	private EditText orderIdInput;

	/** 确认 */
	private Button confirmButton;

	/** 发货方式：0 卖家发货，1 快递 */
	private int deliveryType;

	/** 承运企业代码 */
	private String expressCompanyCode;

	private String expressCompanyName;

	private Intent intent;

	/**
	 * Zero means no day option has been picked, and isValid rejects seller delivery while it stays
	 * zero.
	 */
	int predictDays = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		setupActionBar(ResourceUtils.getText(this.asActivity(),
				R.string.title_logictics), true, false);

		loadIntent();
		bindViews();
		bindListeners();
		// Runs after bindViews because setDeliveryType changes the check icons of the bound rows.
		selectDefaultDelivery();
	}

	private void loadIntent() {
		intent = getIntent();
	}

	private void bindViews() {
		deliveryBySellerView = findViewById(R.id.delivery_by_seller);
		oneDayView = findViewById(R.id.delivery_oneday);
		twoDayView = findViewById(R.id.delivery_twoday);
		threeDayView = findViewById(R.id.delivery_threeday);
		byExpressView = findViewById(R.id.delivery_by_express);
		selectCompanyView = findViewById(R.id.selectCampany);
		confirmButton = (Button) findViewById(R.id.confirm);
		orderIdInput = (EditText) findViewById(R.id.orderId);
	}

	private void bindListeners() {
		deliveryBySellerView
				.setOnClickListener(new LogisticsModeZeroClickListener(this));
		// One listener instance serves all three day rows.
		LogisticsDeliveryDayClickListener deliveryDayListener = new LogisticsDeliveryDayClickListener(
				this);
		oneDayView.setOnClickListener(deliveryDayListener);
		twoDayView.setOnClickListener(deliveryDayListener);
		threeDayView.setOnClickListener(deliveryDayListener);
		byExpressView
				.setOnClickListener(new LogisticsModeOneClickListener(this));
		selectCompanyView
				.setOnClickListener(new LogisticsCompanyPickClickListener(this));
		confirmButton.setOnClickListener(new LogisticsSaveClickListener(this));
	}

	/**
	 * Only the current type's fields are sent; type 0 with two days gives delivery_type_of_order=0
	 * and delivery_predictdays=2 and no express extras. Validity is not checked here.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("delivery_type_of_order", this.deliveryType);
		if (this.deliveryType == 0) {
			intent.putExtra("delivery_predictdays", predictDays);
		} else {
			intent.putExtra("express_company_code", this.expressCompanyCode);
			intent.putExtra("express_company_name", this.expressCompanyName);
			intent.putExtra("delivery_order_no", this.orderIdInput.getText()
					.toString());
		}
		this.setResult(Activity.RESULT_OK, intent);
		this.asActivity().finish();
	}

	final boolean isValid() {
		// Each clause applies to one type only. Type 0 needs a non-zero day count, while type 1
		// needs a non-blank company code and a non-empty order number. For example, type 1 with a
		// company but an empty order field is false, and a type other than 0 or 1 passes every
		// clause.
		return (this.deliveryType != 0 || this.predictDays != 0)
				&& (this.deliveryType != 1 || !StringUtils
						.isBlank(this.expressCompanyCode))
				&& (this.deliveryType != 1 || !StringUtils
						.isEmpty(this.orderIdInput.getText()));
	}

	/**
	 * Only the type and icons change; day count and company survive switching back and forth. Any
	 * non-zero value checks the express row.
	 */
	void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
		if (this.deliveryType == 0) {
			checkView(this.deliveryBySellerView);
			uncheckView(this.byExpressView);
		} else {
			checkView(this.byExpressView);
			uncheckView(this.deliveryBySellerView);
		}
	}

	private void selectDefaultDelivery() {
		setDeliveryType(0);
	}

	/**
	 * Assumes the row is a ViewGroup whose first child is an ImageView, otherwise the casts throw
	 * ClassCastException.
	 */
	void checkView(View view) {
		((ImageView) ((ViewGroup) view).getChildAt(0))
				.setBackgroundResource(R.drawable.ic_checked);
	}

	void uncheckView(View view) {
		((ImageView) ((ViewGroup) view).getChildAt(0))
				.setBackgroundResource(R.drawable.ic_not_checked);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data replaces the company regardless of request or result code; a null
		// intent keeps the previous choice.
		if (data != null) {
			expressCompanyName = data.getStringExtra("express_company_name");
			expressCompanyCode = data.getStringExtra("express_company_code");
			setExpressCompanyName(expressCompanyName);
		}
	}

	/**
	 * 设置快递公司信息
	 * 
	 * @param expressCompanyName
	 */
	private void setExpressCompanyName(String expressCompanyName) {
		((TextView) ((ViewGroup) this.selectCompanyView).getChildAt(1))
				.setText(expressCompanyName);
	}

	final Activity asActivity() {
		return this;
	}

}
