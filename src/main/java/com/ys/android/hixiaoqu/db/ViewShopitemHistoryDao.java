/*
 * Keeps a bounded history of viewed shop items in one SQLite table, reached through the shared
 * DatabaseHelper, and returns it newest first. save copies a ShopItem into a row and removes any
 * earlier row with the same item id. Once MAX_NUM is reached, it evicts the rows with the smallest
 * record_time, then inserts. getAll rebuilds ShopItem objects newest first. The record time comes
 * from the item's getTime, so ordering and eviction follow whatever time the caller set.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.ShopItem;

import java.util.ArrayList;

/**
 * 最近查看商品信息
 * 
 *
 */
public class ViewShopitemHistoryDao {
	public static final String TABLE_NAME = "recent_veiwed_shopitem";
	public static final String COLUMN_ID = "record_id";
	public static final String COLUMN_NAME = "shopitem_name";
	public static final String COLUMN_PHOTO_URL = "shopitem_photo_url";
	public static final String COLUMN_SHORT_DESC = "shopitem_shopitem_shortdesc";
	public static final String COLUMN_PRICE = "shopitem_shopitem_price";
	public static final String COLUMN_UNIT_CODE = "shopitem_shopitem_unitcode";
	public static final String COLUMN_ITEM_ID = "shopitem_id";
	public static final String COLUMN_SHOP_ID = "shop_id";
	public static final String COLUMN_TIME = "record_time";

	/**
	 * save holds the table at this cap. With 30 rows, a new item first evicts the rows with the
	 * oldest time, and the insert restores 30. Re-viewing a stored item deletes its row first,
	 * drops to 29 and skips eviction.
	 */
	public static final int MAX_NUM = 30;

	private DatabaseHelper dbHelper;

	private static ViewShopitemHistoryDao instance = null;

	public static boolean enabled = false;

	public ViewShopitemHistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Creates one shared instance on first use, under the class lock; only the first Context is
	 * used.
	 */
	public static synchronized ViewShopitemHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new ViewShopitemHistoryDao(context);
		}
		return instance;
	}

	/**
	 * save a viewed shop item, dropping the oldest record when the history is full
	 * 
	 * @param shopItem
	 */

	public void save(ShopItem shopItem) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME, shopItem.getItemName());
			values.put(COLUMN_PHOTO_URL, shopItem.getItemCoverPhotoUrl());
			values.put(COLUMN_SHORT_DESC, shopItem.getItemShortDesc());
			values.put(COLUMN_PRICE, shopItem.getPrice());
			values.put(COLUMN_UNIT_CODE, shopItem.getUnitCode());
			values.put(COLUMN_ITEM_ID, shopItem.getItemId());
			values.put(COLUMN_SHOP_ID, shopItem.getShopId());			
			// This caller-supplied time is the sort key in getAll and the match key in
			// removeOldest, so items saved with the same time are evicted together.
			values.put(COLUMN_TIME, shopItem.getTime());
			// Old rows are matched by item id alone, so the same item id under a different shop id
			// still replaces the old row.
			deleteByItemId(shopItem.getItemId());
			if (getRecordCount() >= MAX_NUM) {
				removeOldest();
			}
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * count(*) returns a single row, so the loop assigns once. The method returns 0 when the
	 * handle is not open.
	 */
	public Integer countRows(){
	    	SQLiteDatabase db = dbHelper.getReadableDatabase();
	        Integer rowCount = 0;
	        if (db.isOpen()) {
		        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + TABLE_NAME, null);
		        while (cursor.moveToNext()) {
		        	rowCount = cursor.getInt(0);
		        }
		        cursor.close();
	        }
	        return rowCount;
	 }

	/**
	 * get shopitem list
	 * 
	 * @return
	 */

	public ArrayList<ShopItem> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<ShopItem> shopItemList = new ArrayList<ShopItem>();
		if (db.isOpen()) {
			

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME +" ORDER BY "+ COLUMN_TIME +" DESC " , null);
			while (cursor.moveToNext()) {
				String itemName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
				String itemCoverPhotoUrl = cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_URL));
				String itemShortDesc= cursor.getString(cursor.getColumnIndex(COLUMN_SHORT_DESC));
				// The price is stored from getPrice and parsed back with Float.parseFloat, which
				// throws on a NULL or non-numeric value.
				String itemPrice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE));
				String itemUnitCode = cursor.getString(cursor.getColumnIndex(COLUMN_UNIT_CODE));
				String itemId = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_ID));
				String shopId = cursor.getString(cursor.getColumnIndex(COLUMN_SHOP_ID));
				long time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
				
				ShopItem shopItem = new ShopItem();
				shopItem.setItemName(itemName);
				shopItem.setItemCoverPhotoUrl(itemCoverPhotoUrl);
				shopItem.setItemShortDesc(itemShortDesc);
				shopItem.setPrice(Float.parseFloat(itemPrice));
				shopItem.setUnitCode(itemUnitCode);
				shopItem.setItemId(itemId);
				shopItem.setShopId(shopId);
				shopItem.setTime(time);;
				
				shopItemList.add(shopItem);				
			}
			cursor.close();
		}
		return shopItemList;
	}

	public void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}

	public void removeOldest(){
		if(getRecordCount() == 0){
			return;
		}
		// A null from getOldestTime means no minimum was found, and the delete below is then
		// skipped.
		String time = this.getOldestTime();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen() && time != null){
			db.delete(TABLE_NAME, COLUMN_TIME + " = ?", new String[] { time });
		}
	}
	
	
	public String getOldestTime(){
		String time = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			// MIN always returns one row. On an empty table that value is NULL, and getString
			// returns null.
			Cursor cursor = db.rawQuery("SELECT MIN(record_time) AS record_time FROM recent_veiwed_shopitem", null);
			
			if(cursor.moveToNext()){
				time = cursor.getString(0);
			}
			cursor.close();
		}
		
		return time;
	}
	
	public void deleteByItemId(String shopItemId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete(TABLE_NAME, COLUMN_ITEM_ID + " = ?", new String[] { shopItemId });
		}
				
	}
	public int getRecordCount(){
		int ret = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			// Counts rows by fetching every row and reading the cursor's size.
			Cursor cursor = db.rawQuery("SELECT * FROM recent_veiwed_shopitem", null);
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}
}
