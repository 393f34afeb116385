/*
 * Checks the seller report page and the receiving-account screen under Robolectric, with
 * FakeServer replying to the account and validation routes. Each test builds one screen after
 * setUp logs in user u1, then acts on its views. The account tests check the toast shown and the
 * request bodies the server recorded, and tearDown stops the server.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.ManageRecepientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerAccountTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		TradeSession.logIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reportPageFollowsThePeriodChosen() {
		SellerReportActivity report = Robolectric.buildActivity(SellerReportActivity.class).setup().get();
		WebView page = (WebView) report.findViewById(R.id.wvContent);
		// Before any choice is made, the page loads with the user id, the token as authInfo and
		// period 3.
		assertEquals("http://api.community.example/app/api/v1/order/seller_index?userId=u1&authInfo=tok&timePeriod=3", shadowOf(page).getLastLoadedUrl());
		((ListView) report.periodFilterView.getChildAt(0)).performItemClick(null, 0, 0);
		// Picking row 0 of the period filter reloads the page with that row's value as timePeriod.
		Integer period = report.periodFilterView.getValueAt(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&timePeriod=" + period));
	}

	@Test
	public void receivingAccountIsUpdatedWithAValidationCode() {
		// The existing account fills the real-name field, which the await uses as the sign that
		// loading finished. Its dataId d1 is expected back in the save body.
		server.on("GET /order/recipient/u1", "{\"dataId\":\"d1\",\"zfbAccount\":\"13800000000\",\"zfbRealName\":\"张三\",\"updateAllowed\":\"True\",\"lastUpdateTime\":1400000000000}");
		server.on("GET /auth/validateCode", "{\"success\":\"True\"}");
		server.on("POST /order/recipient", "{\"success\":\"True\"}");
		ManageRecepientActivity account = Robolectric.buildActivity(ManageRecepientActivity.class).setup().get();
		EditText name = (EditText) account.findViewById(R.id.etRealName);
		FakeServer.await(() -> name.getText().toString().equals("张三"));
		((EditText) account.findViewById(R.id.etAccount)).setText("13900000000");
		account.findViewById(R.id.btnValidCode).performClick();
		FakeServer.await(() -> server.request("GET /auth/validateCode") != null);
		// The trailing & checks that the new number was sent as the whole mobileNo value, not as
		// the start of a longer one.
		assertTrue(server.request("GET /auth/validateCode").contains("mobileNo=13900000000&"));
		((EditText) account.findViewById(R.id.etValidCode)).setText("1234");
		account.findViewById(R.id.btnSave).performClick();
		// Save asks for confirmation. After OK the body carries d1, the new account and the typed
		// code, and the screen finishes.
		confirmDialog();
		FakeServer.await(() -> account.isFinishing());
		String sent = server.request("POST /order/recipient");
		assertTrue(sent, sent.contains("\"dataId\":\"d1\"") && sent.contains("\"zfbAccount\":\"13900000000\"") && sent.contains("\"validateCode\":\"1234\""));
	}

	@Test
	public void refusedValidationCodeShowsTheServersMessageAndKeepsTheScreenOpen() {
		server.on("GET /order/recipient/u1", "[]");
		// The save fails with a 500 reply, and its userMsg is what the toast must show.
		server.on("POST /order/recipient", 500, "{\"id\":\"e1\",\"msgCode\":\"E002\",\"userMsg\":\"验证码错误或已过期\"}");
		ManageRecepientActivity account = Robolectric.buildActivity(ManageRecepientActivity.class).setup().get();
		FakeServer.await(() -> server.request("GET /order/recipient/u1") != null);
		((EditText) account.findViewById(R.id.etAccount)).setText("13900000000");
		((EditText) account.findViewById(R.id.etRealName)).setText("张三");
		((EditText) account.findViewById(R.id.etValidCode)).setText("0000");
		account.findViewById(R.id.btnSave).performClick();
		confirmDialog();
		// The toast appears only after the failed request returns, so the test waits for it before
		// asserting.
		FakeServer.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
		// The screen stays open after the refusal, so the seller can correct the code.
		assertFalse(account.isFinishing());
	}

	@Test
	public void accountThatIsNeitherPhoneNorEmailIsRefused() {
		// No account on the server leaves the form empty.
		server.on("GET /order/recipient/u1", "[]");
		ManageRecepientActivity account = Robolectric.buildActivity(ManageRecepientActivity.class).setup().get();
		FakeServer.await(() -> server.request("GET /order/recipient/u1") != null);
		((EditText) account.findViewById(R.id.etAccount)).setText("zhangsan");
		// A value that is neither a phone number nor an email address is refused with a toast
		// before any code is requested.
		account.findViewById(R.id.btnValidCode).performClick();
		assertEquals(account.getString(R.string.zfbAccountIsInvalid), ShadowToast.getTextOfLatestToast());
		assertTrue(server.request("GET /auth/validateCode") == null);
	}
}
