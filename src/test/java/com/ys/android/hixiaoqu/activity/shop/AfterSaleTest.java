/*
 * Tests after-sale flows on order O1: a refund request, tracking a shipment, the seller calling
 * the buyer, commenting on a received item, and a refused refund. BuyerOrdersTest.order(status)
 * varies the order's status on a shared fixture, and openDetail(role) opens the detail screen once
 * it has loaded. Each flow clicks a button, confirms with TradeSession.confirmDialog, and builds
 * the next activity from the intent that was captured. Assertions check the body sent to the fake
 * server, toasts, and the result or finishing state of each screen.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ys.android.hixiaoqu.activity.shop.BuyerOrdersTest.openDetail;
import static com.ys.android.hixiaoqu.activity.shop.BuyerOrdersTest.order;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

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
	public void paidOrderRefundIsRequested() {
		// With status 20, the detail screen's nextStep2 button starts the refund screen.
		server.on("GET /order/u1/O1", order(20));
		server.on("POST /order/O1/buyer/refund", "{\"success\":\"true\"}");
		OrderDetailActivity detail = openDetail("Buyer");
		detail.findViewById(R.id.nextStep2).performClick();
		// The refund screen is started for a result, so it is read from the for-result queue.
		Intent refundIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(RefundActivity.class.getName(), refundIntent.getComponent().getClassName());

		RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, refundIntent).setup().get();
		// The total comes from the fixture's totalPrice, 12.5, followed by the currency string.
		assertEquals("12.5" + refund.getString(R.string.yuan), ((TextView) refund.findViewById(R.id.totalPrice)).getText().toString());
		((EditText) refund.findViewById(R.id.reason)).setText("坏了");
		refund.findViewById(R.id.submitBtn).performClick();
		confirmDialog();
		FakeServer.await(() -> refund.isFinishing());
		String sent = server.request("POST /order/O1/buyer/refund");
		// The amount is sent as the string "12.5" together with the reason and user u1.
		assertTrue(sent, sent.contains("\"reason\":\"坏了\"") && sent.contains("\"amount\":\"12.5\"") && sent.contains("\"userId\":\"u1\""));
		// The refund screen hands RESULT_OK back to the detail screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
	}

	@Test
	public void shippedOrderIsTrackedOnTheCarrierPage() {
		// Status 30 is the fixture's own shipped state, with express number E1.
		server.on("GET /order/u1/O1", order(30));
		OrderDetailActivity detail = openDetail("Buyer");
		assertEquals("E1", ((TextView) detail.findViewById(R.id.express_order_no)).getText().toString());
		detail.findViewById(R.id.row_expressno).performClick();
		Intent track = shadowOf(detail).getNextStartedActivity();
		assertEquals(BaiduWebviewActivity.class.getName(), track.getComponent().getClassName());
		// The tracking URL is built from expressCode ems and expressNumbers E1 and passed in the
		// extra mvUrl.
		assertEquals("http://m.kuaidi100.com/index_all.html?type=ems&postid=E1", track.getStringExtra("mvUrl"));
	}

	@Test
	public void sellerCallsTheBuyer() {
		// Inserts buyerPhone by rewriting the "shopId" key as the phone entry plus that key, so
		// the JSON stays valid.
		server.on("GET /order/u1/O1", order(20).replace("\"shopId\"", "\"buyerPhone\":\"13900000000\",\"shopId\""));
		OrderDetailActivity detail = openDetail("Seller");
		TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
		// Marks the SIM as ready before the call button is clicked.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		detail.findViewById(R.id.call_shop).performClick();
		confirmDialog();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000000", call.getData().toString());
	}

	@Test
	public void receivedItemIsCommented() {
		// Status 100 is the value that confirming receipt posts (see BuyerOrdersTest), so the item
		// can be commented on.
		server.on("GET /order/u1/O1", order(100));
		// The item starts with no existing comments.
		server.on("GET /shop/s1/comments/items/i1", "[]");
		server.on("POST /shop/s1/items/i1/comments", "{\"success\":\"True\"}");
		OrderDetailActivity detail = openDetail("Buyer");
		LinearLayout items = (LinearLayout) detail.findViewById(R.id.orderItems);
		items.getChildAt(0).findViewById(R.id.commentTheItem).performClick();
		confirmDialog();
		Intent commentIntent = shadowOf(detail).getNextStartedActivityForResult().intent;

		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, commentIntent).setup().get();
		((EditText) comment.findViewById(R.id.edit_comment)).setText("好吃");
		comment.findViewById(R.id.btn_submit_comment).performClick();
		FakeServer.await(() -> comment.isFinishing());
		String sent = server.request("POST /shop/s1/items/i1/comments");
		// No rating is touched, so star 3 is the value the comment screen starts with.
		assertTrue(sent, sent.contains("\"comment\":\"好吃\"") && sent.contains("\"orderNo\":\"O1\"") && sent.contains("\"star\":3"));
		assertEquals(comment.getString(R.string.comment_submit_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedRefundKeepsTheForm() {
		server.on("POST /order/O1/buyer/refund", "{\"success\":\"false\"}");
		// Opens the refund screen directly with only the order id and price, leaving the reason
		// empty.
		Intent open = new Intent().putExtra("the_order_id", "O1").putExtra("orderTotalPrice", 12.5);
		RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, open).setup().get();
		refund.findViewById(R.id.submitBtn).performClick();
		confirmDialog();
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(refund.getString(R.string.refund_request_failed), ShadowToast.getTextOfLatestToast());
		// After a refusal the screen stays open so the form can be sent again.
		assertFalse(refund.isFinishing());
	}
}
