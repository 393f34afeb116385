package com.ys.android.hixiaoqu.data.comment;

import java.util.ArrayList;

/**
 * The images of a posted comment (task.impl.SubmitCommentImagesTask). fileNames are names in the
 * temporary image folder (util.ImagePaths.getShopCropPath); type is the photo type of the upload.
 */
public class CommentImagesRequest {

	private Integer type;
	private String commentId;
	private ArrayList<String> fileNames;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public ArrayList<String> getFileNames() {
		return fileNames;
	}

	public void setFileNames(ArrayList<String> fileNames) {
		this.fileNames = fileNames;
	}
}
