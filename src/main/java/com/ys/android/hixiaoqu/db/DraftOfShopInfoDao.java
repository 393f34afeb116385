/*
 * Keeps a locally saved draft of a shop form in the draft_of_shop_info table. saveDraft stamps
 * each save with System.currentTimeMillis() in record_time. Before inserting, it calls
 * removeOldest when a draft already exists, and removeOldest finds the minimum record_time through
 * getOldestRecordTime and deletes rows with that value. getDraft reads the row with the newest
 * record_time. Count, oldest-time lookup and deletion each fetch their own database handle from
 * DatabaseHelper.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.Shop;

/**
 * Local shop info draft, only one draft is stored
 * 
 */
public class DraftOfShopInfoDao {
	public static final String TABLE_NAME = "draft_of_shop_info";

	/**
	 * Column by which deleteByRecordId removes a row. saveDraft never writes it.
	 */
	public static final String COLUMN_RECORD_ID = "record_id";

	public static final String COLUMN_SHOP_NAME = "shop_name";
	public static final String COLUMN_SHOP_OWNER_NAME = "shop_owner_name";
	public static final String COLUMN_SHOP_TELEPHONE_NUMBER = "shop_telephone_number";
	public static final String COLUMN_SHOP_DESC = "shop_desc";
	public static final String COLUMN_SHOP_ADDRESS = "shop_address";
	/**
	 * Milliseconds from System.currentTimeMillis(), used both to pick the newest draft and to find
	 * the oldest one to delete.
	 */
	public static final String COLUMN_RECORD_TIME = "record_time";
	private DatabaseHelper dbHelper;

	private static DraftOfShopInfoDao instance;

	public DraftOfShopInfoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Synchronized lazy creation, so only one instance exists; the first caller's Context is the
	 * one used.
	 */
	public synchronized static DraftOfShopInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new DraftOfShopInfoDao(context);
		}
		return instance;
	}

	public void saveDraft(Shop newShop) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_SHOP_NAME, newShop.getShopName());
			values.put(COLUMN_SHOP_OWNER_NAME, newShop.getShopUserName());
			values.put(COLUMN_SHOP_TELEPHONE_NUMBER, newShop.getShopUserMobile());
			values.put(COLUMN_SHOP_DESC, newShop.getDesc());
			values.put(COLUMN_SHOP_ADDRESS, newShop.getShopAddress());
			values.put(COLUMN_RECORD_TIME, System.currentTimeMillis());

			// Trims before inserting: with one draft saved at T1, a save at T2 removes the T1 row
			// and then inserts T2, so one row remains. If two rows were present, only the one with
			// the smaller time is removed.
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
	public Shop getDraft() {
		// A Shop is always returned; when the table is empty or the database is closed, it is a
		// fresh Shop with no fields set.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Shop newShop = new Shop();

		if (db.isOpen()) {
			// Descending order puts the latest record_time first, and only that first row is read.
			Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " "
					+ "ORDER BY " + COLUMN_RECORD_TIME + " DESC", null);

			if (c.moveToNext()) {
				String shopName = c.getString(c
						.getColumnIndex(COLUMN_SHOP_NAME));
				String shopOwnerName = c.getString(c
						.getColumnIndex(COLUMN_SHOP_OWNER_NAME));
				String shopTelephoneNumber = c.getString(c
						.getColumnIndex(COLUMN_SHOP_TELEPHONE_NUMBER));
				String shopDesc = c.getString(c
						.getColumnIndex(COLUMN_SHOP_DESC));
				String shopAddress = c.getString(c
						.getColumnIndex(COLUMN_SHOP_ADDRESS));
				c.getLong(c.getColumnIndex(COLUMN_RECORD_TIME));

				newShop.setShopName(shopName);
				newShop.setShopUserName(shopOwnerName);				
				newShop.setShopUserMobile(shopTelephoneNumber);
				newShop.setDesc(shopDesc);
				newShop.setShopAddress(shopAddress);
			}

			c.close();
		}
		
		return newShop;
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
		// With an empty table this returns without querying for a minimum time.
		if (getDraftCount() != 0) {
			String oldestRecordTime = getOldestRecordTime();

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen() && oldestRecordTime != null) {
				// Matches on the time value as text, so every row sharing the minimum time is
				// deleted together.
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
			// MIN over an empty table gives one row holding NULL, so getString(0) returns null;
			// removeOldest checks for that null before deleting.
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
			// Counts by selecting every row and taking the cursor's row count; the result is 0
			// when the database is not open.
			Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
			count = c.getCount();
			c.close();
		}

		return count;
	}
}
