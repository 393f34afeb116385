/*
 * Holds one log record: the String ids rid, uid and setId, a time, the Integer fields act, pid,
 * pno and setpos, and a key. Every member is a plain property without checks.
 */
package com.ys.android.hixiaoqu.modal;

public class UserLogSearch {

	private String rid;
	private String uid;
	/**
	 * The time is a boxed Long and the four Integer fields below are boxed too, so each reads
	 * null, not 0, until set; unbox them only after a null check.
	 */
	private Long time;
	private Integer act;
	private Integer pid;
	private Integer pno;
	private Integer setpos;
	private String key;
	private String setId;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getAct() {
		return act;
	}

	public void setAct(Integer act) {
		this.act = act;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public Integer getPno() {
		return pno;
	}

	public void setPno(Integer pno) {
		this.pno = pno;
	}

	public Integer getSetpos() {
		return setpos;
	}

	public void setSetpos(Integer setpos) {
		this.setpos = setpos;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}
}
