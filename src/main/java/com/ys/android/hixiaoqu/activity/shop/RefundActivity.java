/*
 * Refund request screen. It reads an order id and total from the intent, shows the total rounded
 * to cents with the yuan suffix, and wires the submit button to RefundClickListener. submitRefund
 * sends the order id, the full total, the user id and the typed reason through RefundOrderTask,
 * and RefundResultCallback receives the reply.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.data.form.RefundParam;
import com.ys.android.hixiaoqu.task.impl.RefundOrderTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class RefundActivity extends BaseFragmentActivity {

    private EditText reasonEdit;

    private Button submitButton;

    private Intent intent;

    private String orderId;

    private Double orderTotalPrice;

    private TextView totalPriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActionBar("申请退款", true, false);
        setContentView(R.layout.activity_refund);

        readIntentExtras();

        bindViews();

        setupListeners();
    }

    private void readIntentExtras() {
        intent = getIntent();

        orderId = intent.getStringExtra("the_order_id");
        // A missing total defaults to 0. That shows as a zero price and is submitted as "0.0".
        orderTotalPrice = intent.getDoubleExtra("orderTotalPrice", 0);
    }

    private void bindViews() {
        reasonEdit = (EditText) this.findViewById(R.id.reason);
        submitButton = (Button) this.findViewById(R.id.submitBtn);
        totalPriceView = (TextView) this.findViewById(R.id.totalPrice);

        totalPriceView.setText(StringUtils.roundToCents(orderTotalPrice)
                + ResourceUtils.getText(thisActivity(), R.string.yuan));
    }

    private void setupListeners() {
        this.submitButton.setOnClickListener(new RefundClickListener(this));
    }

    /**
     * The amount is always the whole order total. The reason is sent as typed, which may be an
     * empty string.
     */
    final void submitRefund() {
        RefundOrderTask task = new RefundOrderTask(
                thisActivity(), new RefundResultCallback(this));
        RefundParam param = new RefundParam();
        param.setOrderNo(orderId);
        // Double.toString is unrounded, unlike the displayed price. For example, 12.5 is sent as
        // "12.5".
        param.setAmount(orderTotalPrice.toString());
        param.setUserId(AppPreferences.getUserId(thisActivity()));
        param.setReason(reasonEdit.getText().toString());
        task.execute(param);
    }

    /**
     * Gives this activity as an Activity, for building tasks and reading preferences.
     */
    final Activity thisActivity() {
        return this;
    }
}
