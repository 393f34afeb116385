package com.ys.android.hixiaoqu.shop;

/**
 * Argument of tasks that need no input, such as the log upload.
 */
public class EmptyModel {
}
