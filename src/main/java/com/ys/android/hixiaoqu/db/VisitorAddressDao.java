/*
 * Stores visitor delivery addresses in a local SQLite table and keeps at most one row marked
 * default. Callers can share one instance through getInstance, though the constructor is also
 * public. saveAddress calls clearDefault before inserting a row flagged "True". clearDefault
 * rewrites every current default row with "False", matching rows by record time. The two readers
 * map rows to VisitorAddress objects, either only the defaults or all rows newest first.
 * SQLiteExceptions are caught and ignored, so a failure yields partial or empty results.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ys.android.hixiaoqu.modal.VisitorAddress;

import java.util.ArrayList;

public class VisitorAddressDao {
	public static final String TABLE_NAME = "visitor_address_table";
	public static final String COLUMN_RECORD_ID = "record_id";
	public static final String COLUMN_RECEIVER_NAME = "receiver_name";
	public static final String COLUMN_PHONE = "phone_number";
	public static final String COLUMN_DISTRICT_ID = "district_id";
	public static final String COLUMN_DISTRICT_NAME = "district_name";
	public static final String COLUMN_ADDRESS_DETAIL = "address_detail";
	public static final String COLUMN_IS_DEFAULT = "is_default";
	public static final String COLUMN_RECORD_TIME = "record_time";
	/**
	 * The first Context passed in is kept for the life of the instance; later getInstance calls
	 * ignore their argument.
	 */
	private static VisitorAddressDao instance;
	private DatabaseHelper dbHelper;
	public static boolean enabled = false;

	public VisitorAddressDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
	}

	public static synchronized VisitorAddressDao getInstance(Context context) {
		if (instance == null) {
			instance = new VisitorAddressDao(context);
		}
		return instance;
	}

	/**
	 * 保存地址. 若为默认地址则先清除其他默认记录
	 * 
	 * @param visitAddrr
	 */
	public void saveAddress(VisitorAddress visitAddrr) {
		if (visitAddrr != null) {
			// Only the exact string "True" clears the older defaults, so the new row becomes the
			// single default.
			if ("True".equals(visitAddrr.getIsDefault())) {
				this.clearDefault();
			}
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_PHONE, visitAddrr.getPhone());
				values.put(COLUMN_RECEIVER_NAME, visitAddrr.getVisitorName());
				values.put(COLUMN_DISTRICT_ID, visitAddrr.getDistrictId());
				values.put(COLUMN_DISTRICT_NAME, visitAddrr.getDistrictName());
				values.put(COLUMN_ADDRESS_DETAIL, visitAddrr.getAddress());
				values.put(COLUMN_IS_DEFAULT, visitAddrr.getIsDefault());
				// The record time doubles as the key clearDefault uses to find a row again, so it
				// should be unique per address.
				values.put(COLUMN_RECORD_TIME, visitAddrr.getTime());

				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * 清除其他默认记录
	 */
	public void clearDefault() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			try {
				Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
						+ " WHERE " + COLUMN_IS_DEFAULT + "='True'", null);

				// Each default row is rewritten with its own field values and is_default set to
				// "False". The update matches on record_time, so every row sharing that time is
				// rewritten too.
				while (cursor.moveToNext()) {
					long time = cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_TIME));
					ContentValues values = new ContentValues();
					values.put(
							COLUMN_PHONE,
							cursor.getString(cursor
									.getColumnIndex(COLUMN_PHONE)));
					values.put(
							COLUMN_RECEIVER_NAME,
							cursor.getString(cursor
									.getColumnIndex(COLUMN_RECEIVER_NAME)));
					values.put(
							COLUMN_DISTRICT_ID,
							cursor.getString(cursor
									.getColumnIndex(COLUMN_DISTRICT_ID)));
					values.put(
							COLUMN_DISTRICT_NAME,
							cursor.getString(cursor
									.getColumnIndex(COLUMN_DISTRICT_NAME)));
					values.put(
							COLUMN_ADDRESS_DETAIL,
							cursor.getString(cursor
									.getColumnIndex(COLUMN_ADDRESS_DETAIL)));
					values.put(COLUMN_IS_DEFAULT, "False");
					values.put(COLUMN_RECORD_TIME, time);

					// 只更新当前这条默认记录
					db.update(TABLE_NAME, values, COLUMN_RECORD_TIME + " = ?",
							new String[] { String.valueOf(time) });

				}
				// If a SQLiteException is thrown, the cursor is not closed, and rows not yet
				// reached keep their default flag.
				cursor.close();
			} catch (SQLiteException e) {
			}
		}
	}

	/**
	 * 获取所有默认 的地址
	 * 
	 * @return
	 */
	public ArrayList<VisitorAddress> getDefaultAddresses() {
		// Only rows whose flag is exactly "True" are returned. Normally that is zero or one row,
		// given how saveAddress calls clearDefault.
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		ArrayList<VisitorAddress> list = new ArrayList<VisitorAddress>();

		// A SQLiteException part way through returns the addresses read so far.
		try {
			if (db.isOpen()) {
				Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
						+ " WHERE " + COLUMN_IS_DEFAULT + "='True'", null);

				while (cursor.moveToNext()) {
					ContentValues values = new ContentValues();
					String phone = cursor.getString(cursor
							.getColumnIndex(COLUMN_PHONE));
					String addrName = cursor.getString(cursor
							.getColumnIndex(COLUMN_RECEIVER_NAME));
					String districtId = cursor.getString(cursor
							.getColumnIndex(COLUMN_DISTRICT_ID));
					String districtName = cursor.getString(cursor
							.getColumnIndex(COLUMN_DISTRICT_NAME));
					String addrDetail = cursor.getString(cursor
							.getColumnIndex(COLUMN_ADDRESS_DETAIL));
					String isDefault = cursor.getString(cursor
							.getColumnIndex(COLUMN_IS_DEFAULT));
					long time = cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_TIME));

					VisitorAddress visitAddr = new VisitorAddress();
					visitAddr.setPhone(phone);
					visitAddr.setVisitorName(addrName);
					visitAddr.setDistrictId(districtId);
					visitAddr.setDistrictName(districtName);
					visitAddr.setAddress(addrDetail);
					visitAddr.setIsDefault(isDefault);
					visitAddr.setTime(time);
					
					list.add(visitAddr);
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
		}
		return list;
	}
	
	/**
	 * 获取所有地址, 按记录时间倒序返回
	 * 
	 * @return
	 */
	public ArrayList<VisitorAddress> getAllAddresses() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		ArrayList<VisitorAddress> list = new ArrayList<VisitorAddress>();

		try {
			if (db.isOpen()) {
				// Rows are ordered by record_time descending, so the most recent address comes
				// first.
				Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + 
					" ORDER BY "+COLUMN_RECORD_TIME+" DESC", null);

				while (cursor.moveToNext()) {
					String phone = cursor.getString(cursor
							.getColumnIndex(COLUMN_PHONE));
					String addrName = cursor.getString(cursor
							.getColumnIndex(COLUMN_RECEIVER_NAME));
					String districtId = cursor.getString(cursor
							.getColumnIndex(COLUMN_DISTRICT_ID));
					String districtName = cursor.getString(cursor
							.getColumnIndex(COLUMN_DISTRICT_NAME));
					String addrDetail = cursor.getString(cursor
							.getColumnIndex(COLUMN_ADDRESS_DETAIL));
					String isDefault = cursor.getString(cursor
							.getColumnIndex(COLUMN_IS_DEFAULT));
					long time = cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_TIME));

					VisitorAddress visitAddr = new VisitorAddress();
					visitAddr.setPhone(phone);
					visitAddr.setVisitorName(addrName);
					visitAddr.setDistrictId(districtId);
					visitAddr.setDistrictName(districtName);
					visitAddr.setAddress(addrDetail);
					visitAddr.setIsDefault(isDefault);
					visitAddr.setTime(time);
					
					list.add(visitAddr);
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
		}
		return list;
	}

}
