/*
 * Holds one activity entry as plain strings: its id, name, content type, image address and target
 * address, each with a getter and setter and no checks. Values stay null until set, since no
 * constructor fills them.
 */
package com.ys.android.hixiaoqu.modal;

public class ActivityItem {

	private String activityId;
	private String activityName;
	private String contentType;
	private String imgUrl;
	private String targetUrl;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
