/*
 * Keeps the shopping cart in a local SQLite table of item ID, quantity and creation time. saveItem
 * checks containsItem and then either changes the existing row's quantity or inserts a new row.
 * Readers return all rows newest first, the summed quantity, or the number of deleted rows. Every
 * method opens the database through the shared DatabaseHelper and does nothing when it is not
 * open.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartDao {
	public static final String TABLE_NAME = "shopping_cart";
	public static final String COLUMN_ITEM_ID = "item_id";
	public static final String COLUMN_ITEM_NUM = "item_num";
	public static final String COLUMN_CREATE_TIME = "create_time";

	public static final int MODE_INCREMENT = 1;
	public static final int MODE_SET = 2;

	private DatabaseHelper dbHelper;

	public ShoppingCartDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 添加单个记录.如果已存在则按 mode 增加或设置数量
	 * 
	 * @param item
	 * @param mode
	 * @param number
	 */
	public void saveItem(ShoppingCartItem item, int mode, int number) {
		// The existence check and the write run as separate statements, not as one transaction.
		if (containsItem(item.getItemId())) {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// MODE_INCREMENT adds number to the stored count, so 3 plus 2 gives 5; MODE_SET
				// replaces it, giving 2. Any other mode leaves the row unchanged.
				if (mode == MODE_INCREMENT) {
					db.execSQL("update " + TABLE_NAME + " set " + COLUMN_ITEM_NUM + " = "+COLUMN_ITEM_NUM+"+" + number + " where "
							+ COLUMN_ITEM_ID + " = ?", new Object[] { item.getItemId() });
				} else if(mode == MODE_SET) {
					db.execSQL("update " + TABLE_NAME + " set " + COLUMN_ITEM_NUM + " = " + number + " where "
							+ COLUMN_ITEM_ID + " = ?", new Object[] { item.getItemId() });
				}
			}
		} else {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_ITEM_ID, item.getItemId());
				// A new row takes its count from item.getNum(); the number argument is not used on
				// this path.
				values.put(COLUMN_ITEM_NUM, item.getNum());
				// The creation time is stored as a decimal string of epoch milliseconds, and
				// getAllItems sorts on it.
				values.put(COLUMN_CREATE_TIME, "" + System.currentTimeMillis());

				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * Insert a list of items to database.
	 * 
	 * @param items
	 *            a list of items.
	 */
	public void insertItems(List<ShoppingCartItem> items) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Rows are inserted without a containsItem check, so an ID already present gains an
			// extra row.
			for (ShoppingCartItem item : items) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_ITEM_ID, item.getItemId());
				values.put(COLUMN_ITEM_NUM, item.getNum());
				values.put(COLUMN_CREATE_TIME, "" + System.currentTimeMillis());

				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * 返回全部
	 * 
	 * @return
	 */
	public List<ShoppingCartItem> getAllItems() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		List<ShoppingCartItem> list = new ArrayList<ShoppingCartItem>();
		if (db.isOpen()) {
			// The newest entries come first.
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by "+COLUMN_CREATE_TIME+" desc", null);
			while (cursor.moveToNext()) {
				String itemId = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_ID));
				Integer itemNum = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_NUM));
				ShoppingCartItem item = new ShoppingCartItem();
				item.setNum(itemNum);
				item.setItemId(itemId);
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 判断 是否已经存在于数据库
	 * 
	 * @param itemId
	 *            商品ID
	 * @return
	 */
	public boolean containsItem(String itemId) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		boolean contains = false;

		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where "
					+ COLUMN_ITEM_ID + " = ?", new String[] { String.valueOf(itemId) });
			if (cursor.moveToNext()) {
				contains = true;
			}
			cursor.close();
		}
		return contains;
	}
	
	
	/**
	 * 获取所有商品 的总数量
	 * @return
	 */
	public Long getTotalNum() {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Long sumNum = 0L;
		
		if (db.isOpen()) {
			// The sum counts units across every row, not the number of distinct items.
			Cursor cursor = db.rawQuery("select sum("+COLUMN_ITEM_NUM+") from " + TABLE_NAME, null);
			cursor.moveToFirst();
			sumNum = cursor.getLong(0);
			cursor.close();
		}
		
		return sumNum;
	}

	public int clearAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int clearNum = 0;
		if (db.isOpen()) {
			clearNum = db.delete(TABLE_NAME, null, null);

		}
		return clearNum;
	}
	
	/**
	 * 根据商品ID  删除商品记录
	 * 
	 * @return
	 */
	public int deleteItems(List<String> itemIds) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int clearNum = 0;
		if (db.isOpen()) {
			// Deleted-row counts are summed per ID. An empty list returns 0.
			for (String itemId : itemIds) {
				clearNum += db.delete(TABLE_NAME, COLUMN_ITEM_ID+" = ?", new String[] {itemId});
			}
		}
		return clearNum;
	}


}
