/*
 * Holds one app release record: an id, a name, a version code and name, an update time and
 * summary, a mandatoryFlag, an md5 value and an androidApkUrl. All are plain String properties.
 */
package com.ys.android.hixiaoqu.modal;

public class VersionInfo {

	private String id;
	private String name;
	/**
	 * A String, so comparing it with Android's integer version code needs Integer.parseInt, which
	 * throws NumberFormatException on blank or non-numeric text; as text, "10" sorts before "9".
	 */
	private String versionCode;
	private String versionName;
	private String updateTime;
	private String updateSummary;
	/**
	 * A String, not a boolean, so test it with equals on the exact text.
	 */
	private String mandatoryFlag;
	private String md5;
	private String androidApkUrl;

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

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateSummary() {
		return updateSummary;
	}

	public void setUpdateSummary(String updateSummary) {
		this.updateSummary = updateSummary;
	}

	public String getMandatoryFlag() {
		return mandatoryFlag;
	}

	public void setMandatoryFlag(String mandatoryFlag) {
		this.mandatoryFlag = mandatoryFlag;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getAndroidApkUrl() {
		return androidApkUrl;
	}

	public void setAndroidApkUrl(String androidApkUrl) {
		this.androidApkUrl = androidApkUrl;
	}
}
