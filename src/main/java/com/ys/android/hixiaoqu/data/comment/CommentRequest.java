package com.ys.android.hixiaoqu.data.comment;

/**
 * A buyer's comment on an item of one of his orders (activity.user.EditCommentActivity); posted by
 * task.impl.SubmitCommentTask. score is the star count, 1 to 5.
 */
public class CommentRequest {

	private String shopId;
	private String shopItemId;
	private String userId;
	private String content;
	private Integer score;
	private String orderId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(String shopItemId) {
		this.shopItemId = shopItemId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
