/*
 * Lets the user enter a coupon code, or shows the code already stored in the HiXiaoQuApplication
 * singleton. Which of the two layouts is visible depends only on whether that stored code is
 * non-empty, so the application object is the shared state between this screen and anything else
 * that reads it. bindViews looks up the views and then calls refreshCouponView, and
 * bindClickListeners passes this activity to four listeners for the select, use, change and remove
 * actions.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.CouponCodeItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class SelectCouponCodeActivity extends BaseFragmentActivity {

	private View actionBarView;
	private LinearLayout inputCouponLayout;
	private LinearLayout showCouponLayout;
	private Button selectCouponButton;
	EditText couponCodeEdit;
	private Button useCouponButton;
	private TextView displayCouponText;
	private TextView changeCouponText;
	private TextView removeCouponText;
	private TextView couponCodeText;
	CouponCodeItem couponCodeItem;
	private static final int GONE_VISIBILITY = View.GONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_coupon_code);
		actionBarView = setupActionBarWithLayout(
				ResourceUtils.getText(this, R.string.title_select_couponcode),
				R.layout.action_select_coupon_code, false);
		bindViews();
		bindClickListeners();
	}

	private void bindViews() {
		inputCouponLayout = (LinearLayout) findViewById(R.id.llInputCouponCode);
		showCouponLayout = (LinearLayout) findViewById(R.id.llShowCouponCode);
		couponCodeEdit = (EditText) findViewById(R.id.etCouponCode);
		selectCouponButton = (Button) findViewById(R.id.btnSelectCouponCode);
		useCouponButton = (Button) findViewById(R.id.btnUseCouponCode);
		displayCouponText = (TextView) findViewById(R.id.tvDisplayCouponCode);
		removeCouponText = (TextView) findViewById(R.id.tvRemoveCouponCode);
		changeCouponText = (TextView) findViewById(R.id.tvChangeCouponCode);
		couponCodeText = (TextView) findViewById(R.id.tvCouponCodeText);
		
		
		// Has to come after all of the lookups above, because refreshCouponView touches both
		// layouts and both text views.
		refreshCouponView();
	}

	/**
	 * Reads the stored code each time it is called, so a change made elsewhere in the application
	 * object shows up on the next refresh.
	 */
	private boolean hasCouponCode() {
		return !StringUtils.isEmpty(HiXiaoQuApplication.getInstance()
				.getCouponCode());
	}

	private void bindClickListeners() {
		selectCouponButton.setOnClickListener(new SelectCouponButtonListener(
				this));
		useCouponButton
				.setOnClickListener(new UseCouponButtonListener(this));
		changeCouponText.setOnClickListener(new ChangeCouponButtonListener(this));
		removeCouponText.setOnClickListener(new RemoveCouponButtonListener(this));
	}
	
	
	private void showCouponCode(String code,String displayLabel) {
		couponCodeText.setText(code);
		displayCouponText.setText(displayLabel);
	}
	
	/**
	 * Empties both stored values, so a later refreshCouponView sees no code and switches back to
	 * the input form; it does not redraw the views itself.
	 */
	final void clearCouponCode() {
		HiXiaoQuApplication.getInstance().setCouponCodeText("");
		HiXiaoQuApplication.getInstance().setCouponCode("");
	}

	// Shows the stored coupon code if there is one, otherwise the input form
	final void refreshCouponView() {
		if (hasCouponCode()) {
			inputCouponLayout.setVisibility(GONE_VISIBILITY);
			showCouponLayout.setVisibility(View.VISIBLE);
			String couponCode = HiXiaoQuApplication.getInstance().getCouponCode();
			// The stored coupon text goes into couponCodeText and the coupon code into
			// displayCouponText, following showCouponCode's (code, displayLabel) parameter order.
			showCouponCode(HiXiaoQuApplication.getInstance().getCouponCodeText(), couponCode);
		} else {
			inputCouponLayout.setVisibility(View.VISIBLE);
			showCouponLayout.setVisibility(GONE_VISIBILITY);
		}
	}
	
}
