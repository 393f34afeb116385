/*
 * Menu screen whose single delete option echoes the caller's position and type extras back as an
 * OK result, with -1 for any that are missing. Leaving any other way gives RESULT_CANCELED. This
 * screen deletes nothing itself.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ys.android.hixiaoqu.R;

/**
 * 长按一条消息时的菜单（"position"为该消息所在行，"type"为消息类型的序号）。选"删除"时带回
 * "position"和"type"（RESULT_OK），返回时为RESULT_CANCELED。
 */
public class ContextMenu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_menu);
		findViewById(R.id.tvMenuDelete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1))
				.putExtra("type", getIntent().getIntExtra("type", -1)));
		finish();
	}
}
