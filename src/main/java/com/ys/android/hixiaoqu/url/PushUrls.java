/*
 * Builds push-message endpoint URLs: fixed bind and unbind URLs, and paths keyed by a push id or a
 * user id.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 消息推送
 * <p>
 * 
 */
public class PushUrls {

	/**
	 * 绑定
	 */
	public static String bindPush() {
		return "http://api.community.example/app/api/v1/push/bind";
	}

	/**
	 * 解绑
	 */
	public static String unbindPush() {
		return "http://api.community.example/app/api/v1/push/unbind";
	}

	/**
	 * 消息列表
	 */
	public static String messageList(String userid) {
		// Takes a user id in the slot where unreadNum and the msg paths take a push id.
		return "http://api.community.example/app/api/v1/push/" + userid + "/list";
	}

	/**
	 * 消息详情
	 */
	public static String messageDetail(String pushId, String userId) {
		// pushId comes first, then userId after /msg/. messageRead builds the same shape with a
		// message id in the last slot.
		return "http://api.community.example/app/api/v1/push/" + pushId + "/msg/"
				+ userId;
	}

	/**
	 * 消息已读
	 */
	public static String messageRead(String pushId, String messageId) {
		return "http://api.community.example/app/api/v1/push/" + pushId
				+ "/msg/" + messageId;
	}

	/**
	 * 未读数量
	 */
	public static String unreadNum(String pushId) {
		return "http://api.community.example/app/api/v1/push/" + pushId
				+ "/unreadNum";
	}

}
