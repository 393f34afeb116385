/*
 * Fills the courier company list when loading finishes. A non-empty result goes to the adapter and
 * hides the empty state. A null or empty result, or a failure, shows the empty state instead.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.ExpressCompany;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * 加载快递公司列表的异步回调
 */
class ExpressCompanyListCallback implements
        ListCallback<ExpressCompany> {

    /** 父容器 */
    final LogisticsCompanyActivity activity;

    ExpressCompanyListCallback(LogisticsCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ExpressCompany> result) {
        // On an empty or null result, the adapter keeps whatever companies it already held.
        if (result != null && result.size() > 0) {
            activity.adapter.setCompanies(result);
            activity.showEmptyState(false);
        } else {
            activity.showEmptyState(true);
        }
    }

    @Override
    public void onFailure(Integer code) {
        activity.showEmptyState(true);
    }
}
