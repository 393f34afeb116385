package com.ys.android.hixiaoqu.modal.baidu;

/**
 * The "result" object of a Baidu geocoder reply.
 */
public class BaiduGeocodeResult {

	private BaiduPlace.Location location;

	public BaiduPlace.Location getLocation() {
		return location;
	}

	public void setLocation(BaiduPlace.Location location) {
		this.location = location;
	}
}
