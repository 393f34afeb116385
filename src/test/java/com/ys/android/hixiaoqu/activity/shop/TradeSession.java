package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.HomePlace;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user "u1" (token "tok") in city 7, as LoginTask leaves it, and the steps a user takes between screens. */
public class TradeSession {

	public static Context logIn() {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		user.setMobileNo("13800000000");
		AppUtils.setUserInfo(context, user);
		AppUtils.setCurrentCityId(context, "tok");
		AppPreferences.setUserId(context, "u1");
		AppPreferences.setUserMobile(context, "13800000000");
		HomePlace.save(context, "重庆");
		return context;
	}

	/** Taps OK on the confirmation dialog shown last. */
	public static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that from started for a result, with the intent it passed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(type, open).setup().get();
	}

	/** Waits for done to finish and hands its result back to the screen that started it. */
	public static void handBack(Activity to, Activity done) {
		FakeServer.await(() -> done.isFinishing());
		shadowOf(to).receiveResult(new Intent(to, done.getClass()), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}
}
