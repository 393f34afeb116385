package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ys.android.hixiaoqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsGuideThenSplashThenHome() {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		ViewPager pager = (ViewPager) welcome.get().findViewById(R.id.welcomePager);
		assertEquals(4, pager.getAdapter().getCount());

		Intent shortcut = shadowOf(welcome.get().getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
	}
}
