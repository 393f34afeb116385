package com.ys.android.hixiaoqu.activity;

import android.content.Context;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		Context context = RuntimeEnvironment.getApplication();
		Location place = new Location();
		place.setCityId("7");
		place.setCityName("重庆");
		place.setCommunityId("c1");
		place.setCommunityName("小区一");
		place.setLatitude(29.59);
		place.setLongitude(106.54);
		AppPreferences.saveUserLocation(context, place);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void homeShowsTheSavedCity() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView city = (TextView) main.get().findViewById(R.id.tvHomeCity);
		assertEquals("重庆", city.getText().toString());
	}
}
