/*
 * On a tap, logs a "contact by chat" operation. It then opens chat with the other party, or sends
 * the user to login when no user token is stored.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.AppUtils;

class ChatContactClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    ChatContactClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid("");
        userLogAct
                .setTn("通过聊天功能联系对方");
        UserLogManager.getInstance(activity.getThisActivity())
                .addOperateLog(activity.logUserId,
                        activity.getPageId(),
                        2,
                        userLogAct);

        // Chat requires a stored token; without one, this tap never opens the chat screen.
        if (!AppUtils.hasUserToken(activity.getThisActivity()))
            activity.openLogin();
        else {
            activity.openChat();
        }
    }
}
