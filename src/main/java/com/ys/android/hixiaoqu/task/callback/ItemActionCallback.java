/*
 * Both methods receive the list position of the item being acted on.
 */
package com.ys.android.hixiaoqu.task.callback;

/**
 * 商品列表中置顶、推荐按钮的回调。
 */
public interface ItemActionCallback {

	void onMoveToTop(int position);

	void onRecommend(int position);
}
