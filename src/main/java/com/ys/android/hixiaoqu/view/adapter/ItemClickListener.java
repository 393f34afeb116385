/*
 * Carries no position or item, so each implementation must already know its entry.
 */
package com.ys.android.hixiaoqu.view.adapter;

/**
 * 列表中条目被点击的回调。
 */
public interface ItemClickListener {

	void onItemClick();
}
