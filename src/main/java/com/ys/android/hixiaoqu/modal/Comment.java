/*
 * Holds one displayed comment: the commenter's name, the comment time as text, the content and a
 * float rating score.
 */
package com.ys.android.hixiaoqu.modal;

public class Comment {

	private String name;
	private String commentTime;
	private String commentContent;
	/**
	 * A primitive float, so it reads 0 when never set.
	 */
	private float ratingScore;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public float getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(float ratingScore) {
		this.ratingScore = ratingScore;
	}
}
