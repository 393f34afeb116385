/*
 * Tests editing of the seller's shop. setUp logs in and registers a one-shop list for user u1.
 * openMyShop opens the list of the user's shops, waits for that row, clicks it, and builds the
 * shop management screen. Each test opens an edit screen from there, fills in fields and saves. It
 * then calls handBack(shop, editor), after which it checks the update request and the labels on
 * the shop screen.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.handBack;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

	/**
	 * An approved, online shop. freeDeliveryPrice 50 and deliveryPrice 5 prefill the fee editor,
	 * and mobileNo fills the phone label.
	 */
	static final String SHOP = "{\"shopId\":\"s1\",\"shopName\":\"水果店\",\"shopStatus\":\"VerifyPass\",\"status\":\"Online\",\"shopUserName\":\"张三\","
			+ "\"mobileNo\":\"13800000000\",\"shopAddress\":\"\",\"desc\":\"新鲜\",\"shopPhotoUrl\":\"http://127.0.0.1/p.jpg\",\"lat\":\"29.5\",\"lng\":\"106.5\","
			+ "\"freeDeliveryPrice\":50,\"deliveryPrice\":5,\"deliveryCalRule\":\"Shop\",\"allSellItemNum\":3}";

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		TradeSession.logIn();
		// Registered here because every test goes through openMyShop, which needs this list.
		server.on("GET /shop/user/u1/list", "[" + SHOP + "]");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** My shops → the approved shop's management page, as MyShopActivity opens it. */
	static ViewShopActivity openMyShop() {
		MyShopActivity myShops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
		ListView list = (ListView) myShops.findViewById(R.id.lvShops);
		// Waits for the shop list response before clicking its only row.
		FakeServer.await(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		return next(myShops, ViewShopActivity.class);
	}

	@Test
	public void shopInfoIsEdited() {
		server.on("PUT /shop/user/u1/update", "{\"success\":\"true\"}");
		ViewShopActivity shop = openMyShop();
		assertEquals("13800000000", ((TextView) shop.findViewById(R.id.text_shop_user_phone)).getText().toString());

		shop.findViewById(R.id.btn_shop_info).performClick();
		EditMyShopInfoActivity edit = next(shop, EditMyShopInfoActivity.class);
		((EditText) edit.findViewById(R.id.edit_phone)).setText("13900000000");
		((EditText) edit.findViewById(R.id.edit_desc)).setText("更新鲜");
		edit.findViewById(R.id.btnSave).performClick();
		handBack(shop, edit);
		String sent = server.request("PUT /shop/user/u1/update");
		// An info edit sends needVerify True along with the shop id and the new phone.
		assertTrue(sent, sent.contains("\"shopId\":\"s1\"") && sent.contains("\"mobileNo\":\"13900000000\"") && sent.contains("\"needVerify\":\"True\""));
		// After handBack the shop screen shows the edited phone and description without a new
		// fetch being awaited.
		assertEquals("13900000000", ((TextView) shop.findViewById(R.id.text_shop_user_phone)).getText().toString());
		assertEquals("更新鲜", ((TextView) shop.findViewById(R.id.shop_desc)).getText().toString());
	}

	@Test
	public void deliveryFeesAreEdited() {
		server.on("PUT /shop/user/u1/update", "{\"success\":\"true\"}");
		ViewShopActivity shop = openMyShop();
		shop.findViewById(R.id.btn_delivery).performClick();
		EditDeliveryFeeActivity fees = next(shop, EditDeliveryFeeActivity.class);
		// The stored 50 is shown with two decimals in the editor.
		assertEquals("50.00", ((EditText) fees.findViewById(R.id.edit_charge_delivery)).getText().toString());
		((EditText) fees.findViewById(R.id.edit_charge_delivery)).setText("80");
		((EditText) fees.findViewById(R.id.edit_chargeprice_delivery)).setText("8");
		fees.findViewById(R.id.btnSave).performClick();
		handBack(shop, fees);
		String sent = server.request("PUT /shop/user/u1/update");
		// The typed 80 and 8 are sent as numbers, and deliveryCalRule stays Shop.
		assertTrue(sent, sent.contains("\"freeDeliveryPrice\":80") && sent.contains("\"deliveryPrice\":8") && sent.contains("\"deliveryCalRule\":\"Shop\""));
		// The shop screen shows 80.0, with one decimal, unlike the editor's two.
		assertEquals("80.0", ((TextView) shop.findViewById(R.id.shop_free_delivery_price)).getText().toString());
	}
}
