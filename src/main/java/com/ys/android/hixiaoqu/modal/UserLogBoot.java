/*
 * Holds one log record of a device and its context: an id, a time, a device type, an app version,
 * a device id, model and OS version, a city id and a latlng string. All are plain properties.
 */
package com.ys.android.hixiaoqu.modal;

public class UserLogBoot {

	private String id;
	private Long time;
	/**
	 * deviceType and appVersion are boxed Integers, so they read null until set, while the model
	 * and OS version are free text.
	 */
	private Integer deviceType;
	private Integer appVersion;
	private String deviceId;
	private String deviceModel;
	private String deviceOsVersion;
	private String cityId;
	/**
	 * Packs both coordinates into one String; its format is whatever the caller writes, and
	 * nothing here splits or checks it.
	 */
	private String latlng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(Integer deviceType) {
		this.deviceType = deviceType;
	}

	public Integer getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceOsVersion() {
		return deviceOsVersion;
	}

	public void setDeviceOsVersion(String deviceOsVersion) {
		this.deviceOsVersion = deviceOsVersion;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}
}
