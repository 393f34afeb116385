/*
 * Holds one coupon as shown in a list. The constructor fills every field except checked, which
 * starts false until setChecked marks the coupon for an order.
 */
package com.ys.android.hixiaoqu.modal;

/**
 * status is "Avai", "Used", "Expire" or "Invalid". checked marks the coupon chosen for an order.
 */
public class CouponItem {

	private String id;
	private String name;
	private String status;
	private String usedRange;
	private Long expireDate;
	private Integer faceValue;
	private boolean checked;

	/**
	 * The primitive expireDate and faceValue are boxed into the Long and Integer fields, so
	 * getExpireDate and getFaceValue return non-null values until a setter passes null.
	 */
	public CouponItem(String id, String name, long expireDate, String status, int faceValue, String usedRange) {
		this.id = id;
		this.name = name;
		this.expireDate = expireDate;
		this.status = status;
		this.faceValue = faceValue;
		this.usedRange = usedRange;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsedRange() {
		return usedRange;
	}

	public void setUsedRange(String usedRange) {
		this.usedRange = usedRange;
	}

	public Long getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Long expireDate) {
		this.expireDate = expireDate;
	}

	public Integer getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(Integer faceValue) {
		this.faceValue = faceValue;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
