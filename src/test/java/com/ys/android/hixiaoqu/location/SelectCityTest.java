/*
 * Robolectric tests for switching cities in SelectCityActivity and for the community search in
 * SelectCommunityActivity, all run with the SplashTest.CityGeocoder shadow. setUp saves a home
 * place and a location fix and registers the city lookup and city list answers with a FakeServer.
 * openCityList builds the city screen and waits until its list is filled. The tests then click
 * list rows, hot-city cells or the filter field and check the location saved in AppPreferences,
 * whether the screen finishes, and toasts. The first test also hands the result back to
 * MainActivity to check its header.
 */
package com.ys.android.hixiaoqu.location;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.HomePlace;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.activity.SplashTest;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.activity.location.SelectCommunityActivity;
import com.ys.android.hixiaoqu.data.constants.NetworkConfig;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.user.RealTabHost;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 switch city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashTest.CityGeocoder.class)
public class SelectCityTest {

	/**
	 * Two major cities, which the hot-city grid is expected to show, and one other city. That city
	 * shares first letter C with 重庆 but is the only name matching the filter "成". The 重庆
	 * coordinates match the fix set in setUp.
	 */
	static final String CITIES = "[{\"id\":\"1\",\"name\":\"北京\",\"isMajor\":\"True\",\"firstLetter\":\"B\",\"lat\":39.9,\"lon\":116.4},"
			+ "{\"id\":\"7\",\"name\":\"重庆\",\"isMajor\":\"True\",\"firstLetter\":\"C\",\"lat\":29.59,\"lon\":106.54},"
			+ "{\"id\":\"9\",\"name\":\"成都\",\"isMajor\":\"False\",\"firstLetter\":\"C\",\"lat\":30.66,\"lon\":104.06}]";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		// The city lookup request must carry this saved name, as the first test checks.
		HomePlace.save(context, "重庆市");
		// Places the device fix at the 重庆 coordinates in CITIES.
		SplashTest.fixAt(context, 29.59, 106.54);
		// The lookup answers with id 7. When the city list fails, the saved city id must still be
		// 7.
		server.on("POST /city/trans", "{\"id\":\"7\"}");
		server.on("GET /city", CITIES);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the city list as the home header does and waits until the cities are shown. */
	private SelectCityActivity openCityList(Intent intent) {
		// The adapter is expected to report four entries for the three cities in CITIES.
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.country_lvcountry);
		FakeServer.await(() -> list.getAdapter().getCount() == 4);
		return select;
	}

	/**
	 * Linear search for the adapter position whose City has the given name. Returns -1 if there is
	 * none.
	 */
	private static int positionOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((City) list.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void pickingACityFromTheListSavesItAndShowsItInTheHomeHeader() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The switch-city row in the home header starts the city list for a result. The captured
		// intent is then used to build that screen, just as the header opened it.
		main.findViewById(R.id.rlSwitchCity).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), started.intent.getComponent().getClassName());
		SelectCityActivity select = openCityList(started.intent);
		assertTrue(server.request("POST /city/trans").contains("\"name\":\"重庆市\""));

		ListView list = (ListView) select.findViewById(R.id.country_lvcountry);
		int beijing = positionOf(list, "北京");
		// The same index is passed as view, position and id.
		list.performItemClick(list.getChildAt(beijing), beijing, beijing);

		assertTrue(select.isFinishing());
		Location saved = AppPreferences.getUserLocation(context);
		assertEquals("1", saved.getCityId());
		assertEquals("北京", saved.getCityName());
		assertEquals(39.9, saved.getLatitude(), 0.0001);
		// Hands the city screen's result code and data back to MainActivity, as the system would
		// after it finishes.
		shadowOf(main).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("北京", ((TextView) main.findViewById(R.id.tvHomeCity)).getText().toString());
	}

	@Test
	public void hotCitiesAreOfferedAboveTheList() {
		SelectCityActivity select = openCityList(new Intent(context, SelectCityActivity.class));
		ListView list = (ListView) select.findViewById(R.id.country_lvcountry);
		// The hot-city grid sits inside the first row of the list.
		GridView hot = (GridView) list.getChildAt(0).findViewById(R.id.gvMajorCities);
		assertEquals(2, hot.getAdapter().getCount());

		// Cell 1 is 重庆, the second major city in CITIES order.
		hot.performItemClick(hot.getChildAt(1), 1, 1);

		assertEquals("重庆", AppPreferences.getUserLocation(context).getCityName());
		assertTrue(select.isFinishing());
	}

	@Test
	public void aSecondSwitchInTheSameSessionKeepsTheCommunity() {
		// Two city screens are opened one after another in the same test. The saved community id
		// c1 is expected to survive the second switch.
		SelectCityActivity first = openCityList(new Intent(context, SelectCityActivity.class));
		ListView list = (ListView) first.findViewById(R.id.country_lvcountry);
		int beijing = positionOf(list, "北京");
		list.performItemClick(list.getChildAt(beijing), beijing, beijing);

		SelectCityActivity second = openCityList(new Intent(context, SelectCityActivity.class));
		list = (ListView) second.findViewById(R.id.country_lvcountry);
		int chengdu = positionOf(list, "成都");
		list.performItemClick(list.getChildAt(chengdu), chengdu, chengdu);

		assertTrue(second.isFinishing());
		Location saved = AppPreferences.getUserLocation(context);
		assertEquals("9", saved.getCityId());
		assertEquals("成都", saved.getCityName());
		assertEquals("c1", saved.getCommunityId());
	}

	@Test
	@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
	public void aCommunitySearchWithASpaceReachesThePlaceSearch() throws Exception {
		// Points the map server at the FakeServer for this test only. finally restores it so other
		// tests see the original value.
		String mapServer = NetworkConfig.mapServer;
		NetworkConfig.mapServer = NetworkConfig.server;
		try {
			SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class).setup().get();
			((TabHost) select.findViewById(R.id.tabhostHome)).setCurrentTab(1);
			// The search field is awaited only after the second tab has been selected.
			FakeServer.await(() -> select.findViewById(R.id.cdtSearchKey) != null);

			((EditText) select.findViewById(R.id.cdtSearchKey)).setText("幸福 花园");

			// URLEncoder turns the space into "+", so the place search must send the keyword in
			// that encoded form.
			String keyword = URLEncoder.encode("幸福 花园", "UTF-8");
			FakeServer.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /place/v2/search") && r.contains(keyword)));
		} finally {
			NetworkConfig.mapServer = mapServer;
		}
	}

	@Test
	public void typingFiltersTheCities() {
		SelectCityActivity select = openCityList(new Intent(context, SelectCityActivity.class));
		ListView list = (ListView) select.findViewById(R.id.country_lvcountry);

		((EditText) select.findViewById(R.id.filter_edit)).setText("成");

		// Only 成都 contains "成".
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("成都", ((City) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void whenTheCityListFailsItSaysSoAndKeepsTheCity() {
		// The city list answers with HTTP 500.
		server.on("GET /city", 500, "{\"userMsg\":\"系统繁忙\"}");
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();

		// Waits for any toast first, then checks its text.
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取城市列表失败", ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());
		// The city id from the lookup in setUp stays saved after the failure.
		assertEquals("7", AppPreferences.getUserLocation(context).getCityId());
	}
}
