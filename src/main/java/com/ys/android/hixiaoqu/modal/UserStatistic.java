/*
 * Holds counters for one userId: orders as buyer and as seller, coupons, favourites, logins, a
 * score, toEvaluateCount and unread messages. Every counter is a boxed Integer with no initial
 * value, so it reads null, not 0, until set. Code that sums or compares them must check for null
 * first, since unboxing null throws NullPointerException.
 */
package com.ys.android.hixiaoqu.modal;

public class UserStatistic {

	private String userId;
	private Integer buyerOrderCount;
	private Integer sellerOrderCount;
	private Integer couponCount;
	private Integer favCount;
	private Integer loginCount;
	private Integer score;
	private Integer toEvaluateCount;
	/**
	 * As with the other counters, a null here means unset, so code that displays it should handle
	 * that case separately from a real 0.
	 */
	private Integer unReadMsgCount;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getBuyerOrderCount() {
		return buyerOrderCount;
	}

	public void setBuyerOrderCount(Integer buyerOrderCount) {
		this.buyerOrderCount = buyerOrderCount;
	}

	public Integer getSellerOrderCount() {
		return sellerOrderCount;
	}

	public void setSellerOrderCount(Integer sellerOrderCount) {
		this.sellerOrderCount = sellerOrderCount;
	}

	public Integer getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(Integer couponCount) {
		this.couponCount = couponCount;
	}

	public Integer getFavCount() {
		return favCount;
	}

	public void setFavCount(Integer favCount) {
		this.favCount = favCount;
	}

	public Integer getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(Integer loginCount) {
		this.loginCount = loginCount;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getToEvaluateCount() {
		return toEvaluateCount;
	}

	public void setToEvaluateCount(Integer toEvaluateCount) {
		this.toEvaluateCount = toEvaluateCount;
	}

	public Integer getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(Integer unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}
}
