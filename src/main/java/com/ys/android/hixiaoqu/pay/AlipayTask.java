/*
 * Runs one Alipay payment off the caller's thread and posts the outcome to the given handler. run
 * waits for AliPay.pay on the signed string, then sends a message with what set to 1 carrying the
 * SDK's result, or failure when that result is blank.
 */
package com.ys.android.hixiaoqu.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.ys.android.hixiaoqu.util.StringUtils;

class AlipayTask extends Thread {

    final String payInfo;

    final Activity activity;
    final Handler handler;
    final AlipayManager manager;

    AlipayTask(AlipayManager manager, Activity activity, Handler handler, String payInfo){
        this.manager = manager;
        this.activity = activity;
        this.handler = handler;
        this.payInfo =  payInfo;
    }

    @Override
    public void run() {
        // start the pay.
        // 构造支付对象
        final AliPay alipay = new AliPay(
                activity, handler);
        // 调用支付接口
        final String result = alipay.pay(payInfo);
        Log.i("", "result = " + result);
        Message msg = new Message();
        msg.what = 1;
        if(StringUtils.isBlank(result)){
            msg.obj = "failure";
        }else{
            msg.obj = result;
        }
        handler.sendMessage(msg);
    }

}
