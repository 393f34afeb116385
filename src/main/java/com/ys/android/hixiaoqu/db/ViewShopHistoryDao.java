/*
 * Keeps a bounded history of viewed shops in one SQLite table, reached through the shared
 * DatabaseHelper, and returns it newest first. save flattens a ShopDetail of either of two shapes
 * into one row and tags it with datasrc "1" or "2". It then removes any earlier row for the same
 * shop id, evicts the rows with the smallest record_time once the count has reached MAX_NUM, and
 * inserts. getAll turns the rows back into Shop objects sorted by that time, newest first. The
 * time comes from the caller through getVisitTime, not from the clock.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopDetail;

import java.util.ArrayList;

/**
 * 最近查看商户信息
 * 
 *
 */
public class ViewShopHistoryDao {
	public static final String TABLE_NAME = "recent_veiwed_shop";
	public static final String COLUMN_ID = "record_id";
	public static final String COLUMN_NAME = "shop_name";
	public static final String COLUMN_PHOTO_URL = "shop_photo_url";
	public static final String COLUMN_RATING = "shop_rating";
	public static final String COLUMN_CATEGORY = "shop_category";
	public static final String COLUMN_ADDRESS = "shop_address";
	public static final String COLUMN_SHOP_ID = "shop_id";
	public static final String COLUMN_DATASRC = "datasrc";
	public static final String COLUMN_TIME = "record_time";

	/**
	 * save enforces this cap. With 30 rows, a new shop first evicts the rows with the oldest time,
	 * and the insert brings the count back to 30.
	 */
	public static final int MAX_NUM = 30;

	private DatabaseHelper dbHelper;

	private static ViewShopHistoryDao instance = null;

	public static boolean enabled = false;

	public ViewShopHistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Creates one shared instance on first use, under the class lock; only the first Context is
	 * used.
	 */
	public static synchronized ViewShopHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new ViewShopHistoryDao(context);
		}
		return instance;
	}

	/**
	 * save a viewed shop, dropping the oldest record when the history is full
	 * 
	 * @param shopDetail
	 */

	public void save(ShopDetail shopDetail) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			// The first branch reads the name, rating, tag, address and uid from the nested
			// getBp() object and marks the row "1". The other branch uses ShopDetail's own getters
			// and marks the row "2". getAll returns this tag through setDataSrc so callers can
			// tell which shape a record came from.
			if(shopDetail.isBaiduData()){
				values.put(COLUMN_NAME, shopDetail.getBp().getName());
				values.put(COLUMN_PHOTO_URL, shopDetail.getShopPhotoUrl());
				values.put(COLUMN_RATING, shopDetail.getBp().getDetail_info().getOverall_rating());
				values.put(COLUMN_CATEGORY, shopDetail.getBp().getDetail_info().getTag());
				values.put(COLUMN_ADDRESS, shopDetail.getBp().getAddress());
				values.put(COLUMN_SHOP_ID, shopDetail.getBp().getUid());
				values.put(COLUMN_DATASRC, "1");
				values.put(COLUMN_TIME, shopDetail.getVisitTime());
				// The id used to remove the old row is the same value stored in shop_id, so
				// re-viewing a shop replaces its row instead of adding another.
				deleteByShopId(shopDetail.getBp().getUid());
			} else {
				values.put(COLUMN_NAME, shopDetail.getShopName());
				values.put(COLUMN_PHOTO_URL, shopDetail.getShopPhotoUrl());
				values.put(COLUMN_RATING, shopDetail.getShopStar());
				values.put(COLUMN_CATEGORY, shopDetail.getCategoryName());
				values.put(COLUMN_ADDRESS, shopDetail.getAddress());
				values.put(COLUMN_SHOP_ID, shopDetail.getShopId());
				values.put(COLUMN_DATASRC, "2");
				values.put(COLUMN_TIME, shopDetail.getVisitTime());
				deleteByShopId(shopDetail.getShopId());
			}
			// This check runs after the duplicate is removed, so re-viewing a stored shop never
			// evicts a different record.
			if (getRecordCount() >= MAX_NUM) {
				removeOldest();
			}
			db.insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * get recently viewed shop list
	 * 
	 * @return
	 */

	public ArrayList<Shop> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Shop> shopList = new ArrayList<Shop>();
		if (db.isOpen()) {
			

			// Newest first, by the visit time the caller supplied to save.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME +" ORDER BY "+ COLUMN_TIME +" DESC " , null);
			while (cursor.moveToNext()) {
				String shopName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
				String shopPhotoUrl = cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_URL));
				// The rating is read as text and parsed as an int for setShopStar, so the stored
				// value has to be a whole number for parseInt to succeed.
				String shopRating= cursor.getString(cursor.getColumnIndex(COLUMN_RATING));
				String shopCategory = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
				String shopAddress = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));
				String shopId = cursor.getString(cursor.getColumnIndex(COLUMN_SHOP_ID));
				String dataSrc = cursor.getString(cursor.getColumnIndex(COLUMN_DATASRC));
				long time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
				
				Shop shop = new Shop();
				shop.setShopName(shopName);
				shop.setShopPhotoUrl(shopPhotoUrl);
				shop.setShopStar(Integer.parseInt(shopRating));
				shop.setCategoryName(shopCategory);
				shop.setShopAddress(shopAddress);
				shop.setShopId(shopId);
				shop.setDataSrc(dataSrc);
				shop.setVisitTime(time);
				
				

				shopList.add(shop);				
			}
			cursor.close();
		}
		return shopList;
	}
	
	/**
	 * Gives the same number as getRecordCount, but through count(*). That query returns exactly
	 * one row, so rowCount ends as the count, or 0 if the handle is not open.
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
		// The smallest visit time as text, or null when no minimum is found.
		String time = this.getOldestTime();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen() && time != null){
			// Every row that shares the minimum time is removed, not just one.
			db.delete(TABLE_NAME, COLUMN_TIME + " = ?", new String[] { time });
		}
	}
	
	
	
	public String getOldestTime(){
		String time = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("SELECT MIN(record_time) AS record_time FROM recent_veiwed_shop", null);
			
			if(cursor.moveToNext()){
				time = cursor.getString(0);
			}
			cursor.close();
		}
		
		return time;
	}
	
	public void deleteByShopId(String shopId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// Both data shapes store their id in shop_id, so ids from the two sources are matched
			// in one shared column.
			db.delete(TABLE_NAME, COLUMN_SHOP_ID + " = ?", new String[] { shopId });
		}
				
	}
	public int getRecordCount(){
		int ret = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			// Counts rows by fetching every row and reading the cursor's size.
			Cursor cursor = db.rawQuery("SELECT * FROM recent_veiwed_shop", null);
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}
}
