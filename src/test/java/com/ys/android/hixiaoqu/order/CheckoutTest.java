/*
 * Robolectric tests for checkout in SubmitShoppingCartActivity: the address, the prices, placing
 * the order and the payment paths, plus paying again from OrdersOfBuyerActivity. setUp signs in
 * user u1, registers FakeServer answers for addresses, coupons, cart and orders, and puts one cart
 * item into HiXiaoQuApplication. open builds the checkout for a cart purchase and waits for the
 * address and coupon. Tests click rows, then check toasts, started intents and recorded request
 * bodies. PayActivity results are fed back with receiveResult.
 */
package com.ys.android.hixiaoqu.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.SubmitShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.user.AddressListActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 check out and place an order, J17 pay (the stand-ins leave the order unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	/**
	 * The second address is the default, so it is the one the checkout is expected to show first.
	 */
	static final String ADDRESSES = "[{\"id\":\"a1\",\"name\":\"张三\",\"phone\":\"13800000000\",\"address\":\"幸福路1号\",\"isDefault\":\"False\"},"
			+ "{\"id\":\"a2\",\"name\":\"李四\",\"phone\":\"13900000000\",\"address\":\"和平路2号\",\"isDefault\":\"True\"}]";
	/**
	 * The toast expected whenever an order exists but was not paid.
	 */
	static final String UNPAID = "订单已产生,但支付未成功;请到'买家中心'-'购物订单'进行支付";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		AppUtils.setCurrentCityId(context, "tok");
		AppPreferences.setUserId(context, "u1");
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		AppUtils.setUserInfo(context, user);
		server.on("GET /personal/u1/consigneeAddress", ADDRESSES);
		server.on("GET /coupon/u1/list", "[{\"id\":\"c1\",\"name\":\"满减券\",\"faceValue\":5,\"status\":\"Avai\"}]");
		server.on("GET /cart/u1", "[]");
		server.on("POST /order/u1", "[{\"orderNo\":\"o1\",\"shopName\":\"水果店\",\"paidPrice\":9.0,\"orderStatusCode\":10}]");
		// what the cart hands on: 2 × 5.5 (was 6) from a shop charging 3 below 20
		ShoppingCartItem item = new ShoppingCartItem();
		item.setItemId("i1");
		item.setItemName("苹果");
		item.setShopId("s1");
		item.setShopName("水果店");
		item.setPrice(5.5f);
		item.setOldPrice(6f);
		item.setNum(2);
		item.setIsChecked("True");
		item.setDeliveryCalRule("Shop");
		item.setFreeDeliveryPrice(20.0);
		item.setDeliveryPrice(3.0);
		item.setFirstItemOfShop(true);
		// Matches the item total of 2 × 5.5 = 11.
		item.setShopPriceInfo(11f);
		List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
		items.add(item);
		// Put in the application object in setUp, so every test's checkout reads this same cart.
		HiXiaoQuApplication.getInstance().setCartItems(items);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SubmitShoppingCartActivity open() {
		Intent intent = new Intent(context, SubmitShoppingCartActivity.class).putExtra("buy_type", "BUY_TYPE_CART");
		SubmitShoppingCartActivity activity = Robolectric.buildActivity(SubmitShoppingCartActivity.class, intent).setup().get();
		// Waits for both the address and the coupon, whose face value is 5, so prices and coupon
		// ids are ready before any click.
		FakeServer.await(() -> text(activity, R.id.userName).length() > 0 && text(activity, R.id.tvCouponTotalPrice).startsWith("5"));
		return activity;
	}

	/**
	 * Reads a TextView's text as a String.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void checkoutShowsTheDefaultAddressAndWhatIsToPay() {
		SubmitShoppingCartActivity activity = open();

		assertEquals("李四", text(activity, R.id.userName));
		assertEquals("和平路2号", text(activity, R.id.userAddress));
		assertEquals("3.0元", text(activity, R.id.tvDeliveryPrice));
		assertEquals("9.0元", text(activity, R.id.tvTotalCartPrice));
	}

	@Test
	public void anotherAddressPickedFromTheListIsShown() {
		SubmitShoppingCartActivity activity = open();

		// The address row opens AddressListActivity for a result.
		activity.findViewById(R.id.rlReceiveInfo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lvAddress);
		FakeServer.await(() -> rows.getAdapter().getCount() == 2);
		// Row 0 is the first, non-default address.
		rows.performItemClick(null, 0, 0);
		shadowOf(activity).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		assertEquals("张三", text(activity, R.id.userName));
		assertEquals("幸福路1号", text(activity, R.id.userAddress));
	}

	@Test
	public void placingTheOrderSendsTheCheckedItemsAddressAndCoupons() {
		SubmitShoppingCartActivity activity = open();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		// The "submitted" toast appears at once, while the order request is awaited afterwards.
		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
		FakeServer.await(() -> server.request("POST /order/u1") != null);
		String sent = server.request("POST /order/u1");
		// The message argument prints the body if any part is missing.
		assertTrue(sent, sent.contains("\"buyType\":\"ByCart\"") && sent.contains("\"payType\":\"Online\"")
				&& sent.contains("\"itemId\":\"i1\"") && sent.contains("\"userAddress\":\"和平路2号\"") && sent.contains("\"couponIds\":[\"c1\"]"));
	}

	@Test
	public void alipayThatCannotStartLeavesTheOrderUnpaid() {
		// No payment row is clicked, so the default online payment is used.
		SubmitShoppingCartActivity activity = open();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		FakeServer.await(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.request("POST /order/u1").contains("\"payType\":\"Online\""));
	}

	@Test
	public void orderCoveredByCouponsNeedsNoPayment() {
		// A coupon of 20 exceeds the 14 due (11 + 3), and the total is expected to show 0.0 rather
		// than a negative amount.
		server.on("GET /coupon/u1/list", "[{\"id\":\"c2\",\"name\":\"大额券\",\"faceValue\":20,\"status\":\"Avai\"}]");
		Intent intent = new Intent(context, SubmitShoppingCartActivity.class).putExtra("buy_type", "BUY_TYPE_CART");
		SubmitShoppingCartActivity activity = Robolectric.buildActivity(SubmitShoppingCartActivity.class, intent).setup().get();
		FakeServer.await(() -> text(activity, R.id.tvCouponTotalPrice).startsWith("20") && text(activity, R.id.userName).length() > 0);
		assertEquals("0.0元", text(activity, R.id.tvTotalCartPrice));

		activity.findViewById(R.id.rlSubmitCart).performClick();

		// With nothing to pay, the checkout finishes without starting a payment activity.
		FakeServer.await(() -> activity.isFinishing());
		assertEquals("下单成功，待到店消费", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unionPayCancelledLeavesTheOrderUnpaid() {
		// The pay parameters answer carries transaction number tn42, which must reach the pay
		// intent.
		server.on("POST /order/ylpay/payParams", "{\"success\":\"True\",\"tn\":\"tn42\"}");
		SubmitShoppingCartActivity activity = open();
		activity.findViewById(R.id.rlYlPay).performClick();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		FakeServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("tn42", pay.intent.getStringExtra("tn"));
		// The pay parameters request carries the order number followed by a semicolon.
		assertTrue(server.request("POST /order/ylpay/payParams").contains("o1;"));
		// PayActivity is built from the captured intent and its result returned unchanged, so no
		// payment happens.
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadowOf(activity).receiveResult(pay.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());

		assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ordersOfTwoShopsArePaidForTheirSumInCents() {
		// Two orders of 1.1 and 2.2. Adding them as doubles gives 3.3000000000000003, so the
		// expected "3.3," with its trailing comma only matches a sum kept exact, such as 110 + 220
		// cents.
		server.on("POST /order/u1", "[{\"orderNo\":\"o1\",\"shopName\":\"水果店\",\"paidPrice\":1.1,\"orderStatusCode\":10},"
				+ "{\"orderNo\":\"o2\",\"shopName\":\"菜店\",\"paidPrice\":2.2,\"orderStatusCode\":10}]");
		server.on("POST /order/ylpay/payParams", "{\"success\":\"True\",\"tn\":\"tn44\"}");
		SubmitShoppingCartActivity activity = open();
		activity.findViewById(R.id.rlYlPay).performClick();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		FakeServer.await(() -> server.request("POST /order/ylpay/payParams") != null);
		assertTrue(server.request("POST /order/ylpay/payParams"), server.request("POST /order/ylpay/payParams").contains("\"totalPrice\":3.3,"));
	}

	@Test
	public void unpaidOrderPaidFromTheOrderListStaysListedWhenUnionPayIsCancelled() {
		// One unpaid order of status 10, set to pay through UnionPay.
		server.on("GET /order/u1/list/buyer", "[{\"orderNo\":\"o1\",\"shopName\":\"水果店\",\"paidPrice\":9.0,\"totalPrice\":9.0,"
				+ "\"orderStatusCode\":10,\"payType\":\"YlPay\",\"createTime\":\"1420000000000\",\"items\":[]}]");
		server.on("POST /order/ylpay/payParams", "{\"success\":\"True\",\"tn\":\"tn43\"}");
		OrdersOfBuyerActivity list = Robolectric.buildActivity(OrdersOfBuyerActivity.class, new Intent(context, OrdersOfBuyerActivity.class)).setup().get();
		// The button is awaited because it appears only once the order list has loaded.
		FakeServer.await(() -> list.findViewById(R.id.nextStepBtn01) != null);

		list.findViewById(R.id.nextStepBtn01).performClick();

		FakeServer.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(list).getNextStartedActivityForResult();
		assertEquals("tn43", pay.intent.getStringExtra("tn"));
		assertTrue(server.request("POST /order/ylpay/payParams").contains("o1;"));
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadowOf(list).receiveResult(pay.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());

		// After the cancelled payment the list stays open and still shows the order.
		assertTrue(!list.isFinishing());
		assertEquals("水果店", text(list, R.id.shopName));
	}

	@Test
	public void buyNowOrderIsPlacedAsADirectPurchase() {
		// A direct purchase, built without open but awaited the same way.
		Intent intent = new Intent(context, SubmitShoppingCartActivity.class).putExtra("buy_type", "BUY_TYPE_DIRECT");
		SubmitShoppingCartActivity activity = Robolectric.buildActivity(SubmitShoppingCartActivity.class, intent).setup().get();
		FakeServer.await(() -> text(activity, R.id.userName).length() > 0 && text(activity, R.id.tvCouponTotalPrice).startsWith("5"));

		activity.findViewById(R.id.rlSubmitCart).performClick();

		FakeServer.await(() -> server.request("POST /order/u1") != null);
		assertTrue(server.request("POST /order/u1").contains("\"buyType\":\"ByDirect\""));
	}

	@Test
	public void wechatPayWithoutWechatInstalledPlacesNoOrder() {
		SubmitShoppingCartActivity activity = open();
		// The rlWXPay row selects the payment method that needs the app to be installed.
		activity.findViewById(R.id.rlWXPay).performClick();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
		// No order request may have been recorded.
		assertNull(server.request("POST /order"));
	}

	@Test
	public void withoutAnyAddressNoOrderIsPlaced() {
		// No addresses at all, so open cannot be used: it waits for a user name that never
		// appears.
		server.on("GET /personal/u1/consigneeAddress", "[]");
		Intent intent = new Intent(context, SubmitShoppingCartActivity.class).putExtra("buy_type", "BUY_TYPE_CART");
		SubmitShoppingCartActivity activity = Robolectric.buildActivity(SubmitShoppingCartActivity.class, intent).setup().get();
		FakeServer.await(() -> text(activity, R.id.tvCouponTotalPrice).startsWith("5"));

		activity.findViewById(R.id.rlSubmitCart).performClick();

		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(server.request("POST /order"));
	}

	@Test
	public void orderRefusedByTheServerShowsItsMessage() {
		// An object with success False, not an array of orders. Its errorMsg is the toast
		// expected.
		server.on("POST /order/u1", "{\"success\":\"False\",\"errorMsg\":\"商品库存不足\"}");
		SubmitShoppingCartActivity activity = open();

		activity.findViewById(R.id.rlSubmitCart).performClick();

		FakeServer.await(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!activity.isFinishing());
	}
}
