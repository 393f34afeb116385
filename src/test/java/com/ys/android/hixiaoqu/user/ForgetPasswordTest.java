/*
 * Tests the forgotten-password screen against a FakeServer. fill types mobile, password,
 * confirmation and code into the form. The successful test requests a code and then submits,
 * checking that the screen closes and that mobile and password are sent Base64 encoded while the
 * code is sent as typed. The other tests cover a reset the server refuses, which keeps the screen
 * open, and mismatched passwords, which are rejected before any request is sent.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.util.Base64;
import android.widget.EditText;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.ForgetPwdActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	private FakeServer server;
	private Activity reset;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void fill(String mobile, String password, String confirm, String code) {
		((EditText) reset.findViewById(R.id.etMobile)).setText(mobile);
		((EditText) reset.findViewById(R.id.etPassword)).setText(password);
		((EditText) reset.findViewById(R.id.etPasswordConfirm)).setText(confirm);
		((EditText) reset.findViewById(R.id.etValiteCode)).setText(code);
	}

	/**
	 * Undoes the Base64 encoding the screen applies to the mobile number and the password.
	 */
	private static String decode(String base64) {
		return new String(Base64.decode(base64, Base64.DEFAULT));
	}

	@Test
	public void codeIsSentThenTheNewPasswordIsSetAndTheScreenCloses() throws Exception {
		server.on("GET /auth/validateCode", "{\"success\":\"True\"}");
		server.on("POST /auth/forgetPwd", "{\"success\":\"True\"}");
		fill("13800138000", "newpass1", "newpass1", "5678");
		// The code request carries the typed mobile as mobileNo, as checked below.
		reset.findViewById(R.id.btnGetValidate).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(reset.getString(R.string.send_validate_success), ShadowToast.getTextOfLatestToast());
		assertTrue(server.request("GET /auth/validateCode").contains("mobileNo=13800138000"));

		reset.findViewById(R.id.btnSubmitPwd).performClick();
		// The screen closes only after the reset succeeds, so this waits for the whole request.
		FakeServer.await(() -> reset.isFinishing());

		assertEquals(reset.getString(R.string.get_pwd_success), ShadowToast.getTextOfLatestToast());
		// The split keeps the JSON body, the third part of the recorded "METHOD path body" line.
		JSONObject sent = new JSONObject(server.request("POST /auth/forgetPwd").split(" ", 3)[2]);
		assertEquals("13800138000", decode(sent.getString("mobileNo")));
		assertEquals("newpass1", decode(sent.getString("password")));
		assertEquals("5678", sent.getString("validateCode"));
	}

	@Test
	public void refusedResetKeepsTheScreenOpen() {
		// A refusal comes as success False with status 200, not as an error status.
		server.on("POST /auth/forgetPwd", "{\"success\":\"False\"}");
		fill("13800138000", "newpass1", "newpass1", "0000");
		reset.findViewById(R.id.btnSubmitPwd).performClick();
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(reset.getString(R.string.get_pwd_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());
	}

	@Test
	public void differentPasswordsAreRefusedWithoutRequest() {
		fill("13800138000", "newpass1", "newpass2", "5678");
		reset.findViewById(R.id.btnSubmitPwd).performClick();

		assertEquals(reset.getString(R.string.passwd_not_match), ShadowToast.getTextOfLatestToast());
		// No POST is recorded, so the mismatch is caught before anything is sent.
		assertNull(server.request("POST"));
	}
}
