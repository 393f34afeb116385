/*
 * Tests the buyer's order list and the actions on order details against a fake server. SHIPPED is
 * a single order O1 in status 30, with two of item i1 at 6.25 each, 2 × 6.25 = 12.5. order(status)
 * and openDetail(role) are shared helpers that AfterSaleTest also uses. In the posted bodies,
 * cancelling sends orderStatus 40 and confirming receipt sends 100. order(10) is the state the
 * cancel tests start from. List tests also count requests to check which actions reload the list
 * and which do not.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;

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
public class BuyerOrdersTest {

	/**
	 * Both orderStatusCode and the string orderStatus hold 30. The item price times its quantity
	 * matches totalPrice.
	 */
	static final String SHIPPED = "{\"orderNo\":\"O1\",\"orderStatusCode\":30,\"orderStatus\":\"30\",\"shopId\":\"s1\",\"shopName\":\"小店\","
			+ "\"createTime\":\"1400000000000\",\"totalPrice\":12.5,\"deliveryPrice\":0,\"payType\":\"Online\",\"deliveryType\":1,"
			+ "\"expressCode\":\"ems\",\"expressName\":\"EMS\",\"expressNumbers\":\"E1\",\"items\":[{\"itemId\":\"i1\",\"itemName\":\"苹果\",\"price\":6.25,\"num\":2}]}";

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
	public void myOrderOpensInDetailAndReceiptIsConfirmed() {
		server.on("GET /order/u1/list/buyer", "[" + SHIPPED + "]");
		server.on("GET /order/u1/O1", SHIPPED);
		server.on("POST /order/O1/buyer/manage", "{\"success\":\"True\"}");
		OrdersOfBuyerActivity list = Robolectric.buildActivity(OrdersOfBuyerActivity.class).setup().get();
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lvList)).getRefreshableView();
		// The adapter count includes non-order rows, so one order gives a count above 2, and that
		// order is clicked at position 1.
		FakeServer.await(() -> rows.getAdapter().getCount() > 2);
		// Without filter extras, the list asks for orderStatus=All.
		assertTrue(server.request("GET /order/u1/list/buyer").contains("orderStatus=All"));

		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		TextView status = (TextView) detail.findViewById(R.id.orderStatus);
		// The status text is filled only after the detail response arrives.
		FakeServer.await(() -> status.getText().length() > 0);
		assertEquals("O1", ((TextView) detail.findViewById(R.id.orderNO)).getText().toString());
		assertTrue(server.request("GET /order/u1/O1").contains("role=Buyer"));

		detail.findViewById(R.id.nextStep).performClick();
		confirmDialog();
		FakeServer.await(() -> detail.isFinishing());
		// Confirming receipt posts orderStatus 100.
		assertTrue(server.request("POST /order/O1/buyer/manage").contains("\"orderStatus\":100"));
		assertEquals(detail.getString(R.string.toast_msg_receive_success), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Rewrites both status fields by exact text replacement. For example, order(20) yields
	 * orderStatusCode 20 and orderStatus "20". If the fragment in SHIPPED ever changes, replace
	 * matches nothing and silently returns status 30.
	 */
	static String order(int status) {
		return SHIPPED.replace("\"orderStatusCode\":30,\"orderStatus\":\"30\"", "\"orderStatusCode\":" + status + ",\"orderStatus\":\"" + status + "\"");
	}

	/**
	 * Opens O1 as user u1 in the given role, and returns only once the status text is non-empty,
	 * which marks the detail as loaded.
	 */
	static OrderDetailActivity openDetail(String role) {
		Intent open = new Intent().putExtra("userRole", role).putExtra("the_order_id", "O1").putExtra("userId", "u1");
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		FakeServer.await(() -> ((TextView) detail.findViewById(R.id.orderStatus)).getText().length() > 0);
		return detail;
	}

	@Test
	public void statusFromTheCentreFiltersTheListAndAnUnpaidOrderIsCancelled() {
		server.on("GET /order/u1/list/buyer", "[" + order(10) + "]");
		server.on("POST /order/O1/buyer/manage", "{\"success\":\"True\"}");
		// Filter extras asking for status 10 only.
		Intent filtered = new Intent().putExtra("has_data_to_filter", true).putExtra("by_type_filter", new int[] { 10 })
				.putExtra("show_order_without_filter", true);
		OrdersOfBuyerActivity list = Robolectric.buildActivity(OrdersOfBuyerActivity.class, filtered).setup().get();
		// orderAdapter counts orders alone, so here one order gives 1, unlike the list view's
		// adapter above.
		FakeServer.await(() -> list.orderAdapter.getCount() == 1);
		// The trailing & ensures the value is exactly 10 and not, say, 100.
		assertTrue(server.request("GET /order/u1/list/buyer").contains("orderStatus=10&"));

		ListView rows = list.orderListView.getRefreshableView();
		// The cancel button lives inside the order's row view at list position 1.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.nextStepBtn02).performClick();
		confirmDialog();
		// Three requests in order: the first list, the cancel, then the reload after success.
		FakeServer.await(() -> server.requests.size() == 3);
		assertTrue(server.request("POST /order/O1/buyer/manage").contains("\"orderStatus\":40"));
		assertTrue(server.requests.get(2).startsWith("GET /order/u1/list/buyer"));
		assertEquals(list.getString(R.string.cancel_order_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedCancelKeepsTheList() {
		server.on("GET /order/u1/list/buyer", "[" + order(10) + "]");
		server.on("POST /order/O1/buyer/manage", "{\"success\":\"False\",\"errorMsg\":\"no\"}");
		OrdersOfBuyerActivity list = Robolectric.buildActivity(OrdersOfBuyerActivity.class).setup().get();
		FakeServer.await(() -> list.orderAdapter.getCount() == 1);
		ListView rows = list.orderListView.getRefreshableView();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.nextStepBtn02).performClick();
		confirmDialog();
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(list.getString(R.string.cancel_order_failed), ShadowToast.getTextOfLatestToast());
		// A refused cancel does not reload, so exactly one list request is recorded.
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /order/u1/list/buyer")).count());
	}

	@Test
	public void cancelRefusedByTheServerKeepsTheOrderOpen() {
		server.on("GET /order/u1/O1", order(10));
		// A 500 reply whose userMsg is shown verbatim as the toast.
		server.on("POST /order/O1/buyer/manage", 500, "{\"userMsg\":\"订单已付款，不能改为已取消\"}");
		OrderDetailActivity detail = openDetail("Buyer");

		detail.findViewById(R.id.nextStep2).performClick();
		confirmDialog();
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单已付款，不能改为已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void timeAndReadFiltersReloadTheList() {
		server.on("GET /order/u1/list/buyer", "[]");
		OrdersOfBuyerActivity list = Robolectric.buildActivity(OrdersOfBuyerActivity.class).setup().get();
		FakeServer.await(() -> server.requests.size() == 1);
		// An empty result shows the empty view.
		assertEquals(View.VISIBLE, list.findViewById(R.id.view_empty).getVisibility());

		// Each filter tab view holds its option list as child 0.
		ListView times = (ListView) list.timeTabView.getChildAt(0);
		times.performItemClick(null, 1, 0);
		ListView reads = (ListView) list.statusTabView.getChildAt(0);
		reads.performItemClick(null, 2, 0);
		// Each filter click triggers one reload: 1 + 2 = 3 requests.
		FakeServer.await(() -> server.requests.size() == 3);
		// The time filter sends the value the tab holds at position 1.
		assertTrue(server.requests.get(1).contains("timePeriod=" + list.timeTabView.getValueAt(1) + "&"));
		// Read-filter position 2 maps to readStatus=False.
		assertTrue(server.requests.get(2).contains("readStatus=False&"));
	}

	@Test
	public void receivedOrderIsBoughtAgainAndDeleted() {
		server.on("GET /order/u1/O1", order(100));
		server.on("POST /cart/u1/orders/items", "{\"success\":\"true\"}");
		server.on("POST /order/u1/delete", "{\"success\":\"True\"}");
		OrderDetailActivity detail = openDetail("Buyer");

		// On a received order, nextStep3 posts the order number to the cart and then opens the
		// cart screen.
		detail.findViewById(R.id.nextStep3).performClick();
		confirmDialog();
		FakeServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(NewShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.request("POST /cart/u1/orders/items").contains("\"orderNo\":\"O1\""));

		detail.findViewById(R.id.nextStep).performClick();
		confirmDialog();
		FakeServer.await(() -> detail.isFinishing());
		String delete = server.request("POST /order/u1/delete");
		// The delete body lists the ids as an array and names the role.
		assertTrue(delete, delete.contains("\"orderIds\":[\"O1\"]") && delete.contains("\"role\":\"Buyer\""));
	}
}
