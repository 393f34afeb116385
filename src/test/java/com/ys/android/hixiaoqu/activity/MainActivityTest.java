/*
 * Robolectric tests for MainActivity's start-up with a saved home place, covering a visitor, saved
 * phone credentials, a refused login, an existing session and a saved third-party account. Each
 * test starts a FakeServer that points the app's network config at it and answers the given paths.
 * The tests then use FakeServer.await to run the main looper until background work has updated the
 * UI, and check both the screen and the recorded requests. tearDown stops the server and restores
 * the default server address.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.HomePlace;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.MimeActivity;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.MenuItem;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3 restore the session in the background; the home header. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		// Created before any activity, so every request the activity makes goes to this server.
		server = new FakeServer();
		Context context = RuntimeEnvironment.getApplication();
		// With a saved place, MainActivity opens on city "重庆".
		HomePlace.save(context, "重庆");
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

	@Test
	public void aVisitorOnTheUserCentreIsOfferedLoginNotLogout() {
		// No credentials are saved in this test, so the user is a visitor.
		Robolectric.buildActivity(MainActivity.class).setup();
		MimeActivity mime = Robolectric.buildActivity(MimeActivity.class).setup().get();
		ListView menu = (ListView) mime.findViewById(R.id.lvMime);
		List<String> codes = new ArrayList<String>();
		// Collects every menu code so the assertion message can show the whole list if it fails.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			codes.add(((MenuItem) menu.getAdapter().getItem(i)).getMenuCode());
		}

		assertTrue(codes.toString(), codes.contains("MENU_LOGIN") && !codes.contains("MENU_LOGOUT"));
	}

	private static void saveCredentials(Context context) {
		// A "False" third-party flag makes the saved user a phone-and-password account rather than
		// a platform account.
		AppPreferences.setIsFromThirdParty(context, "False");
		AppPreferences.setUserId(context, "u1");
		AppPreferences.setUserMobile(context, "13800000000");
		AppPreferences.setPassword(context, "secret");
	}

	@Test
	public void savedCredentialsLogInAgainAndFillTheHeaderAndDrawer() {
		saveCredentials(RuntimeEnvironment.getApplication());
		server.on("POST /auth/login", "{\"success\":\"True\",\"userId\":\"u1\",\"token\":\"tok1\"}");
		server.on("GET /personal/u1/info", "{\"userId\":\"u1\",\"userName\":\"小明\",\"shoppingCartItemNum\":3}");
		server.on("GET /personal/u1/statistic", "{\"userId\":\"u1\",\"buyerOrderCount\":4,\"favCount\":2}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);

		// Waits for the statistic request and for the drawer header to show its buyerOrderCount of
		// 4. This way the UI update has happened, not just the request.
		FakeServer.await(() -> server.request("GET /personal/u1/statistic") != null
				&& "4".equals(((TextView) drawer.getChildAt(0).findViewById(R.id.tvBuyerOrderNum)).getText().toString()));
		// The login body must carry the mobile number in Base64 without line breaks, matching the
		// NO_WRAP flag.
		assertTrue(server.request("POST /auth/login").contains(Base64.encodeToString("13800000000".getBytes(), Base64.NO_WRAP)));
		assertTrue(AppUtils.hasUserToken(main));
		TextView badge = (TextView) main.findViewById(R.id.shoppingCartItemNum);
		// The badge shows shoppingCartItemNum 3 from the info answer.
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("小明", ((TextView) drawer.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
	}

	@Test
	public void refusedLoginSaysSoAndStaysLoggedOut() {
		saveCredentials(RuntimeEnvironment.getApplication());
		// A 401 with an empty body; FakeServer sends no response body when the answer is "".
		server.on("POST /auth/login", 401, "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Waits for any toast at all, then checks its text separately, so a wrong message fails
		// with a clear diff.
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(AppUtils.hasUserToken(main));
		// After a failed login, the user info must never be requested.
		assertNull(server.request("GET /personal/u1/info"));
	}

	@Test
	public void whileLoggedInTheCartBadgeCountsTheServerCart() {
		Context context = RuntimeEnvironment.getApplication();
		AppUtils.setCurrentCityId(context, "tok1");
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		// A user with id u1 is set directly, so the cart is fetched from /cart/u1.
		AppUtils.setUserInfo(context, user);
		server.on("GET /cart/u1", "[{\"itemId\":\"i1\",\"num\":2},{\"itemId\":\"i2\",\"num\":3}]");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.shoppingCartItemNum);

		// The badge is expected to show the sum of the num fields, 2 + 3 = 5, not the number of
		// entries, which is 2.
		FakeServer.await(() -> "5".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
		// request matches by prefix, so this also rules out "POST /auth/login/thirdparty".
		assertNull(server.request("POST /auth/login"));
	}

	@Test
	public void savedThirdPartyAccountLogsInThroughThatPlatform() {
		Context context = RuntimeEnvironment.getApplication();
		// "True" makes the saved QQ user the account to sign in with.
		AppPreferences.setIsFromThirdParty(context, "True");
		ThirdPartyUserInfo qq = new ThirdPartyUserInfo();
		qq.setUid("qq12345");
		qq.setPlatformTypeCode("QQ");
		AppPreferences.saveThirdPartyUser(context, qq);
		// The server answers with a different user id, u2, than anything saved, so the later check
		// proves the response is stored.
		server.on("POST /auth/login/thirdparty", "{\"success\":\"True\",\"userId\":\"u2\",\"token\":\"tok2\",\"mobileNo\":\"13900000000\"}");
		server.on("GET /personal/u2/info", "{\"userId\":\"u2\",\"userName\":\"小红\",\"shoppingCartItemNum\":0}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Waits until both the token and the user info are set, the second coming from the
		// /personal/u2/info answer.
		FakeServer.await(() -> AppUtils.hasUserToken(main) && AppUtils.getUserInfo(main) != null);
		String sent = server.request("POST /auth/login/thirdparty");
		// The request body must carry the saved uid and the platform code as srcPlatform.
		assertTrue(sent, sent.contains("\"uid\":\"qq12345\"") && sent.contains("\"srcPlatform\":\"QQ\""));
		// The saved user id is taken from the login response.
		assertEquals("u2", AppPreferences.getUserId(context));
	}
}
