/*
 * Holds one comment record: its author, the shop item commented on, the reply, a star count,
 * creation and reply times, the shop id, the order number and a status. Most fields have getters
 * and setters. shopId, orderNo and status can only be read here.
 */
package com.ys.android.hixiaoqu.modal;

/**
 * replyTime is 0 while the comment has no reply.
 */
public class CommentItem {

	private String id;
	private String userId;
	private String userName;
	private String userPhotoUrl;
	private String comment;
	private String shopItemId;
	private String shopItemName;
	private String shopItemPhotoUrl;
	private String replyContent;
	/**
	 * star is a boxed Integer, so an unset rating is null, and unboxing it throws a
	 * NullPointerException.
	 */
	private Integer star;
	/**
	 * createTime is boxed and reads null when unset, whereas replyTime is a primitive long that
	 * defaults to 0.
	 */
	private Long createTime;
	private long replyTime;
	private String shopId;
	private String orderNo;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(String shopItemId) {
		this.shopItemId = shopItemId;
	}

	public String getShopItemName() {
		return shopItemName;
	}

	public void setShopItemName(String shopItemName) {
		this.shopItemName = shopItemName;
	}

	public String getShopItemPhotoUrl() {
		return shopItemPhotoUrl;
	}

	public void setShopItemPhotoUrl(String shopItemPhotoUrl) {
		this.shopItemPhotoUrl = shopItemPhotoUrl;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public long getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * The order the commented item was bought in.
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * In the buyer's own list: "Commented", or another value while the item is still to comment on.
	 */
	public String getStatus() {
		return status;
	}
}
