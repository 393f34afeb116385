/*
 * Tests the shop item view history in ViewShopHistoryActivity. Rows are saved straight through
 * ViewShopitemHistoryDao, as the item page saves them. The tests then check the list the activity
 * builds from those rows and the deletes it makes from it. After each delete is confirmed, the
 * test checks both the list adapter and the stored rows.
 */
package com.ys.android.hixiaoqu.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.modal.ShopItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewHistoryTest {

	/** What the item page does on each view (WebViewShopItemDetailActivity.recordViewHistory). */
	private static void view(Context context, int n) {
		ShopItem item = new ShopItem();
		item.setItemId("i" + n);
		item.setShopId("s" + n);
		item.setItemName("商品" + n);
		item.setPrice(9.5f);
		// Each later view is stamped 1 s newer, so n orders the rows by age, with the highest n
		// the newest.
		item.setTime(1700000000000L + n * 1000L);
		new ViewShopitemHistoryDao(context).save(item);
	}

	private static ShopItem row(ListView list, int position) {
		return (ShopItem) list.getAdapter().getItem(position);
	}

	@Test
	public void historyListsNewestFirstKeepsThirtyAndOpensTheItem() {
		Context context = RuntimeEnvironment.getApplication();
		for (int n = 1; n <= 31; n++) {
			view(context, n);
		}
		Activity history = Robolectric.buildActivity(ViewShopHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.lvViewShopHistory);

		// Of 31 saved views the list keeps 30. Newest first, it runs from i31 down to i2, which
		// drops the oldest view, i1.
		assertEquals(30, list.getAdapter().getCount());
		assertEquals("i31", row(list, 0).getItemId());
		assertEquals("i2", row(list, 29).getItemId());

		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(WebViewShopItemDetailActivity.class.getName(), open.getComponent().getClassName());
		// Clicking a row opens the item page with that row's item and shop ids.
		assertEquals("i31", open.getStringExtra("shopItemId"));
		assertEquals("s31", open.getStringExtra("shopId"));

		history.findViewById(R.id.ivDeleteAll).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the confirm button left queued on the main looper before the counts are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new ViewShopitemHistoryDao(context).getAll().size());
	}

	@Test
	public void longPressDeletesThatItemFromTheHistory() {
		Context context = RuntimeEnvironment.getApplication();
		view(context, 1);
		view(context, 2);
		Activity history = Robolectric.buildActivity(ViewShopHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.lvViewShopHistory);

		// Position 0 is the newest row, i2, so only the older i1 should remain.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getAdapter().getCount());
		List<ShopItem> kept = new ViewShopitemHistoryDao(context).getAll();
		assertEquals(1, kept.size());
		assertEquals("i1", kept.get(0).getItemId());
	}
}
