package com.ys.android.hixiaoqu.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.ys.android.hixiaoqu.FakeServer;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		server.on("GET /system/00/appConfig", "{\"communityIds\":[],\"units\":[],\"discover\":[]}");
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void withoutSavedPlaceLocatesAndSavesIt() {
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.59);
		fix.setLongitude(106.54);
		fix.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Robolectric.buildActivity(SplashActivity.class).setup();
		FakeServer.await(() -> AppPreferences.getUserLocation(context).getLatitude() != 0);

		Location saved = AppPreferences.getUserLocation(context);
		assertEquals(29.59, saved.getLatitude(), 0.0001);
		assertEquals(106.54, saved.getLongitude(), 0.0001);
	}

	@Test
	public void withSavedPlaceOpensHome() {
		Location place = new Location();
		place.setCityId("7");
		place.setCityName("重庆");
		place.setCommunityId("c1");
		place.setCommunityName("小区一");
		place.setLatitude(29.59);
		place.setLongitude(106.54);
		AppPreferences.saveUserLocation(context, place);

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		FakeServer.await(() -> splash.get().isFinishing());

		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		FakeServer.await(() -> server.request("GET /system/00/appConfig") != null);
	}
}
