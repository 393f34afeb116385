/*
 * Reports the result of recommending an item on MyShopItemActivity; an accepted reply reloads the
 * item list before showing its toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopItemRecommendCallback implements ResultCallback<OperateResult> {
    final MyShopItemActivity activity;

    ShopItemRecommendCallback(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // Any reply other than "true", including a null one, is shown as already recommended.
        if (result != null && "true".equals(result.getSuccess())) {
            activity.loadItems();
            activity.showLongToast("推荐成功");
        } else {
            activity.showLongToast("已推荐");
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult error) {
        // The server's exception text takes priority over the fixed failure toast.
        if (error != null && error.hasExpMsg()) {
            activity.showLongToast(error.getExpText());
        } else {
            activity.showLongToast("推荐失败");
        }
    }
}
