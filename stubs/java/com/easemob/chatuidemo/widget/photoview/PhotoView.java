/*
 * Stand-in for the Easemob chat UI demo's PhotoView (a zoomable image view): a plain ImageView
 * showing the whole picture.
 */
package com.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
