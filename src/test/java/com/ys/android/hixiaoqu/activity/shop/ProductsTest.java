/*
 * Walks a seller through adding a product with one gallery photo and one category, under
 * Robolectric with FakeServer replying to the shop, item and upload routes. setUp writes a small
 * JPEG into a temporary folder and registers Media under the MediaStore authority so that file is
 * the gallery's content. It also marks external storage mounted and saves one category. The test
 * then moves from the shop page to the product list, the edit form, the photo picker and the
 * category list, opening each with next and returning with handBack, before checking the create
 * and upload requests.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.FakeServer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.pickphotos.PickphotoActivity;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static com.ys.android.hixiaoqu.activity.shop.TradeSession.confirmDialog;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.next;
import static com.ys.android.hixiaoqu.activity.shop.TradeSession.handBack;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

	/** The device's media store, holding the one photo in the gallery folder. */
	public static class Media extends ContentProvider {
		/**
		 * Path returned in every query row. It is static because Robolectric creates the provider
		 * instance from the class, so setUp must set it before registering.
		 */
		static String photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query, whatever its uri, selection or sort, gets one row holding only the DATA
			// column with this path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { photo });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// No writes are supported: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private FakeServer server;

	@Before
	public void setUp() throws Exception {
		server = new FakeServer();
		Context context = TradeSession.logIn();
		server.on("GET /shop/user/u1/list", "[" + MyShopTest.SHOP + "]");
		File gallery = Files.createTempDirectory("DCIM").toFile();
		File photo = new File(gallery, "a.jpg");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Media.photo = photo.getPath();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Category fruit = new Category();
		fruit.setCategoryId("k2");
		fruit.setCategoryName("水果");
		// The single saved category k2 becomes row 0 of the category list and then the
		// itemCategoryId in the create body.
		AppUtils.saveCategories(context, Arrays.asList(fruit));
	}

	@After
	public void tearDown() {
		server.stop();
		// selectedPaths is static, so without clearing it a photo chosen in one test would still
		// be selected in the next.
		ImagePickerAdapter.selectedPaths.clear();
	}

	@Test
	public void sellerAddsAProductWithAPhoto() {
		server.on("GET /shop/s1/items", "[]");
		server.on("POST /shop/user/u1/items/create", "{\"success\":\"True\",\"itemId\":\"i9\"}");
		server.on("POST /shop/user/u1/upload/photo/items/i9", "{\"success\":\"True\"}");
		ViewShopActivity shop = MyShopTest.openMyShop();
		shop.findViewById(R.id.manage_shop_item).performClick();
		MyShopItemActivity products = next(shop, MyShopItemActivity.class);
		FakeServer.await(() -> products.findViewById(R.id.view_empty).isShown());
		// An empty item list shows the empty view, and the list request carries viewRole=Seller.
		assertTrue(server.request("GET /shop/s1/items").contains("viewRole=Seller"));

		products.findViewById(R.id.btnAddShop).performClick();
		EditShopItemActivity form = next(products, EditShopItemActivity.class);
		GridView photos = (GridView) form.findViewById(R.id.showSelectedPhotoGridView);
		// With no photo chosen yet, cell 0 of the selected-photo grid is tapped to open the
		// picker.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_image).performClick();
		PickphotoActivity picker = next(form, PickphotoActivity.class);
		GridView pickable = (GridView) picker.findViewById(R.id.myGridView);
		// The picker's grid adapter is set only after the media query returns. The test waits for
		// it before tapping the only photo and saving.
		FakeServer.await(() -> pickable.getAdapter() != null);
		pickable.getAdapter().getView(0, null, pickable).findViewById(R.id.id_item_image).performClick();
		picker.findViewById(R.id.btnSave).performClick();
		handBack(form, picker);

		form.findViewById(R.id.addshop_category).performClick();
		SelectShopCategoryActivity categories = next(form, SelectShopCategoryActivity.class);
		((ListView) categories.findViewById(R.id.lvCategoryList)).performItemClick(null, 0, 0);
		handBack(form, categories);

		((EditText) form.findViewById(R.id.editShopItemName)).setText("苹果");
		((EditText) form.findViewById(R.id.editShopItemOldPrice)).setText("12");
		((EditText) form.findViewById(R.id.editShopItemPrice)).setText("10");
		((EditText) form.findViewById(R.id.editShopItemStock)).setText("50");
		((EditText) form.findViewById(R.id.editItemShortDesc)).setText("新鲜的红富士苹果，产地直送，香甜可口");
		form.findViewById(R.id.btnSave).performClick();
		// Saving asks for confirmation. After OK the form finishes, and handBack passes its result
		// to the product list.
		confirmDialog();
		handBack(products, form);
		String create = server.request("POST /shop/user/u1/items/create");
		assertTrue(create, create.contains("\"itemName\":\"苹果\"") && create.contains("\"shopId\":\"s1\"") && create.contains("\"itemCategoryId\":\"k2\""));
		// The photo upload path uses itemId i9 from the create reply.
		assertTrue(server.request("POST /shop/user/u1/upload/photo/items/i9") != null);
		// Two item-list GETs show that the list reloads after the new product returns.
		FakeServer.await(() -> server.requests.stream().filter(r -> r.startsWith("GET /shop/s1/items")).count() == 2);
	}
}
