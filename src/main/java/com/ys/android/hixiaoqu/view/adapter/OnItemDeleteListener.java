/*
 * The entry to remove is named by its path string, not by position.
 */
package com.ys.android.hixiaoqu.view.adapter;

/**
 * 删除列表中某一条目的回调。
 */
public interface OnItemDeleteListener {

	void delete(String path);
}
