/*
 * Records the communities where the user has been located, one row per communityId, and returns
 * recent ones for a city. saveLocation calls countByCommunityId first and inserts only when the
 * community is new, so an existing row is never refreshed. getLocationsByCityId turns the stored
 * text columns back into Location objects and fills in defaults where a column is null.
 */
package com.ys.android.hixiaoqu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.android.hixiaoqu.modal.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationDao {
	public static final String tableName = "user_location";
	public static final String colUid = "uid";
	public static final String colCityId = "cityId";
	public static final String colCityName = "cityName";
	public static final String colCommunityId = "communityId";
	public static final String colCommunityName = "communityName";
	public static final String colIsLocal = "isLocal";
	public static final String colLat = "lat";
	public static final String colLon = "lon";
	public static final String colLastLocationTime = "lastLocationTime";
 
 private DatabaseHelper helper;
 private static LocationDao instance;
 
 private LocationDao(Context cxt) {
  this.helper = DatabaseHelper.getInstance(cxt);
 }

 public static synchronized LocationDao getInstance(
   Context cxt) {
  if (instance == null)
   instance = new LocationDao(cxt);
  return instance;
 }
 
 // 保存用户地理位置
 public void saveLocation(Location location) {
  SQLiteDatabase db = helper.getWritableDatabase();
  if (db.isOpen()) {
	  // A null communityId makes this query throw, because Android rejects null bind arguments.
	  int counts = countByCommunityId(location.getCommunityId());
	  // A community already present keeps its first row, and the new coordinates and time are
	  // dropped.
	  if(counts == 0){
		  ContentValues values = new ContentValues();
		  // Insertion time in milliseconds as text. getLocationsByCityId orders by it to find the
		  // newest rows.
		  String uid = System.currentTimeMillis() + "";
		  values.put(colUid, uid);
		  values.put(colCityId, location.getCityId());
		  values.put(colCityName, location.getCityName());
		  values.put(colCommunityId, location.getCommunityId());
		  values.put(colCommunityName, location.getCommunityName());
		  values.put(colLat, location.getLatitude());
		  values.put(colLon, location.getLongitude());
		  values.put(colIsLocal, location.getIsLocal());
		  values.put(colLastLocationTime, Long.valueOf(location.getLastLocationTime()));
		  db.insert(tableName, null, values);
	  }
  }
 }
 
 public List<Location> getLocationsByCityId(String cityId) {
  SQLiteDatabase db = helper.getReadableDatabase();
  List<Location> locations = new ArrayList<Location>();
  if (db.isOpen()) {
   Cursor cursor = db.rawQuery("select * from "
	       + tableName 
	       +" where "+colCityId+"=? "
	       +"order by "+colUid+" desc limit 2"
	       , new String[]{cityId});
   while(cursor.moveToNext()){
	   	// Reads the cityId column into a variable named uid, which is then used as the city id
	   	// below.
	   	String uid = cursor.getString(cursor
		      .getColumnIndex(colCityId));
	   	String cityName = cursor.getString(cursor
	   	      .getColumnIndex(colCityName));
		String communityId = cursor.getString(cursor
		      .getColumnIndex(colCommunityId));
		String communityName = cursor.getString(cursor
		      .getColumnIndex(colCommunityName));
	   	String lat = cursor.getString(cursor
		      .getColumnIndex(colLat));
	   	String lon = cursor.getString(cursor
		      .getColumnIndex(colLon));
	   	String isLocal = cursor.getString(cursor
		      .getColumnIndex(colIsLocal));
	   	String lastLocationTime = cursor.getString(cursor
		      .getColumnIndex(colLastLocationTime));
	   	
	   	Location location = new Location();
	   	location.setCityId(uid);
	   	location.setCityName(cityName);
	   	location.setCommunityId(communityId);
	   	location.setCommunityName(communityName);
	    // Coordinates are stored as text and parsed back here. A null column becomes 0.0, and
	    // non-numeric text would throw NumberFormatException.
	    if(lat != null)
	    	location.setLatitude(Double.valueOf(lat));
	    else
	    	location.setLatitude(0.0);
	    if(lon != null)
		    location.setLongitude(Double.valueOf(lon));
	    else
	    	location.setLongitude(0.0);
	    location.setIsLocal(isLocal);
	    // A missing time is replaced with the current time, so such a row looks freshly located.
	    if(lastLocationTime != null)
	    	location.setLastLocationTime(Long.valueOf(lastLocationTime));
	    else
	    	location.setLastLocationTime(System.currentTimeMillis());
	    locations.add(location);
   }
   cursor.close();
  }
  return locations;
 }

 public int countByCommunityId(String communityId){
	 SQLiteDatabase db = helper.getReadableDatabase();
	 int counts = 0;
	 if(db.isOpen()){
   		Cursor cursor = db.rawQuery(
   			"SELECT * FROM "+tableName+" where " +colCommunityId+" = ?", 
    		new String[]{communityId});
   		// Counts by fetching every matching row and taking the cursor's size.
   		counts = cursor.getCount();
   		cursor.close();
	 }
	return counts;
}

}
