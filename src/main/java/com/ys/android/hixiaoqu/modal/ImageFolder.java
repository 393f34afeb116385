/*
 * Summary of an image folder: its path, the path of its first image, its name and an image count.
 */
package com.ys.android.hixiaoqu.modal;

public class ImageFolder {

	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDir() {
		return dir;
	}

	/**
	 * Also takes the folder name from the last part of the path.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		// For "/sdcard/DCIM/Camera" the last slash is found, so name becomes "Camera". A path
		// without a slash gives -1 + 1 = 0 and keeps the whole string, a trailing slash gives an
		// empty name, and a null dir throws.
		this.name = dir.substring(dir.lastIndexOf("/") + 1);
	}

	public String getName() {
		return name;
	}
}
