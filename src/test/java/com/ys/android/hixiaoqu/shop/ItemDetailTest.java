/*
 * Opens the web-based item page with FakeServer replies and checks what it loads and sends, and
 * what it records or starts. The page loads the item from the server and then loads the item's
 * share URL into its WebView. open() waits for that load, so every later click acts on an item
 * that has loaded. setUp saves a user location in city 7. logIn stores a user id, so the
 * favourite, cart and buy actions go to /fav/u1 and /cart/u1 instead of opening login. Tests
 * change fields of ITEM (stock, delivery range) to reach the other branches.
 */
package com.ys.android.hixiaoqu.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.shop.ShopItemDetailActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.modal.Location;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 view an item, J9 favourite, J10 share, J13 add to cart, J15 buy now (the item page's side). */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

	/**
	 * leftNum 3 and a delivery range of All let add-to-cart go straight to the server; tests
	 * replace these values to reach the refusal paths.
	 */
	static final String ITEM = "{\"itemId\":\"i1\",\"itemName\":\"苹果\",\"shopId\":\"s1\",\"shopName\":\"水果店\",\"price\":5.5,"
			+ "\"leftNum\":3,\"unitCode\":\"斤\",\"deliveryCityRange\":\"All\",\"shareUrl\":\"http://api.community.example/item/page?id=i1\"}";

	private FakeServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		context = RuntimeEnvironment.getApplication();
		Location place = new Location();
		place.setCityId("7");
		place.setCityName("重庆");
		place.setLatitude(29.59);
		place.setLongitude(106.54);
		// City 7 is the user's city; the delivery-range test compares the item's range against it.
		AppPreferences.saveUserLocation(context, place);
		server.on("GET /shop/view/s1/items/i1", ITEM);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Package-level and static so other tests in the package can sign in the same way; the
	 * favourite, cart and buy tests call it before open() so the page starts out signed in.
	 */
	static void logIn(Context context) {
		AppUtils.setCurrentCityId(context, "tok");
		AppPreferences.setUserId(context, "u1");
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		AppUtils.setUserInfo(context, user);
	}

	/** Opens the item page as the feed does and waits until the item has loaded. */
	private WebViewShopItemDetailActivity open() {
		Intent intent = new Intent(context, WebViewShopItemDetailActivity.class);
		intent.putExtra("shopItemId", "i1");
		intent.putExtra("shopId", "s1");
		WebViewShopItemDetailActivity activity = Robolectric.buildActivity(WebViewShopItemDetailActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.wvContent);
		// The WebView gets a URL only after the item arrives, so a non-null last URL means the
		// item has loaded.
		FakeServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
		return activity;
	}

	private static void awaitToast(String text) {
		// Waits for this exact text to be the latest toast, since the server's reply arrives
		// asynchronously.
		FakeServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void itemPageLoadsTheItemsWebPageAndRecordsTheView() {
		WebViewShopItemDetailActivity activity = open();

		String url = shadowOf((WebView) activity.findViewById(R.id.wvContent)).getLastLoadedUrl();
		// The page loads the item's shareUrl with isShare=false and an image size added; the size
		// value is left unchecked.
		assertTrue(url, url.startsWith("http://api.community.example/item/page?id=i1&isShare=false&imgSize="));
		// Opening the page adds the item to the viewed-items history.
		assertEquals("苹果", ViewShopitemHistoryDao.getInstance(context).getAll().get(0).getItemName());
	}

	@Test
	public void heartShowsTheFavouriteThenRemovesAndAddsIt() {
		logIn(context);
		// A status reply with a favId makes the page show the filled heart, and f9 becomes the id
		// used in the DELETE path.
		server.on("GET /fav/u1/status", "{\"success\":\"true\",\"favId\":\"f9\"}");
		server.on("DELETE /fav/u1/delete/f9", "{\"success\":\"true\"}");
		server.on("POST /fav/create", "{\"success\":\"true\",\"favId\":\"f10\"}");
		WebViewShopItemDetailActivity activity = open();
		View heart = activity.findViewById(R.id.isNotFavorite);
		View filledHeart = activity.findViewById(R.id.isFavorite);
		FakeServer.await(() -> filledHeart.getVisibility() == View.VISIBLE && heart.getVisibility() == View.INVISIBLE);

		// A tap on the filled heart sends DELETE for f9; a tap on the empty heart then sends POST
		// /fav/create with the item as favObjId.
		filledHeart.performClick();
		awaitToast("已取消收藏");
		assertEquals(View.VISIBLE, heart.getVisibility());
		assertNotNull(server.request("DELETE /fav/u1/delete/f9"));

		heart.performClick();
		awaitToast("收藏成功");
		assertEquals(View.VISIBLE, filledHeart.getVisibility());
		assertTrue(server.request("POST /fav/create").contains("\"favObjId\":\"i1\""));
	}

	@Test
	public void favouriteRefusedByTheServerTurnsTheHeartBack() {
		logIn(context);
		server.on("GET /fav/u1/status", "{\"success\":\"false\"}");
		// A 500 on create must leave the empty heart shown after some toast appears; the toast
		// text is not checked.
		server.on("POST /fav/create", 500, "{\"userMsg\":\"系统繁忙\"}");
		WebViewShopItemDetailActivity activity = open();
		View heart = activity.findViewById(R.id.isNotFavorite);

		heart.performClick();
		FakeServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(View.VISIBLE, heart.getVisibility());
	}

	@Test
	public void heartWhenLoggedOutOpensLogin() {
		// No logIn here, so the heart opens LoginActivity and no favourite request is sent.
		WebViewShopItemDetailActivity activity = open();

		activity.findViewById(R.id.isNotFavorite).performClick();

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(server.request("POST /fav/create"));
	}

	@Test
	public void shareOffersTheItemNameAndLink() throws Exception {
		WebViewShopItemDetailActivity activity = open();

		activity.getActionBar().getCustomView().findViewById(R.id.ivShare).performClick();

		// Reads the private shareContent field by reflection from the service looked up under the
		// same descriptor. This only works if the factory returns the service the activity filled
		// in.
		Field content = UMServiceFactory.getUMSocialService("com.umeng.share").getClass().getDeclaredField("shareContent");
		content.setAccessible(true);
		String shared = (String) content.get(UMServiceFactory.getUMSocialService("com.umeng.share"));
		// The shared text has the item name and the shareUrl with isShare=true, unlike the
		// isShare=false URL the page loads.
		assertTrue(shared, shared.contains("苹果") && shared.contains("http://api.community.example/item/page?id=i1&isShare=true"));
	}

	@Test
	public void addToCartSendsTheItemAndShowsTheNewCount() {
		logIn(context);
		// The server's num of 4 must appear in the cart badge in the action bar.
		server.on("POST /cart/u1", "{\"success\":\"true\",\"num\":4}");
		WebViewShopItemDetailActivity activity = open();

		activity.findViewById(R.id.rlAddToCart).performClick();

		awaitToast("已加入购物车");
		assertTrue(server.request("POST /cart/u1").contains("\"itemId\":\"i1\""));
		TextView badge = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.shoppingCartItemNum);
		assertEquals("4", badge.getText().toString());
	}

	@Test
	public void addToCartWithAnExpiredSessionSaysSoAndCanBeRetried() {
		logIn(context);
		// A 401 with an empty body gives the generic failure toast, leaves the button enabled for
		// another try and the badge at 0.
		server.on("POST /cart/u1", 401, "");
		WebViewShopItemDetailActivity activity = open();
		View addToCart = activity.findViewById(R.id.rlAddToCart);

		addToCart.performClick();

		awaitToast("数据获取失败，请稍后再试");
		assertTrue(addToCart.isEnabled());
		TextView badge = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.shoppingCartItemNum);
		assertEquals("0", badge.getText().toString());
	}

	@Test
	public void addToCartOutsideTheDeliveryCityAsksFirst() {
		logIn(context);
		// The delivery range 9 differs from the user's city 7, so the tap opens a dialog and sends
		// nothing until the positive button is pressed.
		server.on("GET /shop/view/s1/items/i1", ITEM.replace("\"All\"", "\"9\""));
		server.on("POST /cart/u1", "{\"success\":\"true\",\"num\":1}");
		WebViewShopItemDetailActivity activity = open();

		activity.findViewById(R.id.rlAddToCart).performClick();
		assertNull(server.request("POST /cart"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		awaitToast("已加入购物车");
	}

	@Test
	public void addToCartOfAnItemOutOfStockSendsNothing() {
		logIn(context);
		// With stock 0 the toast shows at once, before any request, which is why there is no wait
		// before the assertion.
		server.on("GET /shop/view/s1/items/i1", ITEM.replace("\"leftNum\":3", "\"leftNum\":0"));
		WebViewShopItemDetailActivity activity = open();

		activity.findViewById(R.id.rlAddToCart).performClick();

		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertNull(server.request("POST /cart"));
	}

	@Test
	public void buyNowOpensAOneItemCart() {
		logIn(context);
		WebViewShopItemDetailActivity activity = open();

		activity.findViewById(R.id.rlBuyDirect).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("BUY_TYPE_DIRECT", next.getStringExtra("buy_type"));
		// Buy now skips the cart request: it puts the item on the application singleton and opens
		// the cart with buy_type BUY_TYPE_DIRECT.
		assertEquals("i1", HiXiaoQuApplication.getInstance().getCartItem().getItemId());
	}

	@Test
	public void theShopsOtherItemsAreAllShownTwoARow() {
		server.on("GET /shop/s1/items", "[{\"itemId\":\"i2\",\"itemName\":\"梨\",\"price\":3},"
				+ "{\"itemId\":\"i3\",\"itemName\":\"桃\",\"price\":4},{\"itemId\":\"i4\",\"itemName\":\"李\",\"price\":5}]");
		// Uses the other, non-web detail activity, which lists the shop's other items.
		Intent intent = new Intent(context, ShopItemDetailActivity.class).putExtra("shopId", "s1").putExtra("shopItemId", "i1");
		ShopItemDetailActivity page = Robolectric.buildActivity(ShopItemDetailActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) page.findViewById(R.id.llItemsOfShop);

		// Three items at two per row make two rows: row 0 holds the first two items and row 1
		// holds the third.
		FakeServer.await(() -> rows.getChildCount() == 2);
		assertEquals("李", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0).findViewById(R.id.productName)).getText().toString());
	}
}
