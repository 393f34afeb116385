package com.ys.android.hixiaoqu.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the images picked for the comment being written; shared across screens like
 * ImagePickerAdapter.selectedPaths.
 */
public class CommentImageHolder {

	public static List<String> selectedImages = new ArrayList<String>();
}
