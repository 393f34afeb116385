/*
 * Keeps a locally saved draft of a shop-item form in draft_of_shopitem_info, mapping ShopItem
 * fields (prices, stock, delivery and category values) to columns. saveDraft stamps each save with
 * System.currentTimeMillis() in record_time. Before inserting, it calls removeOldest when a draft
 * exists, and removeOldest deletes the rows holding the minimum record_time found by
 * getOldestRecordTime. getDraft rebuilds a ShopItem from the stored rows and returns null when
 * there are none. Each method fetches its own database handle from DatabaseHelper.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Local shop item info draft, only one draft is stored
 * 
 */
public class DraftOfShopitemInfoDao {
	public static final String TABLE_NAME = "draft_of_shopitem_info";

	/**
	 * Used only by deleteByRecordId; saveDraft does not write this column.
	 */
	public static final String COLUMN_RECORD_ID = "record_id";

	public static final String COLUMN_ITEM_STATUS = "item_status";
	public static final String COLUMN_ITEM_RECOMMENDED = "item_recommended";
	public static final String COLUMN_ITEM_MARKTOP = "item_marktop";
	public static final String COLUMN_ITEM_NAME = "item_name";
	public static final String COLUMN_ITEM_PRICE = "item_price";
	public static final String COLUMN_ITEM_OLD_PRICE = "item_old_price";
	public static final String COLUMN_ITEM_STOCK = "item_stock";

	public static final String COLUMN_ITEM_UNIT_CODE = "item_unit_code";

	public static final String COLUMN_ITEM_SHORT_DESC = "item_shor_desc";// 宝贝简述
	public static final String COLUMN_ITEM_DESC = "item_desc";// 宝贝详细介绍

	public static final String COLUMN_ITEM_FREE_DELIVERY_COUNT = "item_freedelivery_count";
	public static final String COLUMN_ITEM_DELIVERY_PRICE = "item_delivery_price";// 邮费
	public static final String COLUMN_ITEM_PRESERVATION = "item_preservation";// 保鲜方式
	public static final String COLUMN_ITEM_DELIVERY_RANGE = "item_delivery_range";// 配送范围
	public static final String COLUMN_ITEM_CATEGORY = "item_category";// 宝贝分类

	/**
	 * Epoch milliseconds set on each save; the descending read and the oldest-row deletion both
	 * depend on it.
	 */
	public static final String COLUMN_RECORD_TIME = "record_time";
	private DatabaseHelper dbHelper;

	/**
	 * Static field created lazily by getInstance under a class-level lock.
	 */
	private static ViewShopHistoryDao instance;

