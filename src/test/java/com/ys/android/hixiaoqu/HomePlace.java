package com.ys.android.hixiaoqu;

import android.content.Context;

import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;

/** The place a returning user has chosen: city 7 and community c1, saved as the app saves it. */
public final class HomePlace {

	public static void save(Context context, String cityName) {
		Location place = new Location();
		place.setCityId("7");
		place.setCityName(cityName);
		place.setCommunityId("c1");
		place.setCommunityName("小区一");
		place.setLatitude(29.59);
		place.setLongitude(106.54);
		AppPreferences.saveUserLocation(context, place);
	}
}
