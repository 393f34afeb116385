/*
 * Holds one message: an id, a title, a summary, the contentType and contentId it points to, a
 * status, a type and a creation time. Because it is Serializable, every field must stay
 * serializable too; Strings and a Long are.
 */
package com.ys.android.hixiaoqu.modal;

import java.io.Serializable;

/**
 * Passed to the detail screen as an intent extra, hence Serializable. status is "NotRead" or "Read".
 */
public class UserMessage implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay readable after compatible field changes; changing the
	 * value makes forms written earlier fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String msgId;
	private String title;
	private String summary;
	private String contentType;
	private String contentId;
	private String status;
	private String type;
	private Long createTime;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
