/*
 * Both methods receive the group index and the child index within that group, and both return a
 * boolean.
 */
package com.ys.android.hixiaoqu.task.callback;

/**
 * 分组列表中子项点击、长按的回调。
 */
public interface ItemClickCallback {

	boolean onItemClick(int groupPosition, int childPosition);

	boolean onItemLongClick(int groupPosition, int childPosition);
}
