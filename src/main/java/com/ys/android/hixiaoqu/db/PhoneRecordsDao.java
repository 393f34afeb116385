/*
 * Stores phone-call records (number, time, user, shop id and name) in the local phonere_cords
 * table and reads them back as Record objects. replaceAll and insertRecord write rows from Record
 * getters, and getAllRecords reads them newest first by time. deleteByTime and clearAll remove
 * rows. Unlike the other DAOs here, this one has no shared instance: each construction gets its
 * helper from DatabaseHelper.getInstance.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.Record;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordsDao {

	public static final String TABLE_NAME = "phonere_cords";

	/**
	 * Neither insert path writes this column; it is not read back into Record.
	 */
	public static final String COLUMN_RECORD_ID = "record_id";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_SHOP_ID = "shop_id";
	public static final String COLUMN_SHOP_NAME = "shop_name";
	
	private DatabaseHelper dbHelper;

	public PhoneRecordsDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Deletes every row before inserting, so the table ends up matching the list exactly; an empty
	 * list clears it.
	 */
	public void replaceAll(List<Record> records) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);

			for (Record pcord : records) {
				ContentValues values = new ContentValues();
				values.put(PhoneRecordsDao.COLUMN_NUMBER, pcord.getPhoneNumber());
				values.put(PhoneRecordsDao.COLUMN_SHOP_ID, pcord.getShopId());
				values.put(PhoneRecordsDao.COLUMN_SHOP_NAME, pcord.getShopName());
				// The time value doubles as the key that deleteByTime matches on.
				values.put(PhoneRecordsDao.COLUMN_TIME, pcord.getTime());
				values.put(PhoneRecordsDao.COLUMN_USER_ID, pcord.getUserId());

				db.insert(TABLE_NAME, null, values);
			}
		}

	}

	/**
	 * Appends one row and leaves existing rows in place.
	 */
	public void insertRecord(Record pcord) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(PhoneRecordsDao.COLUMN_NUMBER, pcord.getPhoneNumber());
			values.put(PhoneRecordsDao.COLUMN_SHOP_ID, pcord.getShopId());
			values.put(PhoneRecordsDao.COLUMN_SHOP_NAME, pcord.getShopName());
			values.put(PhoneRecordsDao.COLUMN_TIME, pcord.getTime());
			values.put(PhoneRecordsDao.COLUMN_USER_ID, pcord.getUserId());

			db.insert(TABLE_NAME, null, values);
		}

	}

	/**
	 * Ordered by time, newest first
	 * 
	 * @return
	 */
	public ArrayList<Record> getAllRecords() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Record> records = new ArrayList<Record>();
		if (db.isOpen()) {
			// DESC on time puts the most recent record first; a closed database yields an empty
			// list, not null.
			Cursor c = db.rawQuery("select * from " + PhoneRecordsDao.TABLE_NAME
					+ " " + "ORDER BY " + PhoneRecordsDao.COLUMN_TIME + " DESC", null);
			while (c.moveToNext()) {
				// This local holds the user_id column's value and is passed to setUserId below.
				String recordId = c
						.getString(c.getColumnIndex(PhoneRecordsDao.COLUMN_USER_ID));
				String shopId = c.getString(c
						.getColumnIndex(PhoneRecordsDao.COLUMN_SHOP_ID));
				String shopName = c.getString(c
						.getColumnIndex(PhoneRecordsDao.COLUMN_SHOP_NAME));
				// Read as long to match the time stored through Record.getTime.
				long time = c.getLong(c
						.getColumnIndex(PhoneRecordsDao.COLUMN_TIME));
				String number = c.getString(c
						.getColumnIndex(PhoneRecordsDao.COLUMN_NUMBER));

				Record pcord = new Record();
				pcord.setUserId(recordId);
				pcord.setShopId(shopId);
				pcord.setShopName(shopName);
				pcord.setTime(time);
				pcord.setPhoneNumber(number);

				records.add(pcord);
			}

			c.close();
		}
		return records;

	}

	public void deleteByTime(String time) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// The time string is bound as an argument and compared with the stored time, so every
			// record with that time is removed.
			db.delete(TABLE_NAME, COLUMN_TIME + " = ?", new String[] { time });
		}

	}

	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}

}
