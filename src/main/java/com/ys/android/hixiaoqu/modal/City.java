package com.ys.android.hixiaoqu.modal;

/**
 * isMajor is "True" or "False". lat and lon stay 0 when the server leaves them out.
 */
public class City {

	private String id;
	private String name;
	private String firstLetter;
	private String isMajor;
	private String photoUrl;
	private double lat;
	private double lon;
	private int iconId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getIsMajor() {
		return isMajor;
	}

	public void setIsMajor(String isMajor) {
		this.isMajor = isMajor;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	/**
	 * A city can be opened once it has an id; the cities listed ahead of their launch have none.
	 */
	public boolean isAvailable() {
		return id != null && id.length() > 0;
	}
}
