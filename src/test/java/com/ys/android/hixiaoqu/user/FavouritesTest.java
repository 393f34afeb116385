/*
 * Tests the favourites screen for user u1, with a FakeServer answering the list, status and delete
 * requests. The by-time tests open a favourite, cancel one through a long click and a confirm
 * dialog, and check that a failed status lookup closes the progress dialog. Canceling first looks
 * up the favourite's id through /fav/u1/status and then deletes by that id. The by-category tests
 * save a category tree with AppUtils before building the screen. They check that favourites are
 * grouped under their leaf category and that a group empty at one load appears after a pause and
 * resume reloads the list.
 */
package com.ys.android.hixiaoqu.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.favourite.FavouriteActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.fragement.favourite.FavByCategoryFragement;
import com.ys.android.hixiaoqu.fragement.favourite.FavByTimeFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class FavouritesTest {

	// Two item favourites, i1 then i2, used by both by-time tests.
	private static final String TWO = "[{\"favType\":\"Item\",\"itemId\":\"i1\",\"itemName\":\"苹果\",\"shopId\":\"s1\",\"dataSrc\":\"2\",\"createTime\":1700000000000},"
			+ "{\"favType\":\"Item\",\"itemId\":\"i2\",\"itemName\":\"香蕉\",\"shopId\":\"s2\",\"dataSrc\":\"2\",\"createTime\":1700000000000}]";

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		Session.logIn("u1", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void favouritesByTimeListOpenAndDelete() {
		server.on("GET /fav/u1/list", TWO);
		// The status lookup answers favId f2, and the delete path below is built from that id
		// rather than from the item id.
		server.on("GET /fav/u1/status", "{\"success\":\"true\",\"favId\":\"f2\"}");
		server.on("DELETE /fav/u1/delete/f2", "{\"success\":\"true\"}");
		FragmentActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
		FavByTimeFragement byTime = RegisterTest.find(favourites.getSupportFragmentManager(), FavByTimeFragement.class);
		ListView list = ((PullToRefreshListView) byTime.getView().findViewById(R.id.lvList)).getRefreshableView();
		// The adapter count includes the pull-to-refresh header and footer rows, so two favourites
		// give 2 plus those.
		FakeServer.await(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The by-time tab asks for its list with byType=Time.
		assertTrue(server.request("GET /fav/u1/list").contains("byType=Time"));

		// Positions count header rows too; the assertion below shows that position 2 is i2.
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("i2", open.getStringExtra("shopItemId"));

		// The long click is fired through the listener directly, with a null view and the same
		// position 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		// Confirming the dialog starts the status lookup and then the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for both the delete request and the toast; the status query must name i2, the item
		// at position 2.
		FakeServer.await(() -> server.request("DELETE /fav/u1/delete/f2") != null && ShadowToast.getLatestToast() != null);
		assertTrue(server.request("GET /fav/u1/status").contains("favObjId=i2"));
		assertEquals(favourites.getString(R.string.t_cancel_fav_finished), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFavouriteLookupClosesTheProgress() {
		server.on("GET /fav/u1/list", TWO);
		// Only the status lookup fails here, so the delete is never reached.
		server.on("GET /fav/u1/status", 500, "{}");
		FragmentActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
		FavByTimeFragement byTime = RegisterTest.find(favourites.getSupportFragmentManager(), FavByTimeFragement.class);
		ListView list = ((PullToRefreshListView) byTime.getView().findViewById(R.id.lvList)).getRefreshableView();
		FakeServer.await(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The progress dialog is already showing right after the confirm, before the lookup has an
		// answer.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		FakeServer.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(favourites.getString(R.string.t_cancel_fav_unexpected), ShadowToast.getTextOfLatestToast());
		// The failure path must dismiss the progress dialog it opened.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	// The children are copied into an ArrayList, so the list can be changed later.
	private static Category category(String id, String name, Category... children) {
		Category category = new Category();
		category.setCategoryId(id);
		category.setCategoryName(name);
		category.setSubCategorys(new ArrayList<Category>(Arrays.asList(children)));
		return category;
	}

	@Test
	public void favouritesByCategoryAreGroupedUnderTheirCategory() {
		// Categories are saved before the activity is built, so the by-category fragment can group
		// favourites under the root's subcategories.
		AppUtils.saveCategories(RuntimeEnvironment.getApplication(), new ArrayList<Category>(Arrays.asList(
				category("1", "全部", category("11", "水果"), category("12", "蔬菜"), category("13", "粮油")))));
		// Items i1 and i3 are in category 11, i2 is in category 12, and none is in category 13.
		server.on("GET /fav/u1/list", "[{\"favType\":\"Item\",\"itemId\":\"i1\",\"itemName\":\"苹果\",\"itemCategoryId\":\"11\",\"createTime\":1700000000000},"
				+ "{\"favType\":\"Item\",\"itemId\":\"i2\",\"itemName\":\"白菜\",\"itemCategoryId\":\"12\",\"createTime\":1700000000000},"
				+ "{\"favType\":\"Item\",\"itemId\":\"i3\",\"itemName\":\"香蕉\",\"itemCategoryId\":\"11\",\"createTime\":1700000000000}]");
		FragmentActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
		FavByCategoryFragement byCategory = RegisterTest.find(favourites.getSupportFragmentManager(), FavByCategoryFragement.class);
		ExpandableListView list = ((PullToRefreshExpandableListView) byCategory.getView().findViewById(R.id.pull_refresh_expandable_list))
				.getRefreshableView();
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		// Two groups, not three, because category 13 has no favourite. Traced through: 11 holds i1
		// and i3, 12 holds i2, and 13 is dropped.
		FakeServer.await(() -> groups.getGroupCount() == 2);

		assertEquals("水果", ((Category) groups.getGroup(0)).getCategoryName());
		// Both favourites in category 11 fall in the first group.
		assertEquals(2, groups.getChildrenCount(0));
		assertEquals("蔬菜", ((Category) groups.getGroup(1)).getCategoryName());
		assertEquals("白菜", ((FavouriteItem) groups.getChild(1, 0)).getItemName());
	}

	@Test
	public void aCategoryEmptyAtOneLoadShowsItsFavouriteAfterTheNext() {
		AppUtils.saveCategories(RuntimeEnvironment.getApplication(), new ArrayList<Category>(Arrays.asList(
				category("1", "全部", category("11", "水果"), category("12", "蔬菜")))));
		// The first load has nothing in category 12, so only one group is shown.
		server.on("GET /fav/u1/list", "[{\"favType\":\"Item\",\"itemId\":\"i1\",\"itemName\":\"苹果\",\"itemCategoryId\":\"11\",\"createTime\":1700000000000}]");
		ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class).setup();
		FavByCategoryFragement byCategory = RegisterTest.find(favourites.get().getSupportFragmentManager(), FavByCategoryFragement.class);
		ExpandableListAdapter groups = ((PullToRefreshExpandableListView) byCategory.getView().findViewById(R.id.pull_refresh_expandable_list))
				.getRefreshableView().getExpandableListAdapter();
		// Checking the request as well ensures the single group comes from a finished load, not
		// from a list that is still empty.
		FakeServer.await(() -> server.request("GET /fav/u1/list") != null && groups.getGroupCount() == 1);

		// The next answer adds an item in category 12.
		server.on("GET /fav/u1/list", "[{\"favType\":\"Item\",\"itemId\":\"i1\",\"itemName\":\"苹果\",\"itemCategoryId\":\"11\",\"createTime\":1700000000000},"
				+ "{\"favType\":\"Item\",\"itemId\":\"i2\",\"itemName\":\"白菜\",\"itemCategoryId\":\"12\",\"createTime\":1700000000000}]");
		// Pause and resume start a new load, and category 12 must now appear even though it was
		// empty before.
		favourites.pause().resume();
		FakeServer.await(() -> groups.getGroupCount() == 2);
		assertEquals("白菜", ((FavouriteItem) groups.getChild(1, 0)).getItemName());
	}
}
