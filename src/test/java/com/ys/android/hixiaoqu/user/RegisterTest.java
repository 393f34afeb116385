/*
 * Runs the register form of LoginActivity in Robolectric against a FakeServer, with the test also
 * acting as the server where the app needs an outside step. Each test builds LoginActivity, finds
 * the RegisterFragement's view with find, and fills it through type and fill. The test then clicks
 * a button and checks the requests the server recorded and what the app shows. The full-path test
 * waits for requests with awaitRequest, which leaves the main looper alone. It then waits for the
 * outcome with FakeServer.await.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.fragement.login.RegisterFragement;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class RegisterTest {

	// A fresh server per test, so the requests each test checks are only its own.
	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		// Logs out of the chat manager first, so a chat login left by an earlier test cannot
		// satisfy the chat-login wait in the full-path test.
		EMChatManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Searches depth-first through each fragment and then its child fragments, returning the first
	// of the type. A null fragment list counts as empty, a null entry is skipped, and the result
	// is null when nothing matches.
	static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
		for (Fragment f : manager.getFragments() == null ? new java.util.ArrayList<Fragment>() : manager.getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			T child = f == null ? null : find(f.getChildFragmentManager(), type);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private static String body(String request) {
		// A recorded request reads as method, path, then body, so a limit of 3 keeps spaces inside
		// the body. For example, "POST /auth/register {...}" gives "{...}".
		return request.split(" ", 3)[2];
	}

	/**
	 * Waits for a request without running the main looper, so the test can act as the server before the app reads the answer:
	 * the app's server opens the chat account it is asked for on PUT /im/createUser.
	 */
	private String awaitRequest(String prefix) throws InterruptedException {
		// Polls up to 500 times, 20 ms apart, for about 10 s, then returns the last lookup, which
		// is null if the request never came.
		for (int i = 0; i < 500 && server.request(prefix) == null; i++) {
			Thread.sleep(20);
		}
		return server.request(prefix);
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static View registerForm(FragmentActivity login) {
		return find(login.getSupportFragmentManager(), RegisterFragement.class).getView();
	}

	// Types the password into both fields so they match, and ticks the agreement box, leaving the
	// password as the only input a test varies.
	private static void fill(View form, String password) {
		type(form, R.id.etMobile, "13900139000");
		type(form, R.id.etUserName, "小红");
		type(form, R.id.etPassword, password);
		type(form, R.id.etPasswordConfirm, password);
		type(form, R.id.etValiteCode, "1234");
		((CheckBox) form.findViewById(R.id.cbIsAgree)).setChecked(true);
	}

	@Test
	public void registerSendsCodeCreatesAccountLogsInAndOpensProfile() throws Exception {
		server.on("GET /auth/validateCode", "{\"success\":\"True\"}");
		server.on("POST /auth/register", "{\"success\":\"True\",\"userId\":\"u9\"}");
		server.on("PUT /im/createUser", "{\"success\":\"True\"}");
		server.on("POST /auth/login", "{\"success\":\"True\",\"userId\":\"u9\",\"token\":\"tok9\"}");
		server.on("GET /personal/u9/info", "{\"userId\":\"u9\",\"mobileNo\":\"13900139000\",\"gender\":\"Female\"}");
		FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		View form = registerForm(login);
		type(form, R.id.etMobile, "13900139000");
		form.findViewById(R.id.btnGetValidate).performClick();
		// The code request is answered off the main thread, and its toast marks that the app has
		// read the answer.
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);
		assertTrue(server.request("GET /auth/validateCode").contains("mobileNo=13900139000"));

		fill(form, "pass1234");
		form.findViewById(R.id.btnRegister).performClick();
		// The test creates the chat account with the name and password the app sent, since the app
		// then logs into that account.
		JSONObject im = new JSONObject(body(awaitRequest("PUT /im/createUser")));
		EMChatManager.getInstance().createAccountOnServer(im.getString("imUserName"), im.getString("imPwd"));
		// Registration ends when LoginActivity finishes and the chat login has succeeded.
		FakeServer.await(() -> login.isFinishing() && ChatTest.imLoggedIn());

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(EditUserActivity.class.getName(), next.getComponent().getClassName());
		Activity profile = Robolectric.buildActivity(EditUserActivity.class, next).setup().get();
		View done = profile.findViewById(R.id.btnNext);
		assertEquals(View.VISIBLE, done.getVisibility());
		done.performClick();
		assertTrue(profile.isFinishing());
		// The token comes from the login answer, not the register answer, so this shows the app
		// logged in after registering.
		assertEquals("tok9", AppUtils.getUserToken(login));
		JSONObject sent = new JSONObject(body(server.request("POST /auth/register")));
		assertEquals("小红", sent.getString("username"));
		assertEquals("1234", sent.getString("validateCode"));
		// The chat account request carries the user id that the register answer gave.
		assertEquals("u9", im.getString("userId"));
	}

	@Test
	public void registeredMobileIsRefusedWithItsReason() {
		server.on("POST /auth/register", "{\"success\":\"False\",\"errorType\":\"E001\"}");
		FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		View form = registerForm(login);
		fill(form, "pass1234");
		form.findViewById(R.id.btnRegister).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		// The server's error type E001 is shown as the string auth_failure_reason_1.
		assertEquals(login.getString(R.string.auth_failure_reason_1), ShadowToast.getTextOfLatestToast());
		// A refused registration stops before the chat account and the login are requested.
		assertNull(server.request("PUT /im/createUser"));
		assertNull(server.request("POST /auth/login"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void weakPasswordIsRefusedWithoutRequest() {
		FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		View form = registerForm(login);
		fill(form, "123");
		form.findViewById(R.id.btnRegister).performClick();

		assertEquals(login.getString(R.string.passwd_too_weak), ShadowToast.getTextOfLatestToast());
		// The prefix "POST" matches any POST, so the weak password is refused locally without
		// contacting the server.
		assertNull(server.request("POST"));
	}
}
