/*
 * Mutable holder for the comment requests, where one object serves both posting a comment and
 * listing comments. Each getter returns whatever was last set, and every field is an object type
 * that starts as null.
 */
package com.ys.android.hixiaoqu.shop;

/**
 * Comment request of ShopService: title is the user id; the list query pages with pageNo and
 * pageSize.
 */
public class ProductEntry {

	private String title;
	private String subtitle;
	/**
	 * A boxed Integer, so it is null when the object comes from the no-argument constructor and
	 * must be checked before it is unboxed.
	 */
	private Integer count;
	private String productId;
	private String material;
	private String sku;
	private String level;
	private String replyStatus;
	/**
	 * Unlike the String paging fields in the other request holders, page number and page size here
	 * are Integers, and both stay null until set.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private String commentId;
	private String content;

	/**
	 * Used for list queries, which set only the fields they need, such as title, pageNo and
	 * pageSize.
	 */
	public ProductEntry() {
	}

	/**
	 * A comment to post: the product (or shop) id for the URL, the user id, the text and the stars.
	 */
	public ProductEntry(String productId, String title, String subtitle, Integer count) {
		// Leaves the paging, reply and other fields null, because posting does not use them.
		this.productId = productId;
		this.title = title;
		this.subtitle = subtitle;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getReplyStatus() {
		return replyStatus;
	}

	public void setReplyStatus(String replyStatus) {
		this.replyStatus = replyStatus;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
