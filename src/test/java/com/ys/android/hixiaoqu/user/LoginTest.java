/*
 * Tests the login screen against a FakeServer, both with a password and through a QQ sign-in set
 * by SignedInPlatform. The password tests check the stored token and user id and the login
 * broadcast, a refusal that shows the server's message, and a malformed mobile rejected before any
 * request. For QQ, qqSignInAsked waits until the app asks /auth/thirdparty/query whether uid qq-42
 * is bound. The answer then leads to register, to a third-party login, or, when the query fails,
 * to neither. tearDown clears the sign-in so later tests start without one.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.controller.SignedInPlatform;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.RegisterActivity;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class LoginTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		SignedInPlatform.signIn(null);
	}

	private Activity typeAndLogin(String mobile, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	@Test
	public void passwordLoginStoresSessionAndBroadcasts() {
		server.on("POST /auth/login", "{\"success\":\"True\",\"userId\":\"u1\",\"token\":\"tok1\"}");
		server.on("GET /personal/u1/info", "{\"userId\":\"u1\",\"userName\":\"小明\",\"mobileNo\":\"13800138000\"}");
		// The push bind answer is registered so that this request gets an answer if the app makes
		// it after logging in.
		server.on("PUT /push/bind", "{\"success\":\"True\"}");
		Activity login = typeAndLogin("13800138000", "secret");
		FakeServer.await(() -> login.isFinishing());

		// The token and user id are kept in AppUtils storage, and the user id also in
		// AppPreferences.
		assertEquals("tok1", AppUtils.getUserToken(login));
		assertEquals("u1", AppUtils.getUserId(login));
		assertEquals("u1", AppPreferences.getUserId(login));
		List<Intent> sent = shadowOf(login.getApplication()).getBroadcastIntents();
		// The login is announced by a broadcast with action com.ys.android.hixiaoqu.login.
		assertTrue(sent.stream().anyMatch(i -> "com.ys.android.hixiaoqu.login".equals(i.getAction())));
	}

	@Test
	public void refusedPasswordShowsTheServerMessageAndStaysLoggedOut() {
		// A 500 status with a userMsg, whose text becomes the toast.
		server.on("POST /auth/login", 500, "{\"msgCode\":\"E01\",\"userMsg\":\"密码错误\"}");
		Activity login = typeAndLogin("13800138000", "wrong1");
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AppUtils.hasUserToken(login));
		// After a refused login, no request for the profile is made.
		assertNull(server.request("GET /personal"));
	}

	@Test
	public void badMobileIsRefusedWithoutRequest() {
		// "12345" fails the local mobile format check, so no POST is made.
		Activity login = typeAndLogin("12345", "secret");

		assertEquals(login.getString(R.string.mobileno_format_error), ShadowToast.getTextOfLatestToast());
		assertNull(server.request("POST"));
	}

	@Test
	public void cancelledQqSignInStaysLoggedOut() {
		// No sign-in result has been set (tearDown clears it), so the QQ sign-in returns nothing
		// and acts as cancelled.
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.llLoginByQQ).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(login.isFinishing());
		assertFalse(AppUtils.hasUserToken(login));
		// The server received no request at all.
		assertTrue(server.requests.isEmpty());
	}

	/** Signs in with QQ, whose account answers uid qq-42, and waits for the app's question to its server. */
	private Activity qqSignInAsked(String bound) throws Exception {
		// Besides the uid, the sign-in result carries a profile image URL, and the query's answer
		// puts the bound flag into success.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", "qq-42");
		info.put("profile_image_url", "http://img.example/qq-42.png");
		SignedInPlatform.signIn(info);
		server.on("GET /auth/thirdparty/query", "{\"success\":\"" + bound + "\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.llLoginByQQ).performClick();
		// Waiting for the query shows that the sign-in result reached the app.
		FakeServer.await(() -> server.request("GET /auth/thirdparty/query") != null);
		assertTrue(server.request("GET /auth/thirdparty/query").contains("uid=qq-42"));
		return login;
	}

	@Test
	public void qqSignInOfAnUnboundAccountOpensRegister() throws Exception {
		Activity login = qqSignInAsked("False");
		// Opening the next screen comes after the query answer, so the test waits for it.
		FakeServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		// The register screen is told that the user comes from a third-party sign-in.
		assertTrue(next.getBooleanExtra("PARAM_IS_FROM_THIRDPARTY", false));
	}

	@Test
	public void qqSignInOfABoundAccountLogsInWithItsUid() throws Exception {
		// A bound account goes on to a third-party login, which must send the QQ uid in its JSON
		// body.
		server.on("POST /auth/login/thirdparty", "{\"success\":\"True\",\"userId\":\"u1\",\"token\":\"tok1\"}");
		Activity login = qqSignInAsked("True");
		FakeServer.await(() -> server.request("POST /auth/login/thirdparty") != null);

		assertTrue(server.request("POST /auth/login/thirdparty").contains("\"uid\":\"qq-42\""));
		// The sign-in's task reports back before the next test starts.
		FakeServer.await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	@Test
	public void qqSignInWhoseQueryFailsNeitherLogsInNorRegisters() throws Exception {
		// Only the uid is set, and the query answers with status 500.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", "qq-42");
		SignedInPlatform.signIn(info);
		server.on("GET /auth/thirdparty/query", 500, "{\"msgCode\":\"E01\",\"userMsg\":\"服务繁忙\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.llLoginByQQ).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		// A failed query leads to neither a login request nor a register screen, only the info
		// error toast.
		assertNull(server.request("POST /auth/login/thirdparty"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(login.getString(R.string.login_by_third_party_info_error), ShadowToast.getTextOfLatestToast());
	}
}
