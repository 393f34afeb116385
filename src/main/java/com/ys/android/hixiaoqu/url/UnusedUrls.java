package com.ys.android.hixiaoqu.url;

/**
 * 不用的URLs
 */
public class UnusedUrls {
}
