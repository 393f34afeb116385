/*
 * Keeps a contact list in a SQLite table of usernames with optional nicks, reached through the
 * shared DatabaseHelper. saveAll replaces the whole table, save appends one row, and
 * deleteByUsername removes rows by name. getAll rebuilds User objects keyed by username and gives
 * each a one-character index header, taken from the nick or from the username when the nick is
 * empty.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.domain.User;
import com.easemob.util.HanziToPinyin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表的dao
 * 
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_USERNAME = "username";
	public static final String COLUMN_NICK = "nick";

	private DatabaseHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * save contact list
	 * 
	 * @param contactList
	 */

	public void saveAll(List<User> contactList) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();

				values.put(COLUMN_USERNAME, user.getUsername());
				// A null nick is left out, so the column stays NULL and getAll uses the username
				// for the header instead.
				if (user.getNick() != null)
					values.put(COLUMN_NICK, user.getNick());

				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * get contact list
	 * 
	 * @return
	 */

	public Map<String, User> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NICK));

				User user = new User();
				user.setUsername(username);
				user.setNick(nick);
				String headerName = null;
				if (!TextUtils.isEmpty(user.getNick())) {
					headerName = user.getNick();
				} else {
					headerName = user.getUsername();
				}
				// These two usernames get an empty header, so the digit and letter rules below
				// never apply to them.
				if (username.equals("item_new_friends")) {
					user.setHeader("");
				} else if (username.equals("item_groups")) {
					user.setHeader("");
				} else {
					// A leading digit gives "#"; for example, a nick of "8ball" produces "#", and
					// digits never reach the pinyin lookup.
					if (Character.isDigit(headerName.charAt(0))) {
						user.setHeader("#");
					} else {
						// Converts the first character with HanziToPinyin, takes the first token,
						// and keeps the first letter of its target in upper case.
						user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
						char header = user.getHeader().toLowerCase().charAt(0);
						// If that letter, lower-cased, falls outside a to z, the header becomes
						// "#". Headers are therefore always A–Z, "#" or empty.
						if (header < 'a' || header > 'z') {
							user.setHeader("#");
						}
					}
				}
				// Because the map is keyed by username, a later row with the same username
				// replaces the earlier one.
				users.put(username, user);
			}
			cursor.close();
		}
		return users;
	}

	public void deleteByUsername(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_USERNAME + " = ?", new String[] { username });
		}
	}

	public void save(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(COLUMN_USERNAME, user.getUsername());
		if (user.getNick() != null)
			values.put(COLUMN_NICK, user.getNick());
		if (db.isOpen()) {
			db.insert(TABLE_NAME, null, values);
		}
	}

}
