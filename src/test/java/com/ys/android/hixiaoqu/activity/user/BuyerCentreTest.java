/*
 * Tests the buyer centre under Robolectric: the order-count grid filled from the server, the menu
 * entry that opens the buyer's orders, and the redirect to login when no user is signed in. setUp
 * logs in user u1 and tearDown stops FakeServer.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.TradeSession;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyerCentreTest {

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
	public void buyerCentreShowsOrderCountsAndOpensMyOrders() {
		server.on("GET /order/u1/number/statistics", "[{\"orderStatus\":\"10\",\"count\":2},{\"orderStatus\":\"30\",\"count\":5}]");
		Intent intent = new Intent().putExtra("isBuyer", true);
		BuySellCenterActivity centre = Robolectric.buildActivity(BuySellCenterActivity.class, intent).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.gvOrderNum);
		// Two count entries give two grid cells. Cell 1 holds the second entry, so its badge shows
		// 5.
		FakeServer.await(() -> grid.getAdapter().getCount() == 2);
		// Counts are requested with role=Buyer because the intent sets isBuyer true.
		assertTrue(server.request("GET /order/u1/number/statistics").contains("role=Buyer"));
		TextView badge = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvOrderCountMsgText);
		assertEquals("5", badge.getText().toString());

		ListView menu = (ListView) centre.findViewById(R.id.lvData);
		shadowOf(menu).performItemClick(0);
		assertEquals(OrdersOfBuyerActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutUserIsSentToLogin() {
		// Clearing the value that logIn stored with setCurrentCityId is enough for the centre to
		// treat the user as logged out, so menu item 0 opens login instead.
		AppUtils.setCurrentCityId(RuntimeEnvironment.getApplication(), null);
		BuySellCenterActivity centre = Robolectric.buildActivity(BuySellCenterActivity.class, new Intent().putExtra("isBuyer", true)).setup().get();
		shadowOf((ListView) centre.findViewById(R.id.lvData)).performItemClick(0);
		assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}
}
