package com.ys.android.hixiaoqu.modal;

/**
 * Generic reply of a write request. success is "True" or "False". After an HTTP 500 only expMsg is
 * set, from the error body.
 */
public class OperateResult {

	private String success;
	private String userId;
	private String token;
	private String mobileNo;
	private String errorMsg;
	private String errorType;
	private String msg;
	private String favId;
	private String shopId;
	private String itemId;
	private Integer num;
	private String id;
	private ExpMsg expMsg;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	/**
	 * Id of the record a create request made, such as a posted comment.
	 */
	public String getId() {
		return id;
	}

	public ExpMsg getExpMsg() {
		return expMsg;
	}

	public void setExpMsg(ExpMsg expMsg) {
		this.expMsg = expMsg;
	}

	public boolean isSuccessful() {
		return "True".equalsIgnoreCase(success);
	}

	public boolean hasExpMsg() {
		return expMsg != null;
	}

	/**
	 * The message of the error body meant for the user.
	 */
	public String getExpText() {
		return expMsg != null ? expMsg.getUserMsg() : null;
	}
}
