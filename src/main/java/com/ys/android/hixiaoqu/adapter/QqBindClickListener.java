/*
 * Toggles QQ binding on the person list. An unbound user is sent to QQ login with the adapter as
 * the auth callback. A bound user is first asked, in a dialog, to confirm unbinding.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

class QqBindClickListener implements View.OnClickListener {
    final PersonListAdapter adapter;

    QqBindClickListener(PersonListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // With no context nothing happens, since both the login and the dialog need one.
        if (adapter.context != null) {
            if (!adapter.userInfo.isQQBind()) {
                SocialAuthHelper.login(SHARE_MEDIA.QQ, adapter.context, adapter);
            } else {
                DialogCallback confirmCallback = new QqUnbindCallback(this);

                String title = "解除QQ绑定";
                String message = "解除绑定后将无法通过QQ登陆，确定吗？";
                DialogUtil.showEffectDialog(adapter.context, title, message, false, confirmCallback, null);
            }
        }
    }
}
