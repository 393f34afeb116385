/*
 * Holds a payee record: its data id, a zfb account and real name, a remark, whether an update is
 * allowed, and the last update time.
 */
package com.ys.android.hixiaoqu.modal;

public class RecepientResult {

	private String dataId;
	private String zfbAccount;
	private String zfbRealName;
	private String remark;
	/**
	 * A String, not a boolean, so this class applies no default or parsing to it.
	 */
	private String updateAllowed;
	/**
	 * Boxed Long, null until set.
	 */
	private Long lastUpdateTime;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getZfbAccount() {
		return zfbAccount;
	}

	public void setZfbAccount(String zfbAccount) {
		this.zfbAccount = zfbAccount;
	}

	public String getZfbRealName() {
		return zfbRealName;
	}

	public void setZfbRealName(String zfbRealName) {
		this.zfbRealName = zfbRealName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUpdateAllowed() {
		return updateAllowed;
	}

	public void setUpdateAllowed(String updateAllowed) {
		this.updateAllowed = updateAllowed;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
