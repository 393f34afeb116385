/*
 * Stores search keys and their times in one SQLite table, reached through the shared
 * DatabaseHelper, and reads them back newest first. save deletes any row with the same key before
 * inserting, so each key keeps one row and saving it again only replaces its time. saveAll instead
 * wipes the table and inserts the given list as it is. Every read or write first checks that the
 * database handle is open; if it is not, the call does nothing, and reads return an empty list.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.SearchKey;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordDao {
	public static final String TABLE_NAME = "my_search_records";
	public static final String COLUMN_ID = "record_id";
	public static final String COLUMN_KEY = "record_key";
	public static final String COLUMN_TIME = "record_time";
	public static final int MAX_RECORDS=10;
	private DatabaseHelper dbHelper;
	private static SearchRecordDao instance;

	public SearchRecordDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Builds one shared instance on first use, under the class lock, so only the first Context is
	 * passed to the helper. Calling the public constructor directly still makes a separate DAO
	 * over the same helper.
	 */
	public synchronized static SearchRecordDao getInstance(Context conext) {
		if (instance == null) {
			instance = new SearchRecordDao(conext);
		}
		return instance;
	}

	/**
	 * replace all search keys.
	 * 
	 * @param searchKeyList
	 */

	public void saveAll(List<SearchKey> searchKeyList) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Clearing first makes this a full replace. Duplicate keys in the list become separate
			// rows, because only save removes an existing key.
			db.delete(TABLE_NAME, null, null);
			for (SearchKey user : searchKeyList) {
				ContentValues values = new ContentValues();

				values.put(COLUMN_KEY, user.getKey());
				values.put(COLUMN_TIME, user.getTime());

				db.insert(TABLE_NAME, null, values);
			}
		}
	}
	
	public void save(SearchKey user) {
		// Runs before the insert so a repeated key keeps a single row, now carrying the new time.
		deleteByKey(user.getKey());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
				ContentValues values = new ContentValues();

				values.put(COLUMN_KEY, user.getKey());
				values.put(COLUMN_TIME, user.getTime());

				db.insert(TABLE_NAME, null, values);			
		}
	}


	/**
	 * get the most recent search keys
	 * 
	 * @return
	 */

	public ArrayList<SearchKey> getRecent(int maxrecord) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<SearchKey> users = new ArrayList<SearchKey>();
		if (db.isOpen()) {			
			// maxrecord is concatenated into the SQL as text, so 10 produces "... ORDER BY
			// record_time DESC limit 10" and returns the ten newest keys.
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME +" ORDER BY "+ COLUMN_TIME +" DESC " + "limit " + maxrecord, null);
			while (cursor.moveToNext()) {
				SearchKey user = new SearchKey();
				// The row id is read as text, which matches the String id that deleteById and
				// deleteByRecordId bind.
				user.setKeyId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
				user.setKey(cursor.getString(cursor.getColumnIndex(COLUMN_KEY)));
				user.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
				users.add(user);				
			}
			cursor.close();
		}
		return users;
	}

	public void deleteById(String id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{id});
		}
	}
	
	public void deleteByKey(String key){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete(TABLE_NAME, COLUMN_KEY + " = ?", new String[]{key});
		}
	}
	
	public void deleteByRecordId(String id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{id});
		}
	}
	
	public void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);			
		}
	}
	
	public boolean containsKey(String key){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
		}
		
		return false;
	}
}
