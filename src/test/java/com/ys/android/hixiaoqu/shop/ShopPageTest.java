/*
 * Tests the web shop page. It loads the shop, records the visit, shares it, and handles coupon
 * links that the page's WebView passes to the app. open() waits for the visit to be recorded,
 * which is the sign that the shop reply has been handled. follow() calls the installed
 * WebViewClient the way the WebView would, so a coupon link becomes a POST /coupon when signed in
 * and starts LoginActivity when not.
 */
package com.ys.android.hixiaoqu.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 view a shop, J10 share it, J12 claim a coupon from a link in the page. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

	/**
	 * The channelGroupId in this link must reach the coupon POST body unchanged.
	 */
	static final String COUPON_LINK = "http://api.community.example/coupon/get?channelGroupId=g7";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		// The page loads a shop/detail URL, not this shareUrl; the shareUrl is used only for
		// sharing.
		server.on("GET /shop/view/s1", "{\"shopId\":\"s1\",\"shopName\":\"水果店\",\"hasIMAcct\":\"False\",\"address\":\"幸福路1号\","
				+ "\"shareUrl\":\"http://api.community.example/shop/page?id=s1\",\"shopPhotoUrl\":\"http://img.example/s1.jpg\"}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void logIn() {
		AppUtils.setCurrentCityId(context, "tok");
		// The user id 1001 must show up in the coupon request body.
		AppPreferences.setUserId(context, "1001");
		UserInfo user = new UserInfo();
		user.setUserId("1001");
		AppUtils.setUserInfo(context, user);
	}

	private WebViewShopInfoAcitivity open() {
		Intent intent = new Intent(context, WebViewShopInfoAcitivity.class).putExtra("shopId", "s1");
		WebViewShopInfoAcitivity activity = Robolectric.buildActivity(WebViewShopInfoAcitivity.class, intent).setup().get();
		// The history row is written once the shop reply has been handled, so waiting for it means
		// the page has loaded.
		FakeServer.await(() -> ViewShopHistoryDao.getInstance(context).getAll().size() > 0);
		return activity;
	}

	/** The page's link as the WebView hands it to the app's client. */
	private static boolean follow(Activity activity, String url) {
		WebView web = (WebView) activity.findViewById(R.id.wvContent);
		// Returns whether the app's client took over the link; the claim test needs true.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void shopPageLoadsTheShopAndRecordsTheVisit() {
		WebViewShopInfoAcitivity activity = open();

		assertEquals("http://api.community.example/shop/detail?id=s1",
				shadowOf((WebView) activity.findViewById(R.id.wvContent)).getLastLoadedUrl());
		assertEquals("水果店", ViewShopHistoryDao.getInstance(context).getAll().get(0).getShopName());
	}

	@Test
	public void shareOffersTheShopNameAndLink() throws Exception {
		WebViewShopInfoAcitivity activity = open();

		// The share icon here sits in the activity layout, not in an action-bar custom view.
		activity.findViewById(R.id.ivShare).performClick();

		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		Field content = service.getClass().getDeclaredField("shareContent");
		content.setAccessible(true);
		String shared = (String) content.get(service);
		assertTrue(shared, shared.contains("水果店") && shared.contains("http://api.community.example/shop/page?id=s1&isShare=true"));
	}

	@Test
	public void couponLinkClaimsTheCoupon() {
		logIn();
		// The success flag is the string True; the page then shows the success toast.
		server.on("POST /coupon", "{\"success\":\"True\"}");
		WebViewShopInfoAcitivity activity = open();

		assertTrue(follow(activity, COUPON_LINK));

		FakeServer.await(() -> "优惠券领取成功".equals(ShadowToast.getTextOfLatestToast()));
		String sent = server.request("POST /coupon");
		assertTrue(sent, sent.contains("\"channelGroupId\":\"g7\"") && sent.contains("\"userId\":\"1001\""));
	}

	@Test
	public void couponAlreadyClaimedShowsTheServersReason() {
		logIn();
		// With success False, the server's errorType text becomes the toast itself.
		server.on("POST /coupon", "{\"success\":\"False\",\"errorType\":\"您已领取过该优惠券\"}");
		WebViewShopInfoAcitivity activity = open();

		follow(activity, COUPON_LINK);

		FakeServer.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void couponClaimFailingOnTheServerSaysSo() {
		logIn();
		// A 500 shows the app's own failure message, not the server's userMsg.
		server.on("POST /coupon", 500, "{\"userMsg\":\"系统繁忙\"}");
		WebViewShopInfoAcitivity activity = open();

		follow(activity, COUPON_LINK);

		FakeServer.await(() -> "获取优惠券失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void couponLinkWhenLoggedOutOpensLogin() {
		// No logIn, so the link opens LoginActivity and no coupon request is recorded.
		WebViewShopInfoAcitivity activity = open();

		follow(activity, COUPON_LINK);

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(server.request("POST /coupon"));
	}
}
