/*
 * Plain holder for one feedback submission: its type and content plus the sending device's brand
 * and OS version, the platform type and the app version name. Every field is a String that stays
 * null until a setter fills it. Nothing here collects the device or version values.
 */
package com.ys.android.hixiaoqu.modal;

public class Feedback {
	
	private String type;
	
	private String content;
	
	/**
	 * These four fields describe the device and app build, separately from what the user wrote in
	 * type and content.
	 */
	private String deviceBrand;

	private String deviceOsVersion;

	private String platformType;

	private String appVersionName;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getDeviceBrand() {
		return deviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public String getDeviceOsVersion() {
		return deviceOsVersion;
	}

	public void setDeviceOsVersion(String deviceOsVersion) {
		this.deviceOsVersion = deviceOsVersion;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}
	
}
