/*
 * Checks the coupon list screen for a user logged in with Session.logIn, with answers from a
 * FakeServer. open() builds the screen and waits for its loading view to hide, which marks the end
 * of loading on both success and failure. One test checks the rendered rows and the status=All
 * query. The other checks that a server error leaves the list empty and shows the empty view.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.CouponListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		// The user id u1 set here is the id the screen puts in the /coupon/u1/list path.
		Session.logIn("u1", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity open() {
		Activity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
		View loading = coupons.findViewById(R.id.view_loading);
		// Loading runs asynchronously, and both the success path and the error path must hide this
		// view, or await never returns.
		FakeServer.await(() -> loading.getVisibility() == View.GONE);
		return coupons;
	}

	@Test
	public void listsAllCouponsOfTheUser() {
		server.on("GET /coupon/u1/list", "[{\"id\":\"c1\",\"name\":\"满50减5\",\"status\":\"Avai\",\"faceValue\":5,\"expireDate\":1767139200000},"
				+ "{\"id\":\"c2\",\"name\":\"新人券\",\"status\":\"Used\",\"faceValue\":10,\"expireDate\":1767139200000}]");
		Activity coupons = open();

		ListView list = (ListView) coupons.findViewById(R.id.lvCouponList);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second coupon, c2; getView builds its row directly without laying out
		// the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("新人券", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		// The faceValue of 10 is shown with a ￥ prefix.
		assertEquals("￥10", ((TextView) row.findViewById(R.id.tvFaceValue)).getText().toString());
		String request = server.request("GET /coupon/u1/list");
		// The request text is the assertion message, so a failure shows what was sent.
		assertTrue(request, request.contains("status=All"));
	}

	@Test
	public void serverErrorShowsTheEmptyView() {
		// A 500 status with an error body is the failure case.
		server.on("GET /coupon/u1/list", 500, "{\"userMsg\":\"系统繁忙\"}");
		Activity coupons = open();

		assertEquals(0, ((ListView) coupons.findViewById(R.id.lvCouponList)).getAdapter().getCount());
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.view_empty).getVisibility());
	}
}
