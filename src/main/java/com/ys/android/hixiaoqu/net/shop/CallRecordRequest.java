package com.ys.android.hixiaoqu.net.shop;

/**
 * Call record sent by ShopService.addCallRecord.
 */
public class CallRecordRequest {

	private String userId;
	private String communityId;
	private String shopId;
	private String callNo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
}
