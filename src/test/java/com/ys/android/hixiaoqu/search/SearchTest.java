/*
 * Drives the search screen end to end against a FakeServer: the home header's search icon opens
 * it, the hot keys load, and a search can be started from typed text, a hot key or a saved record.
 * Each test answers the hot-key GET and the item POST before anything opens, then asserts on the
 * recorded request text and on the screens. awaitResults depends on the search having been sent.
 * The recent-search table is emptied first, so the record checks see only what the test itself
 * searched.
 */
package com.ys.android.hixiaoqu.search;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.HomePlace;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.activity.search.SearchActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.db.SearchRecordDao;
import com.ys.android.hixiaoqu.modal.SearchKey;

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

/** J7 search items. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Two hot keys; openSearch waits for exactly this count in the grid, so changing it needs that
	 * wait changed too.
	 */
	static final String HOT = "[{\"keyId\":\"k1\",\"key\":\"苹果\"},{\"keyId\":\"k2\",\"key\":\"香蕉\"}]";
	/**
	 * Two results; the first one's name and itemId are what the typed-search test expects in the
	 * first row and the detail intent.
	 */
	static final String FOUND = "[{\"itemId\":\"i1\",\"itemName\":\"红富士苹果\",\"shopId\":\"s1\",\"price\":5.5,\"commentNum\":2},"
			+ "{\"itemId\":\"i2\",\"itemName\":\"青苹果\",\"shopId\":\"s2\",\"price\":4.0,\"commentNum\":0}]";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		HomePlace.save(context, "重庆");
		// Emptying the records makes getRecent(5).get(0) the key this test searched, not one left
		// over from an earlier test.
		SearchRecordDao.getInstance(context).clear();
		server.on("GET /shop/search/hot", HOT);
		server.on("POST /shop/search/items", FOUND);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens search as the home header's search icon does; waits for the hot keys. */
	private SearchActivity openSearch() {
		// Starts from MainActivity so the intent that opens search, with its extras, is the one
		// the real header click builds.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivSearch).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		GridView hot = (GridView) search.findViewById(R.id.gvHotSearch);
		// Every test reaches the grid only after this wait, so clicks on hot keys never land on an
		// empty adapter.
		FakeServer.await(() -> hot.getAdapter().getCount() == 2);
		return search;
	}

	private ListView awaitResults(SearchActivity search, int count) {
		// The results list may not exist until a search has been posted, so this waits for both
		// before looking the list up.
		FakeServer.await(() -> search.findViewById(R.id.lvList) != null && server.request("POST /shop/search/items") != null);
		ListView list = results(search);
		// Only data rows count: with two results, one header and no footer, getCount() is 3 and 3
		// - 1 - 0 == 2. The loading view must also be gone so that rows are final.
		FakeServer.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count
				&& search.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		// Looks the list up again instead of returning the one captured above.
		return results(search);
	}

	private static ListView results(SearchActivity search) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.lvList)).getRefreshableView();
	}

	@Test
	public void typedKeywordIsSearchedShownAndRemembered() {
		SearchActivity search = openSearch();
		// The hot-key request has to carry the city id for the home place saved in setUp.
		assertTrue(server.request("GET /shop/search/hot").contains("cityId=7"));

		((EditText) search.findViewById(R.id.editSearch)).setText("苹果");
		search.findViewById(R.id.btnSearch).performClick();

		ListView list = awaitResults(search, 2);
		String sent = server.request("POST /shop/search/items");
		assertTrue(sent, sent.contains("\"keyword\":\"苹果\"") && sent.contains("\"cityId\":\"7\""));
		// Child 1, not 0, is the first result: the assertion below expects the first item's name
		// there, after the list's header.
		View row = list.getChildAt(1);
		assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.productName)).getText().toString());
		// The searched key has to be saved as the newest record.
		assertEquals("苹果", SearchRecordDao.getInstance(context).getRecent(5).get(0).getKey());

		list.performItemClick(row, 1, 1);
		Intent item = shadowOf(search).getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("i1", item.getStringExtra("shopItemId"));
	}

	@Test
	public void tappingAHotKeySearchesIt() {
		SearchActivity search = openSearch();
		GridView hot = (GridView) search.findViewById(R.id.gvHotSearch);

		hot.performItemClick(hot.getChildAt(1), 1, 1);

		awaitResults(search, 2);
		assertTrue(server.request("POST /shop/search/items").contains("\"keyword\":\"香蕉\""));
		assertEquals("香蕉", ((EditText) search.findViewById(R.id.editSearch)).getText().toString());
	}

	@Test
	public void recentSearchesCanBeRepeatedAndCleared() {
		// Stores one record with the current time before the screen opens, so the history list
		// starts out visible with this key at the top.
		SearchKey old = new SearchKey();
		old.setKey("牛奶");
		old.setTime(System.currentTimeMillis());
		SearchRecordDao.getInstance(context).save(old);
		SearchActivity search = openSearch();
		ListView history = (ListView) search.findViewById(R.id.searchRecordListView);
		assertEquals(View.VISIBLE, history.getVisibility());

		history.performItemClick(history.getChildAt(0), 0, 0);
		awaitResults(search, 2);
		assertTrue(server.request("POST /shop/search/items").contains("\"keyword\":\"牛奶\""));

		search.finish();
		// Reopening shows the history again, now holding the key just searched as well as the
		// seeded one.
		search = openSearch();
		history = (ListView) search.findViewById(R.id.searchRecordListView);
		// The last child of the history list is the control that clears it; afterwards the list is
		// hidden and the table is empty.
		history.getChildAt(history.getChildCount() - 1).performClick();
		assertEquals(View.GONE, history.getVisibility());
		assertTrue(SearchRecordDao.getInstance(context).getRecent(5).isEmpty());
	}

	@Test
	public void pullingUpTheResultsLoadsTheNextPage() {
		// The first page returns one item, so awaitResults waits for a count of 1.
		server.on("POST /shop/search/items", "[{\"itemId\":\"i1\",\"itemName\":\"红富士苹果\",\"shopId\":\"s1\",\"price\":5.5}]");
		SearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.editSearch)).setText("苹果");
		search.findViewById(R.id.btnSearch).performClick();
		ListView list = awaitResults(search, 1);
		// Changes the reply before pulling, so that a second item can only come from a new
		// request.
		server.on("POST /shop/search/items", "[{\"itemId\":\"i3\",\"itemName\":\"蛇果\",\"shopId\":\"s3\",\"price\":9.0}]");

		View pull = search.findViewById(R.id.lvList);
		long t = SystemClock.uptimeMillis();
		// A drag from y 300 up to -300 pulls the list from its bottom and asks for the next page;
		// the list then holds both pages' items and the last request asks for page 2.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, -300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, -300, 0));

		FakeServer.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		assertTrue(server.requests.get(server.requests.size() - 1).contains("\"pn\":\"2\""));
	}
}