	public DraftOfShopitemInfoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Synchronized, so concurrent first calls build only one object; the Context from the first
	 * call is the one kept.
	 */
	public synchronized static ViewShopHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new ViewShopHistoryDao(context);
		}
		return instance;
	}

	public void saveDraft(ShopItem shopItem) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_ITEM_NAME, shopItem.getItemName());
			values.put(COLUMN_ITEM_STATUS, shopItem.getStatus());
			values.put(COLUMN_ITEM_RECOMMENDED, shopItem.getIsRecomm());
			values.put(COLUMN_ITEM_PRICE, shopItem.getPrice());
			values.put(COLUMN_ITEM_OLD_PRICE, shopItem.getOldPrice());
			values.put(COLUMN_ITEM_STOCK, shopItem.getLeftNum());
			values.put(COLUMN_ITEM_UNIT_CODE, shopItem.getUnitCode());
			values.put(COLUMN_ITEM_SHORT_DESC, shopItem.getItemShortDesc());
			values.put(COLUMN_ITEM_DESC, shopItem.getItemDesc());
			values.put(COLUMN_ITEM_FREE_DELIVERY_COUNT,
					shopItem.getItemFreeDeliveryNum());
			values.put(COLUMN_ITEM_DELIVERY_PRICE,
					shopItem.getItemDeliveryPrice());
			values.put(COLUMN_ITEM_PRESERVATION, shopItem.getPreseTech());
			values.put(COLUMN_ITEM_DELIVERY_RANGE,
					shopItem.getDeliveryCityRange());
			values.put(COLUMN_ITEM_CATEGORY, shopItem.getItemCategoryId());

			values.put(COLUMN_RECORD_TIME, System.currentTimeMillis());

			// Trims before inserting: with a draft saved at T1, saving at T2 deletes the T1 row
			// and inserts T2, so one draft remains.
			if (getDraftCount() >= 1) {
				removeOldest();
			}

			db.insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * Get draft by record time order by desc
	 * @return
	 */
	public ShopItem getDraft() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Stays null when the table is empty or the database is closed, so callers receive null
		// rather than an empty item.
		ShopItem shopItem = null;

		if (db.isOpen()) {
			// Rows come newest first by record_time.
			Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " "
					+ "ORDER BY " + COLUMN_RECORD_TIME + " DESC", null);

			// Each row replaces shopItem, so the returned item is built from the last row read.
			// With the single row that saveDraft keeps, that is the saved draft.
			while (c.moveToNext()) {
				String itemName = c
						.getString(c.getColumnIndex(COLUMN_ITEM_NAME));
				String status = c.getString(c
						.getColumnIndex(COLUMN_ITEM_STATUS));
				String isRecomm = c.getString(c
						.getColumnIndex(COLUMN_ITEM_RECOMMENDED));
				// Cursor numeric getters return 0 for a NULL column, so an unset price or stock
				// comes back as 0, not null.
				Float price = c.getFloat(c.getColumnIndex(COLUMN_ITEM_PRICE));
				Float oldPrice = c.getFloat(c
						.getColumnIndex(COLUMN_ITEM_OLD_PRICE));
				Integer leftNum = c
						.getInt(c.getColumnIndex(COLUMN_ITEM_STOCK));
				String unitCode = c.getString(c
						.getColumnIndex(COLUMN_ITEM_UNIT_CODE));

				String itemShortDesc = c.getString(c
						.getColumnIndex(COLUMN_ITEM_SHORT_DESC));
				String itemDesc = c.getString(c
						.getColumnIndex(COLUMN_ITEM_DESC));
				Integer itemFreeDeliveryNum = c.getInt(c
						.getColumnIndex(COLUMN_ITEM_FREE_DELIVERY_COUNT));
				Double itemDeliveryPrice = c.getDouble(c
						.getColumnIndex(COLUMN_ITEM_DELIVERY_PRICE));
				String itemPreseTech = c.getString(c
						.getColumnIndex(COLUMN_ITEM_PRESERVATION));
				String deliveryRange = c.getString(c
						.getColumnIndex(COLUMN_ITEM_DELIVERY_RANGE));
				String categoryId = c.getString(c
						.getColumnIndex(COLUMN_ITEM_CATEGORY));

				c.getLong(c.getColumnIndex(COLUMN_RECORD_TIME));

				shopItem = new ShopItem();
				shopItem.setItemName(itemName);
				shopItem.setStatus(status);
				shopItem.setIsRecomm(isRecomm);
				shopItem.setPrice(price);
				shopItem.setOldPrice(oldPrice);
				shopItem.setLeftNum(leftNum);
				shopItem.setUnitCode(unitCode);
				shopItem.setItemShortDesc(itemShortDesc);
				shopItem.setItemDesc(itemDesc);
				shopItem.setItemFreeDeliveryNum(itemFreeDeliveryNum);
				shopItem.setItemDeliveryPrice(itemDeliveryPrice);
				shopItem.setPreseTech(itemPreseTech);
				shopItem.setDeliveryCityRange(deliveryRange);
				shopItem.setItemCategoryId(categoryId);
			}

			c.close();
		}
		return shopItem;
	}

	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}

	/**
	 * Get oldest record time and delete it
	 */
	public void removeOldest() {
		// Skips the minimum lookup when the table is empty.
		if (getDraftCount() != 0) {
			String oldestRecordTime = getOldestRecordTime();

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen() && oldestRecordTime != null) {
				// Compares record_time as text, so every row sharing the minimum time is deleted
				// in one call.
				db.delete(TABLE_NAME, COLUMN_RECORD_TIME + " = ?",
						new String[] { oldestRecordTime });
			}
		}
	}

	/**
	 * Get oldest record time
	 * 
	 * @return
	 */
	public String getOldestRecordTime() {
		String recordTime = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		if (db.isOpen()) {
			// On an empty table MIN yields a single NULL row, giving null here, which removeOldest
			// checks for.
			Cursor c = db.rawQuery("SELECT MIN(" + COLUMN_RECORD_TIME + ") "
					+ ("AS " + COLUMN_RECORD_TIME + " FROM " + TABLE_NAME),
					null);
			if (c.moveToNext()) {
				recordTime = c.getString(0);
			}
			c.close();
		}

		return recordTime;
	}

	public void deleteByRecordId(String recordId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_RECORD_ID + " = ?",
					new String[] { recordId });
		}
	}

	public int getDraftCount() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		if (db.isOpen()) {
			// Counts rows by selecting them all and reading the cursor count; it is 0 if the
			// database is not open.
			Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
			count = c.getCount();
			c.close();
		}

		return count;
	}
}
