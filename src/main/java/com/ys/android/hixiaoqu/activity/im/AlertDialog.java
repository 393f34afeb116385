/*
 * Activity used as a confirm dialog. onCreate fills the title and message from extras and wires
 * both buttons to one click handler. That handler sets a result only for OK and then always
 * finishes.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;

/**
 * 对话框样式的确认界面：显示"title"和"msg"，"cancel"为true时另有取消按钮。点确定时把"position"原样带回
 * （RESULT_OK），取消或返回时为RESULT_CANCELED。
 */
public class AlertDialog extends Activity implements View.OnClickListener {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		// Is -1 when the caller passes no position; it is returned unchanged on OK.
		position = intent.getIntExtra("position", -1);
		((TextView) findViewById(R.id.tvAlertTitle)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.tvAlertMessage)).setText(intent.getStringExtra("msg"));
		findViewById(R.id.btnAlertOk).setOnClickListener(this);
		View cancel = findViewById(R.id.btnAlertCancel);
		cancel.setOnClickListener(this);
		cancel.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Cancel sets no result, so the caller sees RESULT_CANCELED, the same as pressing back.
		if (v.getId() == R.id.btnAlertOk) {
			setResult(RESULT_OK, new Intent().putExtra("position", position));
		}
		finish();
	}
}
