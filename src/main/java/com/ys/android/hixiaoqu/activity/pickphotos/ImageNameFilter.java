package com.ys.android.hixiaoqu.activity.pickphotos;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the JPEG and PNG files of a folder, the two types the media scan asks for.
 */
class ImageNameFilter implements FilenameFilter {
	final MediaScanThread thread;

	ImageNameFilter(MediaScanThread thread) {
		this.thread = thread;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
