package com.ys.android.hixiaoqu.application;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * The one countdown between two validate-code requests. It is held by the application, so it keeps
 * counting when a screen is left; each screen binds its own code button to it. While counting the
 * bound button is unclickable and shows the seconds left.
 */
public class ValidateCodeTimer extends CountDownTimer {

	private static final long COUNTDOWN_MILLIS = 60000;

	private final Context context;

	private Button button;

	ValidateCodeTimer(Context context) {
		super(COUNTDOWN_MILLIS, 1000);
		this.context = context;
	}

	public void bindButton(Button button) {
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (button != null) {
			button.setClickable(false);
			button.setText(millisUntilFinished / 1000 + ResourceUtils.getText(context, R.string.login_second_label));
		}
	}

	@Override
	public void onFinish() {
		if (button != null) {
			button.setText(ResourceUtils.getText(context, R.string.login_resend_validate_code));
			button.setClickable(true);
		}
	}
}
