package com.ys.android.hixiaoqu.adapter;

import java.util.List;

/**
 * Paths of the images picked for the comment being written: the photo picker's selection
 * (ImagePickerAdapter.selectedPaths), which activity.pickphotos.PickphotoActivity fills.
 */
public class CommentImageHolder {

	public static List<String> selectedImages = ImagePickerAdapter.selectedPaths;
}
