package com.ys.android.hixiaoqu.data.user;

/**
 * The mobile number and owner id that ChatService.register builds a chat account from.
 */
public class CreateImAccountRequest {

	private final String mobile;
	private final String ownerId;

	public CreateImAccountRequest(String mobile, String ownerId) {
		this.mobile = mobile;
		this.ownerId = ownerId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOwnerId() {
		return ownerId;
	}
}
