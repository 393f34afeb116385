/*
 * Lets the user claim a shop: onCreate reads the shop id from the intent and wires the action bar
 * home button and the submit button to listener objects bound to this activity. submit checks the
 * trimmed reason, packs the user id, shop id and reason into a ShopDetailRequest and runs
 * ReportShopTask, whose result goes to ClaimShopCallback.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.ReportShopTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 认领店铺"shopId"：填写理由后提交到服务端（ReportShopTask），成功后关闭（ClaimShopCallback）。
 */
public class ClaimShopActivity extends BaseFragmentActivity {

	/**
	 * Kept so that submit can hand the activity as context to the toast text, the preferences and
	 * the task.
	 */
	Context context;
	private String shopId;
	private EditText reasonEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_claim_shop);
		context = this;
		// getStringExtra gives null when the extra is missing, and that null is then sent as is in
		// the request's ids.
		shopId = getIntent().getStringExtra("shopId");
		setupActionBar(ResourceUtils.getText(this, R.string.claim_shop), true, false)
				.findViewById(android.R.id.home).setOnClickListener(new ClaimShopBackClickListener(this));
		reasonEdit = (EditText) findViewById(R.id.etClaimReason);
		findViewById(R.id.btnClaimSubmit).setOnClickListener(new ClaimShopSubmitListener(this));
	}

	/**
	 * The reason is required; the user id and the shop id go in the request's ids, the reason in
	 * its avatar-url field, as ShopService.reportShop reads them.
	 */
	final void submit() {
		String reason = reasonEdit.getText().toString().trim();
		// Trimming first means a reason of only spaces is rejected with the toast and nothing is
		// sent.
		if (StringUtils.isEmpty(reason)) {
			showToast(ResourceUtils.getText(context, R.string.claim_shop_reason_empty));
			return;
		}
		ShopDetailRequest request = new ShopDetailRequest();
		request.setIds(new String[] { AppPreferences.getUserId(context), shopId });
		request.setAvatarUrl(reason);
		new ReportShopTask(context, new ClaimShopCallback(this)).execute(request);
	}

	/**
	 * Finishes without setting a result.
	 */
	final void handleBack() {
		finish();
	}
}
