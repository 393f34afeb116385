/*
 * Computes MD5 digests of strings, taken as UTF-8, and of files, read in 8 KB chunks. Both paths
 * share newDigest and toHex. Failures that cannot happen on the Java platform become
 * IllegalStateException, while file read errors reach the caller.
 */
package com.ys.android.hixiaoqu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类，结果为小写十六进制
 */
public class Md5Util {

	public static String md5(String text) {
		try {
			MessageDigest digest = newDigest();
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5File(File file) throws IOException {
		MessageDigest digest = newDigest();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at end of file; with a non-empty buffer it never returns 0, so the
			// loop covers the whole file.
			while ((length = in.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
		} finally {
			// The stream is closed even when a read fails, and the IOException still reaches the
			// caller.
			in.close();
		}
		return toHex(digest.digest());
	}

	/**
	 * MD5 is a required algorithm on the Java platform, so the checked exception is turned into an
	 * unchecked one.
	 */
	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff removes the sign: byte -1 prints as "ff", and %02x pads byte 10 to
			// "0a", so 16 digest bytes always give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
