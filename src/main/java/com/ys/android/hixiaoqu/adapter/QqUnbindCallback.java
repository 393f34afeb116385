/*
 * Dialog confirm handler for QqBindClickListener: confirming starts a QQ login through
 * SocialAuthHelper, with the listener's adapter giving the context and also passed as the third
 * argument.
 */
package com.ys.android.hixiaoqu.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

class QqUnbindCallback implements DialogCallback {
    final QqBindClickListener listener;

    QqUnbindCallback(QqBindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        SocialAuthHelper.login(SHARE_MEDIA.QQ, listener.adapter.context, listener.adapter);
    }
}
