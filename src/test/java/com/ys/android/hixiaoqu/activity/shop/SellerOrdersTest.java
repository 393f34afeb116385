/*
 * Covers the seller's side of orders under Robolectric: shipping a paid order, filtering the
 * business history and checking the logistics form. The shipping test walks the order list, the
 * order detail, the logistics form and the express-company list. It opens each screen with next
 * and returns results with handBack, then checks the sendOut body. The other tests check request
 * parameters, tab labels and the result intent of a single screen.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ys.android.hixiaoqu.activity.shop.BuyerOrdersTest.order;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.next;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.handBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerOrdersTest {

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
	public void paidOrderIsShippedByExpress() {
		// The shared order JSON from BuyerOrdersTest gains a buyer name and phone, inserted before
		// the shopId key, for the detail page to show.
		String paid = order(20).replace("\"shopId\"", "\"buyerName\":\"李四\",\"buyerPhone\":\"13900000000\",\"shopId\"");
		server.on("GET /order/u1/list/seller", "[" + paid + "]");
		server.on("GET /order/u1/O1", paid);
		server.on("GET /order/logistics", "[{\"code\":\"sf\",\"name\":\"顺丰\"},{\"code\":\"ems\",\"name\":\"EMS\"}]");
		server.on("POST /order/O1/seller/sendOut", "{\"success\":\"True\"}");
		OrdersOfSellerActivity list = Robolectric.buildActivity(OrdersOfSellerActivity.class).setup().get();
		ListView rows = list.refreshListView.getRefreshableView();
		FakeServer.await(() -> list.orderAdapter.getCount() == 1);
		// The list is first requested with orderStatus=All.
		assertTrue(server.request("GET /order/u1/list/seller").contains("orderStatus=All&"));
		// The single order is reached by clicking position 1, not 0, of the refreshable list.
		rows.performItemClick(null, 1, 0);

		OrderDetailActivity detail = next(list, OrderDetailActivity.class);
		FakeServer.await(() -> ((TextView) detail.findViewById(R.id.buyerName)).getText().length() > 0);
		assertEquals("李四", ((TextView) detail.findViewById(R.id.buyerName)).getText().toString());
		// The detail is requested with role=Seller, and nextStep opens the logistics form for a
		// result.
		assertTrue(server.request("GET /order/u1/O1").contains("role=Seller"));
		detail.findViewById(R.id.nextStep).performClick();

		EditLogisticsActivity logistics = next(detail, EditLogisticsActivity.class);
		// Express delivery needs a company, chosen from the two-entry list, where item 0 is the sf
		// entry.
		logistics.findViewById(R.id.delivery_by_express).performClick();
		logistics.findViewById(R.id.selectCampany).performClick();
		LogisticsCompanyActivity companies = next(logistics, LogisticsCompanyActivity.class);
		GridView grid = (GridView) companies.findViewById(R.id.expressCampanyList);
		FakeServer.await(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		handBack(logistics, companies);
		((EditText) logistics.findViewById(R.id.orderId)).setText("SF100");
		logistics.findViewById(R.id.confirm).performClick();
		// Once the logistics result is handed back, the detail sends sendOut and finishes.
		handBack(detail, logistics);

		FakeServer.await(() -> detail.isFinishing());
		String sent = server.request("POST /order/O1/seller/sendOut");
		// Express is sent as deliveryType 1 with the chosen code and tracking number, and the
		// order is sent as status 30.
		assertTrue(sent, sent.contains("\"deliveryType\":1") && sent.contains("\"expressCode\":\"sf\"") && sent.contains("\"expressNumbers\":\"SF100\"")
				&& sent.contains("\"orderStatus\":30"));
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void businessDetailsFollowTheOrderTypeAndPeriodChosen() {
		server.on("GET /order/u1/statistics", "{\"orderNum\":1,\"totalPrice\":12.5,\"items\":[{\"itemName\":\"苹果\",\"num\":1,\"price\":12.5}]}");
		BusinessHistoryActivity history = Robolectric.buildActivity(BusinessHistoryActivity.class).setup().get();
		FakeServer.await(() -> history.items.size() == 1);
		// Turning the question mark and spaces into & puts every parameter between two & signs, so
		// a parameter at the start or end of the query still matches.
		String all = server.request("GET /order/u1/statistics").replaceAll("[? ]", "&");
		// The first load asks for order status 0 over period 100.
		assertTrue(all, all.contains("&orderStatus=0&") && all.contains("&timePeriod=100&"));

		// paid becomes the index of the first order-type option whose label is the
		// paid-but-not-shipped one.
		int paid = 0;
		while (!"买家已付款卖家未发货".equals(AppConstants.ORDER_FILTER_LABELS.get(history.orderTypeView.getValueAt(paid)))) {
			paid++;
		}
		((ListView) history.orderTypeView.getChildAt(0)).performItemClick(null, paid, 0);
		((ListView) history.filterView.getChildAt(0)).performItemClick(null, 0, 0);
		// Three requests are expected: the first load plus one for each of the two filter choices.
		FakeServer.await(() -> server.requests.size() == 3);
		String chosen = server.requests.get(2).replaceAll("[? ]", "&");
		assertTrue(chosen, chosen.contains("&orderStatus=" + AppConstants.ORDER_STATUS_PAID + "&")
				&& chosen.contains("&timePeriod=" + history.filterView.getValueAt(0) + "&"));
		// The period tab, at index 1, takes the label of the chosen range as its title.
		assertEquals(AppConstants.SALES_RANGE_LABELS.get(history.filterView.getValueAt(0)),
				((ExpandTabView) history.findViewById(R.id.expand_tab_view)).getTitle(1));
	}

	@Test
	public void logisticsNeedACompanyForExpressAndADayForOwnDelivery() {
		// Express with a tracking number but no company is refused with the logistics error toast,
		// and the screen stays open.
		EditLogisticsActivity logistics = Robolectric.buildActivity(EditLogisticsActivity.class).setup().get();
		logistics.findViewById(R.id.delivery_by_express).performClick();
		((EditText) logistics.findViewById(R.id.orderId)).setText("SF100");
		logistics.findViewById(R.id.confirm).performClick();
		assertEquals(logistics.getString(R.string.msg_logictics_error), ShadowToast.getTextOfLatestToast());
		assertFalse(logistics.isFinishing());

		// Own delivery with the two-day option is accepted. The result intent carries type 0 and 2
		// predicted days.
		logistics.findViewById(R.id.delivery_by_seller).performClick();
		logistics.findViewById(R.id.delivery_twoday).performClick();
		logistics.findViewById(R.id.confirm).performClick();
		assertTrue(logistics.isFinishing());
		Intent result = shadowOf(logistics).getResultIntent();
		assertEquals(0, result.getIntExtra("delivery_type_of_order", -1));
		assertEquals(2, result.getIntExtra("delivery_predictdays", -1));
	}
}
