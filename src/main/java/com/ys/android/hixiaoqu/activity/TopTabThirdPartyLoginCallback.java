/*
 * Result callback for a third-party login started from MainActivityTopTab. Success does nothing
 * here. Any failure shows a long toast with the login-failure text, ignoring the error code and
 * result.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class TopTabThirdPartyLoginCallback implements ResultCallback<OperateResult> {

    final MainActivityTopTab tab;

    TopTabThirdPartyLoginCallback(MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(OperateResult value) {
    }

    @Override
    public void onFailure(Integer what, OperateResult value) {
        tab.showLongToast(ResourceUtils.getText(tab.getContext(), R.string.login_failure));
    }

}
