/*
 * Stores the user's city list in the local SQLite table my_city_list and reads it back as City
 * objects. Each write method gets a writable database from DatabaseHelper, checks that it is open,
 * and then deletes or inserts rows column by column. The two read methods build City objects from
 * a cursor in the same way. The isMajor column holds text, and getMajorCities selects only rows
 * whose value is exactly 'True'. Code normally reaches the class through the synchronized
 * getInstance.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.City;

import java.util.ArrayList;
import java.util.List;

public class CitiesDao {

	public static final String TABLE_NAME = "my_city_list";
	public static final String COLUMN_ID = "city_id";
	public static final String COLUMN_NAME = "city_name";
	public static final String COLUMN_FIRST_LETTER = "firstLetter";
	public static final String COLUMN_PHOTO_URL = "photoUrl";
	/**
	 * Text flag, not a boolean: replaceAllAsMajor writes "True", replaceAllAsNotMajor writes
	 * "False", and the major-city query compares against 'True' with exact case.
	 */
	public static final String COLUMN_IS_MAJOR = "isMajor";
	private DatabaseHelper dbHelper;

	/**
	 * Lazily created shared instance; it keeps the Context passed on the first getInstance call.
	 */
	private static CitiesDao instance;

	public CitiesDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance; contexts passed on later
	 * calls are ignored.
	 */
	public synchronized static CitiesDao getInstance(Context context) {
		if (instance == null) {
			instance = new CitiesDao(context);
		}
		return instance;
	}

	/**
	 * Replaces all stored cities, keeping each city's own isMajor value
	 * 
	 * @param cities
	 */
	public void replaceAll(List<City> cities) {
		// When the database is not open, nothing is deleted or inserted and the table is left as
		// it was.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Every existing row is removed first, so afterwards the table holds exactly the given
			// list; an empty list leaves it empty.
			db.delete(TABLE_NAME, null, null);

			for (City city : cities) {
				ContentValues values = new ContentValues();
				values.put(CitiesDao.COLUMN_ID, city.getId());
				values.put(CitiesDao.COLUMN_NAME, city.getName());
				values.put(CitiesDao.COLUMN_FIRST_LETTER,
						city.getFirstLetter());
				values.put(CitiesDao.COLUMN_PHOTO_URL, city.getPhotoUrl());
				// Stored as given, so a city only appears in getMajorCities if its value is
				// exactly "True" ("true" would not match).
				values.put(CitiesDao.COLUMN_IS_MAJOR, city.getIsMajor());

				db.insert(TABLE_NAME, null, values);
			}
		}

	}

	public void replaceAllAsNotMajor(List<City> cities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);

			for (City city : cities) {
				ContentValues values = new ContentValues();
				values.put(CitiesDao.COLUMN_ID, city.getId());
				values.put(CitiesDao.COLUMN_NAME, city.getName());
				values.put(CitiesDao.COLUMN_FIRST_LETTER,
						city.getFirstLetter());
				values.put(CitiesDao.COLUMN_PHOTO_URL, city.getPhotoUrl());
				// Forces every row to non-major, so getMajorCities returns nothing after this
				// call.
				values.put(CitiesDao.COLUMN_IS_MAJOR, "False");

				db.insert(TABLE_NAME, null, values);
			}
		}

	}

	public void replaceAllAsMajor(List<City> cities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);

			for (City city : cities) {
				ContentValues values = new ContentValues();
				values.put(CitiesDao.COLUMN_ID, city.getId());
				values.put(CitiesDao.COLUMN_NAME, city.getName());
				values.put(CitiesDao.COLUMN_FIRST_LETTER,
						city.getFirstLetter());
				values.put(CitiesDao.COLUMN_PHOTO_URL, city.getPhotoUrl());
				// Forces every row to major, so getMajorCities then returns the same rows as
				// getAllCities.
				values.put(CitiesDao.COLUMN_IS_MAJOR, "True");

				db.insert(TABLE_NAME, null, values);
			}
		}

	}

	/**
	 * Appends one row without removing anything, and does not check whether a row with the same
	 * city_id already exists.
	 */
	public void insertCity(City city) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(CitiesDao.COLUMN_ID, city.getId());
			values.put(CitiesDao.COLUMN_NAME, city.getName());
			values.put(CitiesDao.COLUMN_FIRST_LETTER, city.getFirstLetter());
			values.put(CitiesDao.COLUMN_PHOTO_URL, city.getPhotoUrl());
			values.put(CitiesDao.COLUMN_IS_MAJOR, city.getIsMajor());

			db.insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * Ordered by first letter ascending
	 * @return
	 */
	public ArrayList<City> getAllCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<City> cities = new ArrayList<City>();
		if (db.isOpen()) {
			// The sort uses the firstLetter text, so cities sharing a letter come back in no fixed
			// order among themselves; a closed database yields an empty list, never null.
			Cursor c = db.rawQuery("select * from " + CitiesDao.TABLE_NAME
					+ " " + "ORDER BY " + CitiesDao.COLUMN_FIRST_LETTER + " ASC",
					null);
			while (c.moveToNext()) {
				String id = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_ID));
				String name = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_NAME));
				String firstLetter = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_FIRST_LETTER));
				String photoUrl = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_PHOTO_URL));
				String isMajor = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_IS_MAJOR));

				City city = new City();
				city.setId(id);
				city.setName(name);
				city.setFirstLetter(firstLetter);
				city.setPhotoUrl(photoUrl);
				city.setIsMajor(isMajor);
				
				cities.add(city);
			}

			c.close();
		}
		return cities;
		
	}

	/**
	 * Major cities only, ordered by first letter ascending
	 * @return
	 */
	public ArrayList<City> getMajorCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<City> cities = new ArrayList<City>();
		if (db.isOpen()) {
			// Only the WHERE filter differs from getAllCities. A row stored as 'true' or 'False'
			// is excluded.
			Cursor c = db.rawQuery("select * from " + CitiesDao.TABLE_NAME
					+ " WHERE " + CitiesDao.COLUMN_IS_MAJOR + " = 'True'"
					+ " ORDER BY " + CitiesDao.COLUMN_FIRST_LETTER + " ASC",
					null);
			while (c.moveToNext()) {
				String id = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_ID));
				String name = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_NAME));
				String firstLetter = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_FIRST_LETTER));
				String photoUrl = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_PHOTO_URL));
				String isMajor = c.getString(c
						.getColumnIndex(CitiesDao.COLUMN_IS_MAJOR));

				City city = new City();
				city.setId(id);
				city.setName(name);
				city.setFirstLetter(firstLetter);
				city.setPhotoUrl(photoUrl);
				city.setIsMajor(isMajor);
				
				cities.add(city);
			}

			c.close();
		}
		return cities;
		
	}

	public void deleteById(String cityId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// The id is bound as a selection argument rather than concatenated, and every row with
			// that city_id is removed.
			db.delete(TABLE_NAME, COLUMN_ID + " = ?",
					new String[] { cityId });
		}

	}

	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Same full wipe as the first step of the replace methods, but with no inserts
			// afterwards.
			db.delete(TABLE_NAME, null, null);
		}
	}

}
