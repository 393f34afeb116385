/*
 * Stand-in for the Easemob chat SDK: the content of a picture message, a local image file.
 */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

	private File file;

	public String getFileName() {
		return file.getName();
	}
}
