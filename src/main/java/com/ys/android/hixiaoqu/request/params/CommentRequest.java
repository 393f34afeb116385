package com.ys.android.hixiaoqu.request.params;

/**
 * Query of the buyer's own comment list (task.impl.CommentsTask): commentStatus is "Commented" or
 * "UnComment" (the order items still to comment on).
 */
public class CommentRequest {

	private String userId;
	private String commentStatus;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}
}
