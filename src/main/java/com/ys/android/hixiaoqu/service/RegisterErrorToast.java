/*
 * Shows a long toast explaining why account registration failed, chosen from the exception's
 * message. Toasts must be shown from a thread with a looper, so this runs on the UI thread of the
 * owner's activity.
 */
package com.ys.android.hixiaoqu.service;

import android.util.Log;
import android.widget.Toast;

class RegisterErrorToast implements Runnable{
    final AccountCreateTask owner;
    final Exception error;
    RegisterErrorToast(AccountCreateTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }
    @Override
    public void run() {
        if(error!=null&&error.getMessage()!=null){
            String errorMsg = error.getMessage();
            Log.d("hixiaoqu_IM", errorMsg);
            // The checks run in order and the first substring match wins: network-unconnected,
            // then "conflict" for an existing user, then the capital-letter rule. Anything else
            // shows the raw message after a generic failure prefix.
            if(errorMsg.indexOf("EMNetworkUnconnectedException") != -1){
                Toast.makeText(owner.activity, "网络异常，请检查网络！", Toast.LENGTH_LONG).show();
            }else if(errorMsg.indexOf("conflict") != -1){
                Toast.makeText(owner.activity, "用户已存在！", Toast.LENGTH_LONG).show();
            } else if(errorMsg.indexOf("not support the capital letters") != -1) {
                Toast.makeText(owner.activity, "用户名不支持大写字母！", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(owner.activity, "注册失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(owner.activity, "注册失败: 未知异常", Toast.LENGTH_LONG).show();
        }
    }
}
