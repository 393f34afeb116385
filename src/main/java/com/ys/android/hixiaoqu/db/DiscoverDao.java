/*
 * Caches the discover list in the discover table. saveDiscoverItems replaces every row with the
 * given items, and getDiscoverList reads them back as DiscoverItem objects. It uses the shared
 * DatabaseHelper, so the table sits in the same per-user database file.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ys.android.hixiaoqu.modal.DiscoverItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoverDao {
	public static final String tableName = "discover";
	public static final String colType = "type";
	public static final String colTitle = "title";
	public static final String colDesc = "desc"; 
	public static final String colUrl = "url";
	public static final String colColor = "color";
 
 private DatabaseHelper helper;
 /**
  * Built once, holding the helper that was current at that moment.
  */
 private static DiscoverDao instance;
 
 private DiscoverDao(Context cxt) {
  this.helper = DatabaseHelper.getInstance(cxt);
 }

 public static synchronized DiscoverDao getInstance(
   Context cxt) {
  if (instance == null)
   instance = new DiscoverDao(cxt);
  return instance;
 }
 
 // 保存发现
 public void saveDiscoverItems(List<DiscoverItem> discoverItemList) {
	 Log.d("hixiaoqu_db","saveDiscover");
  SQLiteDatabase db = helper.getWritableDatabase();
  if (db.isOpen()) {
   // Delete then insert, so the table mirrors only the latest list. The table has no key, so every
   // duplicate item in the list is stored as its own row.
   db.delete(tableName, null, null);
   for (DiscoverItem cate : discoverItemList) {
    ContentValues values = new ContentValues();
    values.put(colType, cate.getType());
    values.put(colTitle, cate.getTitle());
    values.put(colDesc, cate.getDesc());
    values.put(colUrl, cate.getUrl());
    values.put(colColor, cate.getColor());
    db.insert(tableName, null, values);
   }
  }
 }

// 获取发现列表
 public List<DiscoverItem> getDiscoverList() {
	 Log.d("hixiaoqu_db","getDiscoverList");
	 return queryDiscoverItems();
 }
 
 // 获取发现表
 private List<DiscoverItem> queryDiscoverItems() {
  SQLiteDatabase db = helper.getReadableDatabase();
  List<DiscoverItem> discoverItems = new ArrayList<DiscoverItem>();
  if (db.isOpen()) {
   Cursor cursor = db.rawQuery(
     "select * from " + tableName , null);
   while (cursor.moveToNext()) {
    String type = cursor.getString(cursor
      .getColumnIndex(colType));
    String title = cursor.getString(cursor
      .getColumnIndex(colTitle));
    String desc = cursor.getString(cursor
    	      .getColumnIndex(colDesc));
    String url = cursor.getString(cursor
      .getColumnIndex(colUrl));
    String color = cursor.getString(cursor
      .getColumnIndex(colColor));
    // The sixth constructor argument is not kept in the table and is always passed as 0 here.
    DiscoverItem discoverItem = new DiscoverItem(type, title, desc, url, color, 0);
    discoverItems.add(discoverItem);
   }
   cursor.close();
  }
  return discoverItems;
 }
 
  public void deleteAll(){
	  Log.d("hixiaoqu_db","deleteAllDiscover");
      SQLiteDatabase db = helper.getWritableDatabase(); 
      if(db.isOpen()){
          db.delete(tableName, null, null); 
      }
  }
}
