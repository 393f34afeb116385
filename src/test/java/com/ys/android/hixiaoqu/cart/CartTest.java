/*
 * Exercises the shopping-cart screen under Robolectric, both for the saved cart loaded from the
 * server and for a one-item direct purchase placed on HiXiaoQuApplication. Most tests sign in
 * through the local logIn and load CART, then act on rows, checkboxes, the quantity dialog and the
 * delete and checkout buttons. They check the displayed total, the checkout count, the requests
 * recorded and what is handed to the next screen. text reads a TextView, and row waits until a
 * list row is laid out before returning it.
 */
package com.ys.android.hixiaoqu.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.shop.SubmitShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 manage the cart, J15 buy now (the one-item cart). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	/** 2 × 5.5 in a shop that charges 3 below 20, and 1 × 10 whose own delivery is free from 1: 24 in all. */
	static final String CART = "[{\"itemId\":\"i1\",\"itemName\":\"苹果\",\"shopId\":\"s1\",\"shopName\":\"水果店\",\"price\":5.5,\"num\":2,"
			+ "\"unitCode\":\"斤\",\"deliveryCalRule\":\"Shop\",\"freeDeliveryPrice\":20,\"deliveryPrice\":3},"
			+ "{\"itemId\":\"i2\",\"itemName\":\"大米\",\"shopId\":\"s2\",\"shopName\":\"粮店\",\"price\":10,\"num\":1,"
			+ "\"unitCode\":\"袋\",\"deliveryCalRule\":\"Item\",\"itemFreeDeliveryNum\":1,\"itemDeliveryPrice\":2}]";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Signs in u1 with the token as the current city id, but without the phone and home place that
	 * TradeSession.logIn also sets.
	 */
	static void logIn(Context context) {
		AppUtils.setCurrentCityId(context, "tok");
		AppPreferences.setUserId(context, "u1");
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		AppUtils.setUserInfo(context, user);
	}

	private Activity openCart(Intent intent) {
		return Robolectric.buildActivity(NewShoppingCartActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A ListView's children include its headers, so the position is offset by the header count.
	 * Rows appear only after the data loads, so the method waits until that child exists.
	 */
	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		int child = list.getHeaderViewsCount() + position;
		FakeServer.await(() -> list.getChildCount() > child);
		return list.getChildAt(child);
	}

	@Test
	public void cartListsTheItemsWithTheirTotal() {
		logIn(context);
		server.on("GET /cart/u1", CART);
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));
		FakeServer.await(() -> text(cart, R.id.tvTotalCartPrice).length() > 0);

		// The checkout count 3 is the sum of the quantities, 2 + 1, and the application-wide count
		// holds the same sum.
		assertEquals("24.0元", text(cart, R.id.tvTotalCartPrice));
		assertEquals("去结算(3)", text(cart, R.id.tvCartCal));
		assertEquals("苹果", ((TextView) row(cart, 0).findViewById(R.id.tvItemName)).getText().toString());
		assertEquals(Integer.valueOf(3), HiXiaoQuApplication.getInstance().getCount());
	}

	@Test
	public void plusRaisesTheQuantityOnTheServerAndTheTotal() {
		logIn(context);
		server.on("GET /cart/u1", CART);
		server.on("POST /cart/u1", "{\"success\":\"true\",\"num\":4}");
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		row(cart, 0).findViewById(R.id.ivAddNum).performClick();

		FakeServer.await(() -> server.request("POST /cart/u1") != null);
		String sent = server.request("POST /cart/u1");
		// Plus sends an Update with the new quantity 3 for i1. The total becomes 3 × 5.5 = 16.5,
		// still under 20 so 3 delivery is added, and 19.5 + 10 = 29.5.
		assertTrue(sent, sent.contains("\"itemId\":\"i1\"") && sent.contains("\"num\":3") && sent.contains("\"actionType\":\"Update\""));
		assertEquals("29.5元", text(cart, R.id.tvTotalCartPrice));
	}

	@Test
	public void buyCountDialogPlusStopsAtTheStock() {
		logIn(context);
		// leftNum 3 is inserted only into the first item, whose quantity is 2.
		server.on("GET /cart/u1", CART.replace("\"num\":2,", "\"num\":2,\"leftNum\":3,"));
		server.on("POST /cart/u1", "{\"success\":\"true\",\"num\":4}");
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		row(cart, 0).findViewById(R.id.etBuyNum).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.ivAddNum).performClick();
		dialog.findViewById(R.id.ivAddNum).performClick();
		// Two plus taps from 2 would reach 4, but the stock of 3 stops the dialog at 3. The test
		// waits for the cart update's success log before reading the dialog.
		FakeServer.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> "updating cart num successfull!".equals(l.msg)));

		assertEquals("3", ((TextView) dialog.findViewById(R.id.etSetBuyNum)).getText().toString());
	}

	@Test
	public void uncheckedItemLeavesTheTotalAndTheCheckout() {
		logIn(context);
		server.on("GET /cart/u1", CART);
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		row(cart, 0).findViewById(R.id.cbIsChecked).performClick();

		// Unchecking the first item leaves only the 10 item, whose delivery is free, and a
		// checkout count of 1. The list handed to checkout through the application holds only i2.
		assertEquals("10.0元", text(cart, R.id.tvTotalCartPrice));
		assertEquals("去结算(1)", text(cart, R.id.tvCartCal));
		cart.findViewById(R.id.rlSubmitCart).performClick();
		assertEquals("BUY_TYPE_CART", shadowOf(cart).getNextStartedActivity().getStringExtra("buy_type"));
		List<ShoppingCartItem> handedOn = HiXiaoQuApplication.getInstance().getCartItems();
		assertEquals(1, handedOn.size());
		assertEquals("i2", handedOn.get(0).getItemId());
	}

	@Test
	public void deleteAfterConfirmEmptiesTheCartAndOffersTheHistory() {
		logIn(context);
		server.on("GET /cart/u1", CART);
		server.on("PUT /cart/u1", "{\"success\":\"true\",\"num\":0}");
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));
		FakeServer.await(() -> text(cart, R.id.tvTotalCartPrice).length() > 0);

		cart.findViewById(R.id.ivEmptyShoppingCart).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		FakeServer.await(() -> cart.findViewById(R.id.btnViewHistory) != null);
		// After confirming, one PUT names both item ids comma-separated. The total resets to 0,
		// and the empty view's history button opens the shop history.
		assertTrue(server.request("PUT /cart/u1").contains("\"itemIds\":\"i1,i2\""));
		assertEquals("0.0元", text(cart, R.id.tvTotalCartPrice));
		cart.findViewById(R.id.btnViewHistory).performClick();
		assertEquals(ViewShopHistoryActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyCartFromTheServerShowsTheEmptyView() {
		logIn(context);
		server.on("GET /cart/u1", "[]");
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		FakeServer.await(() -> cart.findViewById(R.id.btnViewHistory) != null);
		assertTrue(cart.findViewById(R.id.btnGoAround).isShown());
	}

	@Test
	public void cartThatFailsToLoadShowsTheEmptyView() {
		logIn(context);
		// A failed load with a 500 reply shows the same empty view as an empty list.
		server.on("GET /cart/u1", 500, "{\"userMsg\":\"系统繁忙\"}");
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		FakeServer.await(() -> cart.findViewById(R.id.btnViewHistory) != null);
		assertTrue(cart.findViewById(R.id.btnGoAround).isShown());
	}

	@Test
	public void checkoutWithNothingSelectedIsRefused() {
		logIn(context);
		server.on("GET /cart/u1", CART);
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));
		FakeServer.await(() -> text(cart, R.id.tvTotalCartPrice).length() > 0);

		// Both items start checked, so toggle-all unchecks them. Checkout then shows a toast and
		// starts no screen.
		cart.findViewById(R.id.cbToggleAll).performClick();
		cart.findViewById(R.id.rlSubmitCart).performClick();

		assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void loggedOutCartOffersLogin() {
		// Without logIn the screen shows the login prompt, and no cart request is recorded.
		Activity cart = openCart(new Intent(context, NewShoppingCartActivity.class));

		cart.findViewById(R.id.tvToLogin).performClick();

		assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		assertNull(server.request("GET /cart"));
	}

	@Test
	public void buyNowShowsTheOneItemAndChecksItOut() {
		logIn(context);
		ShoppingCartItem item = new ShoppingCartItem();
		item.setItemId("i1");
		item.setItemName("苹果");
		item.setShopId("s1");
		item.setShopName("水果店");
		item.setPrice(5.5f);
		item.setNum(1);
		item.setIsChecked("True");
		item.setDeliveryCalRule("Shop");
		// Free delivery from 5 means the 5.5 item pays no delivery charge, so the total is 5.5.
		item.setFreeDeliveryPrice(5.0);
		item.setDeliveryPrice(3.0);
		// The direct purchase reads this item from the application rather than requesting the
		// cart.
		HiXiaoQuApplication.getInstance().setCartItem(item);
		Intent intent = new Intent(context, NewShoppingCartActivity.class).putExtra("buy_type", "BUY_TYPE_DIRECT");
		Activity cart = openCart(intent);
		// The test waits for the item row to be laid out before reading the total.
		row(cart, 0);

		assertEquals("5.5元", text(cart, R.id.tvTotalCartPrice));
		cart.findViewById(R.id.rlSubmitCart).performClick();

		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(SubmitShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		// Checkout keeps the direct buy type, and the application's cart list holds i1 for the
		// next screen.
		assertEquals("BUY_TYPE_DIRECT", next.getStringExtra("buy_type"));
		assertEquals("i1", HiXiaoQuApplication.getInstance().getCartItems().get(0).getItemId());
		assertNull(server.request("GET /cart"));
	}
}
