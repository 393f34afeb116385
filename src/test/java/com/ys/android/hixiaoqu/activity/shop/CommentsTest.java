/*
 * Tests the seller's comment management on shop u1. The statistics response fills the tab counts,
 * and the good tab's list loads with level Good and replyStatus All. The unreplied filter triggers
 * a new fetch, and the reply screen posts a reply to comment c1. Each step waits on what the fake
 * server has seen or on view contents before moving on.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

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
	public void sellerSeesCountsFiltersAndRepliesToAComment() {
		// The good bucket's All count of 3 is what the good tab label shows.
		server.on("GET /shop/u1/comments/statistics", "{\"good\":{\"All\":3,\"Reply\":1,\"UnReply\":2},\"medium\":{\"All\":1},\"bad\":{\"All\":0}}");
		server.on("GET /shop/u1/comments/list", "[{\"id\":\"c1\",\"userId\":\"u7\",\"userName\":\"王五\",\"comment\":\"很好\",\"star\":5,"
				+ "\"createTime\":1400000000000,\"replyTime\":0}]");
		server.on("POST /shop/u1/comments/reply", "{\"success\":\"true\"}");
		ManageCommentsActivity manage = Robolectric.buildActivity(ManageCommentsActivity.class).setup().get();
		TabHost tabs = (TabHost) manage.findViewById(R.id.tabhostHome);
		// findViewById returns the first indicator, which is the good tab's.
		TextView goodCount = (TextView) tabs.findViewById(R.id.tvTabIndicator);
		FakeServer.await(() -> goodCount.getText().toString().equals("好评(3)"));
		View good = manage.findViewById(R.id.flPlaceHolder);
		ListView rows = ((PullToRefreshListView) good.findViewById(R.id.lvList)).getRefreshableView();
		// One comment gives a count above 2, since the adapter also counts non-comment rows, so
		// the comment sits at position 1.
		FakeServer.await(() -> rows.getAdapter().getCount() > 2);
		String list = server.request("GET /shop/u1/comments/list");
		// The trailing & ensures each parameter has exactly that value.
		assertTrue(list, list.contains("level=Good&") && list.contains("replyStatus=All&"));

		good.findViewById(R.id.commentUnreply).performClick();
		// Several list requests are recorded by now, so the test looks for any request carrying
		// UnReply.
		FakeServer.await(() -> server.requests.stream().anyMatch(r -> r.contains("replyStatus=UnReply&")));

		// The reply button is inside the row view at position 1, the single comment.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.replyBtn).performClick();
		ReplyCommentActivity reply = next(manage, ReplyCommentActivity.class);
		((EditText) reply.findViewById(R.id.editTextReply)).setText("谢谢惠顾");
		reply.findViewById(R.id.confirm).performClick();
		FakeServer.await(() -> reply.isFinishing());
		String sent = server.request("POST /shop/u1/comments/reply");
		// The reply names comment c1 from the list row together with the typed text.
		assertTrue(sent, sent.contains("\"commentId\":\"c1\"") && sent.contains("\"content\":\"谢谢惠顾\""));
		assertEquals(reply.getString(R.string.submit_comment_success), ShadowToast.getTextOfLatestToast());
	}
}
