/*
 * Robolectric tests for the home screen of MainActivity: the tab strip, the banner gallery, the
 * activity cards and the paged list of recommended items, plus the web page that promotions open.
 * setUp registers JSON answers with a FakeServer before any activity is built. Most tests then
 * call openHome, which waits until the first IndexTabFragement has drawn its feed, and check
 * views, the intents that clicks start and the requests the server recorded. Tests that need a
 * different answer register it before building the activity. tearDown stops the server after each
 * test.
 */
package com.ys.android.hixiaoqu.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.TextView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.HomePlace;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.fragement.home.IndexTabFragement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 browse the home feed, J5 open promotions. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	/**
	 * Two tabs. The pager is expected to show both, with the second title at page 1, even though
	 * only t1 is flagged as the index tab.
	 */
	static final String TABS = "[{\"id\":\"t1\",\"tabTitle\":\"精选\",\"priority\":1,\"isIndexTab\":\"True\"},"
			+ "{\"id\":\"t2\",\"tabTitle\":\"生鲜\",\"priority\":2,\"isIndexTab\":\"False\"}]";
	/**
	 * One banner of each contentType, in this order, so gallery positions 0, 1 and 2 map to the
	 * web page, shop and item intents checked in bannersAndActivityCardsOpenThePromotions.
	 */
	static final String BANNERS = "[{\"id\":\"b1\",\"title\":\"春季促销\",\"contentType\":\"Html\",\"contentUrl\":\"http://api.community.example/promo/1\"},"
			+ "{\"id\":\"b2\",\"title\":\"水果店\",\"contentType\":\"Shop\",\"shopId\":\"s1\"},"
			+ "{\"id\":\"b3\",\"title\":\"苹果\",\"contentType\":\"Item\",\"shopId\":\"s1\",\"shopItemId\":\"i1\",\"shopItemName\":\"苹果\"}]";
	/**
	 * A single activity card. Its name is the title the card must show, and its id a1 must end up
	 * in the detail URL the card opens.
	 */
	static final String ACTIVITIES = "[{\"activityId\":\"a1\",\"activityName\":\"满百减十\",\"contentType\":\"Activity\"}]";

	/**
	 * A new server is made for each test and stopped in tearDown.
	 */
	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		Context context = RuntimeEnvironment.getApplication();
		// Saves the home place before any activity starts, since MainActivity is built only inside
		// the tests.
		HomePlace.save(context, "重庆");
		server.on("GET /system/index/data", TABS);
		server.on("GET /system/0000000000000000000000000/banner", BANNERS);
		server.on("GET /index/activity", ACTIVITIES);
		// By default the first page holds ten items, i1 to i10.
		// homeShowsTabsBannersActivitiesAndItems counts ten rows and expects row 0 to open i1.
		server.on("GET /index/recomms", items(1, 10));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a JSON array of items numbered from to to, both inclusive, with every item in shop
	 * s1. For example, items(11, 13) gives the three objects i11, i12 and i13, and from greater
	 * than to gives an empty array.
	 */
	static String items(int from, int to) {
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i <= to; i++) {
			// The comma is written before every element except the first, so the array never gets
			// a trailing comma.
			json.append(i == from ? "" : ",").append("{\"itemId\":\"i").append(i).append("\",\"itemName\":\"商品").append(i)
					.append("\",\"shopId\":\"s1\",\"price\":5.5,\"favTimes\":2}");
		}
		return json.append("]").toString();
	}

	/** Opens home as Splash does and waits until the first tab shows its feed. */
	private static IndexTabFragement openHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// firstTab is looked up again on each poll because the fragment and its view may not exist
		// yet. The feed counts as shown only once both the item area and the activity area have a
		// child and the banner progress bar is GONE.
		FakeServer.await(() -> firstTab(main) != null && firstTab(main).getView() != null
				&& ((ViewGroup) firstTab(main).getView().findViewById(R.id.llBannerRecomms)).getChildCount() > 0
				&& ((ViewGroup) firstTab(main).getView().findViewById(R.id.llActivities)).getChildCount() > 0
				&& firstTab(main).getView().findViewById(R.id.load_banner_progressBar).getVisibility() == View.GONE);
		return firstTab(main);
	}

	/**
	 * Returns the first IndexTabFragement among the attached fragments, or null while none is
	 * attached. The null checks in openHome depend on this.
	 */
	private static IndexTabFragement firstTab(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof IndexTabFragement) {
				return (IndexTabFragement) f;
			}
		}
		return null;
	}

	@Test
	public void homeShowsTabsBannersActivitiesAndItems() {
		IndexTabFragement tab = openHome();
		View page = tab.getView();
		MainActivity main = (MainActivity) tab.getActivity();

		ViewPager pager = (ViewPager) main.findViewById(R.id.homeViewPager);
		// Two pages, one for each entry in TABS.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("生鲜", pager.getAdapter().getPageTitle(1));
		assertEquals(View.VISIBLE, main.findViewById(R.id.homeTabs).getVisibility());
		// Three gallery entries, one for each banner.
		assertEquals(3, ((Gallery) page.findViewById(R.id.bannerGallery)).getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rlBanner).getVisibility());
		TextView activityTitle = (TextView) page.findViewById(R.id.llActivities).findViewById(R.id.tvBannerRecommTitle);
		assertEquals("满百减十", activityTitle.getText().toString());
		// The first child of llBannerRecomms is the group for page one, with one row per item.
		// Later pages add further groups, as scrollingToTheBottomLoadsTheNextPage checks.
		ViewGroup recomms = (ViewGroup) ((ViewGroup) page.findViewById(R.id.llBannerRecomms)).getChildAt(0);
		assertEquals(10, recomms.getChildCount());
		// The first page must be requested for the first tab.
		assertTrue(server.request("GET /index/recomms").contains("tabId=t1"));

		// Tapping row 0 must open the detail page of the first item, i1.
		recomms.getChildAt(0).performClick();
		Intent item = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("i1", item.getStringExtra("shopItemId"));
	}

	@Test
	public void scrollingToTheBottomLoadsTheNextPage() {
		IndexTabFragement tab = openHome();
		// Registered after openHome, so only the next page request gets these three items.
		server.on("GET /index/recomms", items(11, 13));
		View scroll = tab.getView().findViewById(R.id.bsv);
		ViewGroup recomms = (ViewGroup) tab.getView().findViewById(R.id.llBannerRecomms);

		// All four events share the down time t. The drag goes from y 400 to 300, then far off the
		// top to -20000, so the scroll view is pushed to its bottom before the finger lifts.
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, -20000, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, -20000, 0));

		// A second child means a second page group was appended.
		FakeServer.await(() -> recomms.getChildCount() == 2);
		// Matching "pn=2&" and not just "pn=2" keeps a request such as pn=20 from passing.
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /index/recomms?tabId=t1") && r.contains("pn=2&")));
		assertEquals(3, ((ViewGroup) recomms.getChildAt(1)).getChildCount());
	}

	@Test
	public void bannersAndActivityCardsOpenThePromotions() {
		IndexTabFragement tab = openHome();
		ShadowActivity home = shadowOf(tab.getActivity());
		Gallery gallery = (Gallery) tab.getView().findViewById(R.id.bannerGallery);

		// Position 0 is the Html banner. Positions 1 and 2 are clicked with a null view, and the
		// test expects their intents to come from the banner data alone.
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		Intent html = home.getNextStartedActivity();
		assertEquals(CommonWebviewActivity.class.getName(), html.getComponent().getClassName());
		gallery.performItemClick(null, 1, 1);
		Intent shop = home.getNextStartedActivity();
		assertEquals(WebViewShopInfoAcitivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("s1", shop.getStringExtra("shopId"));
		gallery.performItemClick(null, 2, 2);
		Intent item = home.getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("i1", item.getStringExtra("shopItemId"));
		// The card is the first child of the first group inside llActivities.
		View card = ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.llActivities)).getChildAt(0)).getChildAt(0);
		card.performClick();
		assertEquals("http://api.community.example/activity/detail?id=a1", home.getNextStartedActivity().getStringExtra("mvUrl"));

		// Builds the web activity from the captured intent to check that the banner URL reaches
		// the WebView and the banner title reaches the action bar.
		CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, html).setup().get();
		assertEquals("http://api.community.example/promo/1", shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl());
		TextView title = (TextView) page.getActionBar().getCustomView().findViewById(android.R.id.title);
		assertEquals("春季促销", title.getText().toString());
		assertTrue(page.getActionBar().isShowing());
	}

	@Test
	public void linksInAPromotionPageOpenTheActivityOrItem() {
		// These are the extras the page is opened with: title, URL and whether the action bar is
		// hidden.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class);
		intent.putExtra("mvTitle", "春季促销");
		intent.putExtra("mvUrl", "http://api.community.example/promo/1");
		intent.putExtra("isHideActionBar", false);
		CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wvContent);
		// The page's WebViewClient is called directly to simulate taps on links. A true result
		// means the page handled the link itself instead of loading it.
		WebViewClient client = shadowOf(web).getWebViewClient();

		// An activity-detail link opens another web page for that same URL.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://api.community.example/activity/detail?id=a2"));
		Intent activity = shadowOf(page).getNextStartedActivity();
		assertEquals(CommonWebviewActivity.class.getName(), activity.getComponent().getClassName());
		assertEquals("http://api.community.example/activity/detail?id=a2", activity.getStringExtra("mvUrl"));
		// An item-detail link is split into the item id and shop id extras for the item page.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://api.community.example/item/detail?id=i7&shopId=s7"));
		Intent item = shadowOf(page).getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("i7", item.getStringExtra("shopItemId"));
		assertEquals("s7", item.getStringExtra("shopId"));
	}

	@Test
	public void anItemLinkWithAnEmptyShopIdStillOpensTheItem() {
		// Only the URL is given here: no title and no action-bar flag.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class);
		intent.putExtra("mvUrl", "http://api.community.example/promo/1");
		CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wvContent);

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.community.example/item/detail?id=i7&shopId="));
		Intent item = shadowOf(page).getNextStartedActivity();
		assertEquals("i7", item.getStringExtra("shopItemId"));
		// An empty shopId parameter leaves the extra unset (null), not set to an empty string.
		assertNull(item.getStringExtra("shopId"));
	}

	@Test
	public void withoutBannersTheBannerAreaIsHidden() {
		// Registered before openHome, so the first tab loads with no banners.
		server.on("GET /system/0000000000000000000000000/banner", "[]");
		IndexTabFragement tab = openHome();

		assertEquals(View.GONE, tab.getView().findViewById(R.id.rlBanner).getVisibility());
	}

	@Test
	public void whenTheTabsFailTheLoadingStopsAndNoTabIsShown() {
		// The tab list answers with HTTP 500 and an error body.
		server.on("GET /system/index/data", 500, "{\"userMsg\":\"系统繁忙\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The loading view going GONE shows that the failed request finished.
		FakeServer.await(() -> main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		// No adapter means no tab was created, so no item page is ever requested.
		assertNull(((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter());
		assertNull(server.request("GET /index/recomms"));
	}

	@Test
	public void aSingleTabShowsItsFeedWithoutTheTabStrip() {
		// Only one tab this time.
		server.on("GET /system/index/data", "[{\"id\":\"t1\",\"tabTitle\":\"精选\",\"priority\":1,\"isIndexTab\":\"True\"}]");
		IndexTabFragement tab = openHome();

		assertEquals(View.GONE, tab.getActivity().findViewById(R.id.homeTabs).getVisibility());
		// isShown is true only if every ancestor is visible, so the feed must show even while the
		// strip is GONE.
		assertTrue(tab.getView().findViewById(R.id.llBannerRecomms).isShown());
	}

	@Test
	public void startingOfflineOffersARetryThatLoadsTheTabs() {
		// The current network info is kept so the test can restore it before retrying.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// No active network while MainActivity starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View retry = main.findViewById(R.id.rlDefault);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());

		// Restores the network before tapping retry, so the retry can load both tabs.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		retry.performClick();

		ViewPager pager = (ViewPager) main.findViewById(R.id.homeViewPager);
		// Waits for both TABS entries. Afterwards the retry area must be hidden again.
		FakeServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
