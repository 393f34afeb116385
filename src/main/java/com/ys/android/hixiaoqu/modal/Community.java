/*
 * Plain data holder for one community entry: callers fill it through setters and read it back
 * through getters. No method checks or converts a value, so the server fields and the Baidu fields
 * can be set independently of each other.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.modal.baidu.BaiduPlace;

/**
 * A community from the app server, or, when isBaiduData is true, a Baidu place held in bp.
 */
public class Community {

	private String id;
	private String name;
	private String address;
	private String photoUrl;
	/**
	 * Boxed, so the distance stays null until it is set, and unboxing it without a check would
	 * throw.
	 */
	private Float dis;
	private BaiduPlace.Location location;
	private BaiduPlace bp;
	/**
	 * Starts false, so an instance counts as server data until setBaiduData(true) is called.
	 */
	private boolean isBaiduData = false;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Float getDis() {
		return dis;
	}

	public void setDis(Float dis) {
		this.dis = dis;
	}

	public BaiduPlace.Location getLocation() {
		return location;
	}

	public void setLocation(BaiduPlace.Location location) {
		this.location = location;
	}

	public BaiduPlace getBp() {
		return bp;
	}

	public void setBp(BaiduPlace bp) {
		this.bp = bp;
	}

	public boolean isBaiduData() {
		return isBaiduData;
	}

	public void setBaiduData(boolean isBaiduData) {
		this.isBaiduData = isBaiduData;
	}
}
