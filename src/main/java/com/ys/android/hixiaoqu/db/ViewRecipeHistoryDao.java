/*
 * Keeps a bounded history of viewed recipes in one SQLite table, reached through the shared
 * DatabaseHelper, and returns it newest first. save stamps each record with the current clock time
 * and removes any earlier record for the same recipe id. Once the count reaches MAX_NUM, it then
 * evicts the rows holding the smallest time before inserting. removeOldest depends on
 * getRecordCount and getOldestTime, and each of these opens its own readable handle and names the
 * table literally.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.RecipeItem;

import java.util.ArrayList;

/**
 * 最近查看菜谱信息
 * 
 *
 */
public class ViewRecipeHistoryDao {
	public static final String TABLE_NAME = "recent_veiwed_recipe";
	public static final String COLUMN_ID = "record_id";
	public static final String COLUMN_NAME = "recipe_name";
	public static final String COLUMN_RECIPE_ID = "recipe_id";	
	public static final String COLUMN_PAGE_URL = "recipe_page_url";
	public static final String COLUMN_COVER_URL = "recipe_cover_url";
	public static final String COLUMN_ICON_URL = "recipe_icon_url";
	public static final String COLUMN_INGREDIENTS = "recipe_ingredients";
	public static final String COLUMN_TIME = "record_time";

	/**
	 * save keeps the table at or below this cap, provided the table holds no more than this many
	 * rows before the call.
	 */
	public static final int MAX_NUM = 10;

	private DatabaseHelper dbHelper;

	private static ViewRecipeHistoryDao instance = null;

	public static boolean enabled = false;

	public ViewRecipeHistoryDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Creates one shared instance on first use, under the class lock; only the first Context is
	 * used.
	 */
	public static synchronized ViewRecipeHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new ViewRecipeHistoryDao(context);
		}
		return instance;
	}

	/**
	 * save a viewed recipe, dropping the oldest record when the history is full
	 * 
	 */

	public void save(RecipeItem item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME, item.getName());
			values.put(COLUMN_RECIPE_ID, item.getId());
			values.put(COLUMN_PAGE_URL, item.getPageUrl());
			values.put(COLUMN_COVER_URL, item.getCoverUrl());
			values.put(COLUMN_ICON_URL, item.getIconUrl());
			values.put(COLUMN_INGREDIENTS, item.getIngredients());
			// The time in milliseconds at save, used both as the sort key in getAll and as the
			// match key in removeOldest.
			values.put(COLUMN_TIME, System.currentTimeMillis());
			// Removing the duplicate comes before the count check. Re-viewing a stored recipe with
			// 10 rows present drops to 9, skips eviction and inserts back to 10. A new recipe with
			// 10 rows present evicts first and also ends at 10.
			deleteById(item.getId());
			if (getRecordCount() >= MAX_NUM) {
				removeOldest();
			}
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * get all recipe list
	 * 
	 * @return
	 */

	public ArrayList<RecipeItem> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<RecipeItem> items = new ArrayList<RecipeItem>();
		if (db.isOpen()) {
			

			// Sorts newest first. The time column is used only for ordering here and is not copied
			// into the returned items.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME +" ORDER BY "+ COLUMN_TIME +" DESC " , null);
			while (cursor.moveToNext()) {

				
				String pageUrl = cursor.getString(cursor.getColumnIndex(COLUMN_PAGE_URL));
				String recipeName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
				String recipeId = cursor.getString(cursor.getColumnIndex(COLUMN_RECIPE_ID));
				String coverUrl = cursor.getString(cursor.getColumnIndex(COLUMN_COVER_URL));
				String iconUrl = cursor.getString(cursor.getColumnIndex(COLUMN_ICON_URL));
				String ingredient = cursor.getString(cursor.getColumnIndex(COLUMN_INGREDIENTS));
				RecipeItem item = new RecipeItem();
				item.setPageUrl(pageUrl);
				item.setId(recipeId);
				item.setCoverUrl(coverUrl);
				item.setIconUrl(iconUrl);
				item.setIngredients(ingredient);				
				item.setName(recipeName);
				items.add(item);
			}
			cursor.close();
		}
		return items;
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
		// MIN over an empty table returns one row holding NULL, so time can be null, and the
		// delete below is then skipped.
		String time = this.getOldestTime();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen() && time != null){
			// Deletes every row whose time equals the minimum, so two records saved in the same
			// millisecond are removed together.
			db.delete(TABLE_NAME, COLUMN_TIME + " = ?", new String[] { time });
		}
	}
	
	public String getOldestTime(){
		String time = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("SELECT MIN(record_time) AS record_time FROM recent_veiwed_recipe", null);
			
			if(cursor.moveToNext()){
				time = cursor.getString(0);
			}
			cursor.close();
		}
		
		return time;
	}
	
	public void deleteById(String id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// Matches on recipe_id, the recipe's own id, not on the record_id column.
			db.delete(TABLE_NAME, COLUMN_RECIPE_ID + " = ?", new String[] { id });
		}
				
	}
	public int getRecordCount(){
		int ret = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();		
		if(db.isOpen()){
			// Counts rows by fetching every row and reading the cursor's size.
			Cursor cursor = db.rawQuery("SELECT * FROM recent_veiwed_recipe", null);
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}
}
