/*
 * Robolectric tests for SplashActivity's routing. With no saved place, it gets a GPS fix, asks the
 * geocoder for the city name, posts that name to /city/trans and saves the returned id with the
 * fix. If that post fails, it goes to city selection; with a saved place, it goes straight home.
 * setUp starts a FakeServer that already answers the app config request, and CityGeocoder replaces
 * the platform geocoder in the tests that need a city name.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.view.View;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.HomePlace;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 start and auto-locate the community. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		// Answers the config request with empty lists, so each test only adds the answers it
		// needs.
		server.on("GET /system/00/appConfig", "{\"communityIds\":[],\"units\":[],\"discover\":[]}");
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Android's geocoder names the city of every place (Robolectric's own keeps its answers per instance). */
	@Implements(Geocoder.class)
	public static class CityGeocoder {

		/**
		 * Reports a geocoder as available.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("重庆市");
			return Collections.singletonList(address);
		}
	}

	/** Gives the device a GPS fix. */
	public static void fixAt(Context context, double latitude, double longitude) {
		// Becomes the GPS provider's last known location through Robolectric's LocationManager
		// shadow, stamped with the current time.
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void withoutSavedPlaceLocatesTheCitySavesItAndOpensHome() {
		// The server maps the city name to id "7".
		server.on("POST /city/trans", "{\"id\":\"7\"}");
		fixAt(context, 29.59, 106.54);

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The auto-locating label must be showing right after setup, before the lookup finishes.
		assertEquals(View.VISIBLE, splash.get().findViewById(R.id.tvAutoLocating).getVisibility());
		FakeServer.await(() -> splash.get().isFinishing());

		// The posted name is the geocoder's locality.
		assertTrue(server.request("POST /city/trans").contains("\"name\":\"重庆市\""));
		Location saved = AppPreferences.getUserLocation(context);
		// The saved place combines three sources: the id from the server, the name from the
		// geocoder and the coordinates from the fix, checked within 0.0001.
		assertEquals("7", saved.getCityId());
		assertEquals("重庆市", saved.getCityName());
		assertEquals(29.59, saved.getLatitude(), 0.0001);
		assertEquals(106.54, saved.getLongitude(), 0.0001);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void aFailedCityLookupLeadsToChoosingTheCity() {
		// A 500 answer for the city lookup.
		server.on("POST /city/trans", 500, "{}");
		fixAt(context, 29.59, 106.54);

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Requires the lookup request as well as finishing, so an early finish without trying the
		// lookup would not satisfy the wait.
		FakeServer.await(() -> server.request("POST /city/trans") != null && splash.get().isFinishing());
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void withSavedPlaceOpensHome() {
		HomePlace.save(context, "重庆");

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		FakeServer.await(() -> splash.get().isFinishing());

		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Even after routing home, the app config request must still be sent.
		FakeServer.await(() -> server.request("GET /system/00/appConfig") != null);
	}
}
