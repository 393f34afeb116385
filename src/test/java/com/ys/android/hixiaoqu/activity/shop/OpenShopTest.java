/*
 * Drives a seller through applying for a shop under Robolectric, with FakeServer answering each
 * route the screens call. setUp logs in user u1 and answers the order-count and receiving-account
 * routes, and a test can replace those replies with server.on where it needs a different answer.
 * Each test builds the screens one at a time from the intent the previous screen started. It then
 * checks both the views and the request bodies the server recorded. tearDown stops the server so
 * no routes carry over between tests.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.BuySellCenterActivity;
import com.ys.android.hixiaoqu.activity.user.ManageRecepientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.next;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.handBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		TradeSession.logIn();
		// The seller centre opened in the first test asks for order counts, and an empty list
		// keeps that request answered.
		server.on("GET /order/u1/number/statistics", "[]");
		// A reply carrying a dataId counts as an existing receiving account, so the shop form sets
		// hasRecipient and lets a submit go through. The second test replaces it with an empty
		// list to get the opposite case.
		server.on("GET /order/recipient/u1", "{\"dataId\":\"d1\",\"zfbAccount\":\"a@b.c\"}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void sellerWithoutShopAppliesForOne() throws Exception {
		// An empty shop list makes the centre show the add-your-shop prompt that the await below
		// waits for.
		server.on("GET /shop/user/u1/list", "[]");
		server.on("POST /shop/user/u1/create", "{\"success\":\"true\",\"shopId\":\"s9\"}");
		server.on("POST /shop/user/u1/upload/s9", "{\"success\":\"True\"}");
		// isBuyer false opens the centre in seller mode.
		BuySellCenterActivity centre = Robolectric.buildActivity(BuySellCenterActivity.class, new Intent().putExtra("isBuyer", false)).setup().get();
		FakeServer.await(() -> centre.findViewById(R.id.pleaseAddYourShop).isShown());
		shadowOf((ListView) centre.findViewById(R.id.lvData)).performItemClick(0);
		// The my-shops screen is built from the intent the centre started. Having no shops, it
		// starts the application form for a result, so the await polls until that start is
		// recorded.
		MyShopActivity myShops = Robolectric.buildActivity(MyShopActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		FakeServer.await(() -> shadowOf(myShops).peekNextStartedActivityForResult() != null);
		Intent apply = shadowOf(myShops).getNextStartedActivityForResult().intent;

		ManageShopActivity form = Robolectric.buildActivity(ManageShopActivity.class, apply).setup().get();
		// The form must have fetched and applied the receiving account first. Otherwise submit
		// would divert to the account screen, as in the second test.
		FakeServer.await(() -> server.request("GET /order/recipient/u1") != null && form.hasRecipient);
		form.findViewById(R.id.addImage).performClick();
		// Item 0 of the chooser starts an activity for a result, and its intent is needed to
		// deliver the picked file back to the form.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(0);
		Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
		// An 8×8 RGB JPEG on disk gives the form a real image to crop. The await afterwards waits
		// for the crop file at the shop crop path before the form is filled.
		File picked = File.createTempFile("picked", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		FakeServer.await(() -> new File(com.ys.android.hixiaoqu.util.ImagePaths.getShopCropPath(form, ManageShopActivity.PHOTO_FILE_NAME)).exists());

		((EditText) form.findViewById(R.id.edit_shopname)).setText("水果店");
		((EditText) form.findViewById(R.id.edit_shopername)).setText("张三");
		((EditText) form.findViewById(R.id.edit_shop_call)).setText("13800000000");
		((android.widget.CheckBox) form.findViewById(R.id.cbIsAgree)).setChecked(true);
		// The form is awaited until it finishes. The create body is then checked for the typed
		// shop name and phone and for community c1.
		form.findViewById(R.id.btnSubmit).performClick();
		FakeServer.await(() -> form.isFinishing());
		String create = server.request("POST /shop/user/u1/create");
		assertTrue(create, create.contains("\"shopName\":\"水果店\"") && create.contains("\"mobileNo\":\"13800000000\"") && create.contains("\"communityId\":\"c1\""));
		// The form hands RESULT_OK back to the screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The photo upload path uses shopId s9 taken from the create reply, so the upload can only
		// follow create. Its query starts with type=identification.
		FakeServer.await(() -> server.request("POST /shop/user/u1/upload/s9") != null);
		assertTrue(server.request("POST /shop/user/u1/upload/s9").startsWith("POST /shop/user/u1/upload/s9?type=identification"));
	}

	@Test
	public void sellerWithoutReceivingAccountIsSentToSetOne() {
		// An empty list means no receiving account, so the form shows the set-account row.
		server.on("GET /order/recipient/u1", "[]");
		ManageShopActivity form = Robolectric.buildActivity(ManageShopActivity.class, new Intent().putExtra("isAddShopAction", true)).setup().get();
		FakeServer.await(() -> form.findViewById(R.id.linearSetAccount).isShown());
		form.findViewById(R.id.btnSubmit).performClick();
		// Submit is refused with the set-account toast and opens ManageRecepientActivity for a
		// result. Returning RESULT_OK with no data then hides the row again.
		assertEquals(form.getString(R.string.setAccountAlert), ShadowToast.getTextOfLatestToast());
		Intent account = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(ManageRecepientActivity.class.getName(), account.getComponent().getClassName());
		shadowOf(form).receiveResult(account, Activity.RESULT_OK, null);
		assertFalse(form.findViewById(R.id.linearSetAccount).isShown());
	}

	@Test
	public void applicationWithoutAShopPhotoIsRefused() {
		// The default recipient from setUp lets the form reach its photo check. With a name and
		// the agreement filled but no photo, submit toasts please_set_image, keeps the form open
		// and sends no create request.
		ManageShopActivity form = Robolectric.buildActivity(ManageShopActivity.class, new Intent().putExtra("isAddShopAction", true)).setup().get();
		FakeServer.await(() -> form.hasRecipient);
		((EditText) form.findViewById(R.id.edit_shopname)).setText("水果店");
		((android.widget.CheckBox) form.findViewById(R.id.cbIsAgree)).setChecked(true);
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.please_set_image), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(server.request("POST /shop/user/u1/create") == null);
	}

	@Test
	public void rejectedApplicationShowsItsStatusAndIsSentAgain() {
		// The shared shop JSON is turned into a rejected one. The verify status is swapped, and a
		// verifyMessage key is inserted just before the shopId key so the JSON stays well formed.
		server.on("GET /shop/user/u1/list", "[" + MyShopTest.SHOP.replace("VerifyPass", "VerifyNotPass").replace("\"shopId\"", "\"verifyMessage\":\"照片不清晰\",\"shopId\"") + "]");
		server.on("PUT /shop/user/u1/update", "{\"success\":\"true\"}");
		MyShopActivity myShops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
		ListView list = (ListView) myShops.findViewById(R.id.lvShops);
		// The list loads asynchronously, and row 0's status view then shows the verify-failed
		// text.
		FakeServer.await(() -> list.getAdapter().getCount() == 1);
		TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvShopStatus);
		assertEquals(myShops.getString(R.string.msg_verify_failed), status.getText().toString());
		shadowOf(list).performItemClick(0);

		// Tapping the rejected shop opens the form for a result, and the form shows the server's
		// verifyMessage.
		ManageShopActivity form = next(myShops, ManageShopActivity.class);
		assertEquals("照片不清晰", ((TextView) form.findViewById(R.id.verifyMessage)).getText().toString());
		FakeServer.await(() -> form.hasRecipient);
		((EditText) form.findViewById(R.id.edit_shopname)).setText("鲜果店");
		// Resubmitting an existing shop sends PUT update carrying shopId s1 instead of create.
		// handBack delivers the form's result to my-shops.
		form.findViewById(R.id.btnSubmit).performClick();
		handBack(myShops, form);
		String update = server.request("PUT /shop/user/u1/update");
		assertTrue(update, update.contains("\"shopId\":\"s1\"") && update.contains("\"shopName\":\"鲜果店\""));
		// Two list GETs show that my-shops reloads its shops after the form returns.
		FakeServer.await(() -> server.requests.stream().filter(r -> r.startsWith("GET /shop/user/u1/list")).count() == 2);
	}
}
