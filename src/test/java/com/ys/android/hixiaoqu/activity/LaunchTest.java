/*
 * Robolectric tests for WelcomeActivity's first run and later runs. The first test checks the
 * 4-page guide and the launcher shortcut broadcast. The second test walks to the last page,
 * presses its button, then starts the activity again in the same test to check that the guide and
 * shortcut are skipped after the first run.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ys.android.hixiaoqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 first-run guide and shortcut. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTheGuideAndAddsAShortcutToItself() {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		ViewPager pager = (ViewPager) welcome.get().findViewById(R.id.welcomePager);
		// The guide has four pages.
		assertEquals(4, pager.getAdapter().getCount());

		// Assumes the shortcut request is the first broadcast the app sends.
		Intent shortcut = shadowOf(welcome.get().getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		// The shortcut's own intent must point back at WelcomeActivity.
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void lastPageButtonOpensSplashAndTheGuideIsNotShownAgain() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcomePager);
		// Page 3 is the fourth and last page, because pages count from 0.
		pager.setCurrentItem(3);
		// Lets the pager finish its pending work on the main looper, so the last page exists as a
		// child before the search below.
		shadowOf(Looper.getMainLooper()).idle();
		View button = null;
		// ViewPager keeps neighbouring pages as children too, and each page holds a
		// btnWelcomeLogin, so the visible one is chosen rather than the first one found.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View candidate = pager.getChildAt(i).findViewById(R.id.btnWelcomeLogin);
			if (candidate.getVisibility() == View.VISIBLE) {
				button = candidate;
			}
		}

		button.performClick();

		// The press must close the guide and start SplashActivity.
		assertTrue(welcome.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Counted before the second launch, so the final check proves that no new shortcut
		// broadcast was sent.
		int broadcasts = shadowOf(welcome.getApplication()).getBroadcastIntents().size();
		// A second launch in the same test sees the state left by the first run. It must finish at
		// once and go straight to SplashActivity.
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(broadcasts, shadowOf(again.getApplication()).getBroadcastIntents().size());
	}
}
