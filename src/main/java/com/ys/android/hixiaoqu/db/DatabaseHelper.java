/*
 * Opens the app's SQLite database through SQLiteOpenHelper and holds the CREATE statements for all
 * its tables. The file name is built from the user's mobile number stored in AppPreferences, so a
 * different number leads to a different database file. getInstance hands out one shared helper.
 * closeDatabase closes the database and drops that helper, so the next getInstance builds a new
 * one and reads the file name again. A version change rebuilds a subset of tables in onUpgrade,
 * and clearAll empties every user table without dropping any.
 */
package com.ys.android.hixiaoqu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file the next time
	 * it is opened. New files go through onCreate and are stamped with this value.
	 */
	private static final int databaseVersion = 40;
	
	/**
	 * Shared helper. getInstance sets it and closeDatabase clears it.
	 */
	private static DatabaseHelper instance;
	
	/**
	 * The categorys, discover, user_location and visitor address tables take their names from DAO
	 * constants, so renaming a constant renames the table. The other table names are literals
	 * written only in these statements.
	 */
	private static final String createUersTable = "CREATE TABLE uers ("
			+ "nick TEXT, " + "username TEXT PRIMARY KEY);";

	private static final String createNewFriendsMsgsTable = "CREATE TABLE new_friends_msgs ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "username TEXT, "
			+ "groupid TEXT, "
			+ "groupname TEXT, "
			+ "reason TEXT, " + "status INTEGER, "
			+ "isInviteFromMe INTEGER, " + "time TEXT); ";
	
	private static final String createPhonereCordsTable = "CREATE TABLE phonere_cords ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "number TEXT, "
			+ "shop_id TEXT, " 
			+ "shop_name TEXT, "
			+ "time TEXT, " 
			+ "user_id TEXT);";
	// 我的城区库
	private static final String createMyCityListTable = "CREATE TABLE my_city_list ("
			+ "city_id TEXT PRIMARY KEY, "
			+ "city_name TEXT, "
			+ "firstLetter TEXT, "
			+ "photoUrl TEXT, " 
			+ "isMajor TEXT);";
	
	// 分类表、子分类表
	private static final String createCategorysTable = "CREATE TABLE "
			+ CategoryDao.tableName + " (" 
			+ CategoryDao.colUid + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ CategoryDao.colCategoryId + " TEXT, "
			+ CategoryDao.colCategoryName + " TEXT, " 
			+ CategoryDao.colCategoryPhotoUrl + " TEXT, "
			+ CategoryDao.colParentCategoryId + " TEXT, "
			+ CategoryDao.colSearchKey + " TEXT);";

	// 发现表
	private static final String createDiscoverTable = "CREATE TABLE " + DiscoverDao.tableName + " (" 
			+ DiscoverDao.colUrl + " TEXT, " 
			+ DiscoverDao.colColor + " TEXT, "
			+ DiscoverDao.colDesc + " TEXT, " 
			+ DiscoverDao.colTitle + " TEXT, " 
			+ DiscoverDao.colType + " TEXT );";
	
	// 最近浏览的店库
	private static final String createRecentViewedShopTable = "CREATE TABLE recent_veiwed_shop ("
			+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "shop_name TEXT, "
			+ "shop_photo_url TEXT, "
			+ "shop_rating TEXT, " 
			+ "shop_category TEXT, "
			+ "shop_address TEXT, " 
			+ "shop_id TEXT, " 
			+ "datasrc TEXT, " 
			+ "record_time INTEGER);";
	
	// User location in different communities
	private static final String createUserLocationTable = "CREATE TABLE " + LocationDao.tableName + " ("
			+ LocationDao.colUid + " TEXT, "
			+ LocationDao.colCityId + " TEXT, "
			+ LocationDao.colCityName + " TEXT, "
			+ LocationDao.colCommunityId + " TEXT, "
			+ LocationDao.colCommunityName + " TEXT, " 
			+ LocationDao.colIsLocal + " TEXT, " 
			+ LocationDao.colLat + " TEXT, " 
			+ LocationDao.colLon + " TEXT, "
			+ LocationDao.colLastLocationTime + " TEXT );";

	// Search Records
	private static final String createMySearchRecordsTable = "CREATE TABLE my_search_records ("
			+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "record_key TEXT, " 
			+ "record_time INTEGER);";
	
	// 最近查看的菜谱表
	private static final String createRecentViewedRecipeTable = "CREATE TABLE recent_veiwed_recipe ("
			+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "recipe_name TEXT, "
			+ "recipe_cover_url TEXT, "
			+ "recipe_icon_url TEXT, " 
			+ "recipe_page_url TEXT, "
			+ "recipe_id TEXT, " 
			+ "record_time INTEGER, "
			+ "recipe_ingredients TEXT);";
	
		// 商品信息草稿表
		private static final String createDraftOfShopitemInfoTable = "CREATE TABLE draft_of_shopitem_info ("
				+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "item_name TEXT, "
				+ "item_status TEXT, "
				+ "item_recommended TEXT, "
				+ "item_unit_code TEXT, "
				+ "item_shor_desc TEXT, "
				+ "item_desc TEXT, "
				+ "item_preservation TEXT, "
				+ "item_delivery_range TEXT, "
				+ "item_price INTEGER, "
				+ "item_old_price INTEGER, "
				+ "item_stock INTEGER, "
				+ "item_freedelivery_count INTEGER, "
				+ "item_delivery_price INTEGER, "
				+ "record_time INTEGER, "
				+ "item_category TEXT);";
		
			// 店库信息草稿表
			private static final String createDraftOfShopInfoTable = "CREATE TABLE draft_of_shop_info ("
					+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "shop_name TEXT, "
					+ "shop_owner_name TEXT, "
					+ "shop_telephone_number TEXT, "
					+ "shop_desc TEXT, "
					+ "record_time INTEGER, "
					+ "shop_address TEXT);";
			
			// 最近浏览的商品
			private static final String createRecentViewedShopitemTable = "CREATE TABLE recent_veiwed_shopitem ("
					+ "record_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "shopitem_name TEXT, "
					+ "shopitem_id TEXT, " 
					+ "shop_id TEXT, "
					+ "shopitem_photo_url TEXT, "
					+ "shopitem_shopitem_shortdesc TEXT, " 
					+ "shopitem_shopitem_unitcode TEXT, " 
					+ "shopitem_shopitem_price TEXT, "
					+ "record_time INTEGER);";

	// 游客收货地址表
	private static final String createVisitorAddressTable = "CREATE TABLE " + VisitorAddressDao.TABLE_NAME + " ("
			+ VisitorAddressDao.COLUMN_RECORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ VisitorAddressDao.COLUMN_RECEIVER_NAME + " TEXT, "
			+ VisitorAddressDao.COLUMN_PHONE + " TEXT, "
			+ VisitorAddressDao.COLUMN_DISTRICT_ID + " TEXT, "
			+ VisitorAddressDao.COLUMN_DISTRICT_NAME + " TEXT, "
			+ VisitorAddressDao.COLUMN_ADDRESS_DETAIL + " TEXT, "
			+ VisitorAddressDao.COLUMN_IS_DEFAULT + " TEXT, "
			+ VisitorAddressDao.COLUMN_RECORD_TIME + " INTEGER);";

	private DatabaseHelper(Context context) {
		// The database name passed to the superclass is the file name from buildDatabasePath, and
		// it stays fixed for the life of this helper.
		super(context, buildDatabasePath(context), null, databaseVersion);
	}
	
	public static DatabaseHelper getInstance(Context context){
		if(instance == null){
			// Keeps the application Context rather than the caller's, so the long-lived singleton
			// does not hold on to an Activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private static String buildDatabasePath(Context context) {
		 // Prefixes the fixed name with the stored mobile number. If that value is null, Java
		 // string concatenation puts the text null in front of the name.
		 return AppPreferences.getUserMobile(context)+"hixiaoqu.db"; 
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. It creates all fourteen tables, and
		// the DAOs rely on these names.
		db.execSQL(createUersTable);
		db.execSQL(createNewFriendsMsgsTable);
		db.execSQL(createPhonereCordsTable);
		db.execSQL(createCategorysTable);
		db.execSQL(createDiscoverTable);
		db.execSQL(createMyCityListTable);
		db.execSQL(createRecentViewedShopTable);
		db.execSQL(createUserLocationTable);
		db.execSQL(createMySearchRecordsTable);
		db.execSQL(createRecentViewedRecipeTable);
		db.execSQL(createDraftOfShopitemInfoTable);
		db.execSQL(createDraftOfShopInfoTable);
		db.execSQL(createRecentViewedShopitemTable);
		db.execSQL(createVisitorAddressTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("hixiaoqu_db","oldVersion:"+oldVersion+",newVersion:"+newVersion);
		// SQLiteOpenHelper calls onUpgrade only for a higher version, so this check always passes.
		// Only categorys, my_search_records, recent_veiwed_recipe, both draft tables,
		// recent_veiwed_shopitem and visitor_address_table are rebuilt. uers, new_friends_msgs, phonere_cords, discover,
		// my_city_list, recent_veiwed_shop and user_location keep their schema and rows, so a
		// column change to any of those needs its own step here. Saved drafts are lost on every
		// version bump.
		if(newVersion>oldVersion){

			Log.d("hixiaoqu_db","########## updating tables ##########");
			// Each table is dropped before its CREATE runs, because CREATE TABLE fails on an
			// existing name. The if exists clause keeps the drop from failing when a table is
			// absent.
			db.execSQL("drop table if exists " + CategoryDao.tableName);
			db.execSQL(createCategorysTable);
			
			db.execSQL("drop table if exists my_search_records");
			db.execSQL(createMySearchRecordsTable);
			
			db.execSQL("drop table if exists recent_veiwed_recipe");
			db.execSQL(createRecentViewedRecipeTable);

			db.execSQL("drop table if exists draft_of_shopitem_info");
			db.execSQL(createDraftOfShopitemInfoTable);

			db.execSQL("drop table if exists draft_of_shop_info");
			db.execSQL(createDraftOfShopInfoTable);

			db.execSQL("drop table if exists recent_veiwed_shopitem");
			db.execSQL(createRecentViewedShopitemTable);

			db.execSQL("drop table if exists " + VisitorAddressDao.TABLE_NAME);
			db.execSQL(createVisitorAddressTable);
		}
	}
	
	/**
	 * Deletes the rows of every table and keeps the tables.
	 */
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		List<String> tables = new ArrayList<String>();
		// Lists user tables from sqlite_master and leaves out android_metadata and
		// sqlite_sequence. Skipping sqlite_sequence means AUTOINCREMENT counters are not reset.
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?)",
				new String[] { "table", "android_metadata", "sqlite_sequence" });
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		// Names are collected and the cursor is closed before any delete runs, so the query has
		// finished before the tables change.
		cursor.close();
		for (String table : tables) {
			// Deletes run one table at a time with no transaction, so a failure part way leaves
			// the earlier tables already emptied.
			db.delete(table, null, null);
		}
	}

	public void closeDatabase(){
		if(instance != null) {
			try {
				// getWritableDatabase may open or create the file just so it can be closed. Any
				// exception is printed and otherwise ignored.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch(Exception e) { e.printStackTrace(); }
			// Cleared even when closing failed, so the next getInstance builds a new helper and
			// takes the current mobile number for the file name.
			instance = null;
		}
	}
}
