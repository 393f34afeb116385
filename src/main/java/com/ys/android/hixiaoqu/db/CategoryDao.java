/*
 * Stores a category tree of up to three levels in one flat table and rebuilds it as nested
 * Category objects. Each row links to its parent through parentCategoryId, and an empty string
 * marks a top-level row. saveCategories replaces the whole table. getCategoryList reads the
 * top-level rows first and then attaches children depth-first through loadSubCategories. The DAO
 * gets its database from the shared DatabaseHelper, so this table lives in the same file as the
 * others.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ys.android.hixiaoqu.modal.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao {
	public static final String tableName = "categorys";
	public static final String colUid = "uid";
	public static final String colCategoryId = "categoryId";
	public static final String colCategoryName = "categoryName";
	public static final String colCategoryPhotoUrl = "categoryPhotoUrl";
	public static final String colSearchKey = "searchKey";
	public static final String colParentCategoryId = "parentCategoryId";
 
 /**
  * Taken from DatabaseHelper.getInstance when this singleton is first built; later getInstance
  * calls reuse it and ignore the Context they are given.
  */
 private DatabaseHelper helper;
 private static CategoryDao instance;
 
 private CategoryDao(Context cxt) {
  this.helper = DatabaseHelper.getInstance(cxt);
 }

 public static synchronized CategoryDao getInstance(
   Context cxt) {
  if (instance == null)
   instance = new CategoryDao(cxt);
  return instance;
 }
 
 // 保存分类和子分类
 public void saveCategories(List<Category> category) {
	 Log.d("hixiaoqu_db","saveCategory");
  SQLiteDatabase db = helper.getWritableDatabase();
  if (db.isOpen()) {
   // 大分类
   db.delete(tableName, null, null);
   for (Category cate : category) {
    ContentValues values = new ContentValues();
    String uid = System.currentTimeMillis() + "";
    values.put(colUid, uid);
    values.put(colCategoryId, cate.getCategoryId());
    values.put(colCategoryName, cate.getCategoryName());
    values.put(colSearchKey, cate.getSearchKey());
    values.put(colCategoryPhotoUrl, cate.getCategoryPhotoUrl());
    // The empty string, not NULL, marks a top-level row, and queryTopCategories matches on exactly
    // this value.
    values.put(colParentCategoryId, "");
    db.insert(tableName, null, values);
    
    // Requires getSubCategorys to return a non-null list on every category. Only three levels are
    // written, so children of cate_sub2 are not saved.
    for(Category cate_sub1 : cate.getSubCategorys()){
    	 // 二级分类
        values = new ContentValues();
        uid = System.currentTimeMillis() + "";
        values.put(colUid, uid);
        values.put(colCategoryId, cate_sub1.getCategoryId());
        values.put(colCategoryName, cate_sub1.getCategoryName());
        values.put(colSearchKey, cate_sub1.getSearchKey());
        values.put(colCategoryPhotoUrl, cate_sub1.getCategoryPhotoUrl());
        // The parent link is the parent's categoryId, which loadSubCategories later binds as its
        // query argument.
        values.put(colParentCategoryId, cate.getCategoryId());
        db.insert(tableName, null, values);
        
        for(Category cate_sub2 : cate_sub1.getSubCategorys()){
       	 // 三级分类
           values = new ContentValues();
           uid = System.currentTimeMillis() + "";
           values.put(colUid, uid);
           values.put(colCategoryId, cate_sub2.getCategoryId());
           values.put(colCategoryName, cate_sub2.getCategoryName());
           values.put(colSearchKey, cate_sub2.getSearchKey());
           values.put(colCategoryPhotoUrl, cate_sub2.getCategoryPhotoUrl());
           values.put(colParentCategoryId, cate_sub1.getCategoryId());
           db.insert(tableName, null, values);
        }
    }
   }
  }
 }

// 获取分类、子分类列表
 public List<Category> getCategoryList() {
	 Log.d("hixiaoqu_db","getCategoryList");
	 // Top-level rows must be loaded first, because loadSubCategories only finds children of the
	 // categories it is handed.
	 List<Category> topCategories = queryTopCategories();
	 return loadSubCategories(topCategories);
 }
 
 // 获取顶级分类
 private List<Category> queryTopCategories() {
  SQLiteDatabase db = helper.getReadableDatabase();
  List<Category> topCategories = new ArrayList<Category>();
  if (db.isOpen()) {
   Cursor cursor = db.rawQuery(
     "select * from " + tableName + " where "
       + colParentCategoryId + " = '' ", null);
   while (cursor.moveToNext()) {
    String categoryId = cursor.getString(cursor
      .getColumnIndex(colCategoryId));
    String categoryName = cursor.getString(cursor
      .getColumnIndex(colCategoryName));
    String categoryPhotoUrl = cursor.getString(cursor
      .getColumnIndex(colCategoryPhotoUrl));
    String searchKey = cursor.getString(cursor
      .getColumnIndex(colSearchKey));
    Category category = new Category();
    category.setCategoryId(categoryId);
    category.setCategoryName(categoryName);
    category.setSearchKey(searchKey);
    category.setCategoryPhotoUrl(categoryPhotoUrl);
    topCategories.add(category);
   }
   cursor.close();
  }
  return topCategories;
 }

 // 递归方式
 private List<Category> loadSubCategories(List<Category> categoies) {
  SQLiteDatabase db = helper.getReadableDatabase();
  if (db.isOpen()) {
   for (Category topCategory : categoies) {
    // Finds the direct children of this category. This cursor stays open while the recursive call
    // below opens its own.
    Cursor cursor = db.rawQuery(
      "select * from " + tableName + " where "
        + colParentCategoryId + "=?",
        new String[]{String.valueOf(topCategory.getCategoryId())}); 
    while (cursor.moveToNext()) {
     String categoryId = cursor.getString(cursor
       .getColumnIndex(colCategoryId));
     String categoryName = cursor.getString(cursor
       .getColumnIndex(colCategoryName));
     String categoryPhotoUrl = cursor.getString(cursor
       .getColumnIndex(colCategoryPhotoUrl));
     String searchKey = cursor.getString(cursor
       .getColumnIndex(colSearchKey));
     Category category = new Category();
     category.setCategoryId(categoryId);
     category.setCategoryName(categoryName);
     category.setSearchKey(searchKey);
     category.setCategoryPhotoUrl(categoryPhotoUrl);
     
     // Wrapping the child in a one-element list lets this same method load the child's own
     // children. Because the method returns the list it was given, get(0) is the child itself with
     // its subtree attached. Example: for top A with child B and grandchild C, the query on A
     // yields B; the call on [B] attaches C to B; then B is added to A.
     List<Category> subCateList = new ArrayList<Category>();
     subCateList.add(category);
     subCateList = loadSubCategories(subCateList);
     topCategory.getSubCategorys().add(subCateList.get(0));
    }
    cursor.close();
   }
  }
  // Returns the same list it received, filled in place.
  return categoies;
 }

  public void deleteAll(){
	  Log.d("hixiaoqu_db","deleteAll");
      SQLiteDatabase db = helper.getWritableDatabase(); 
      if(db.isOpen()){
          db.delete(tableName, null, null); 
      }
  }
}
