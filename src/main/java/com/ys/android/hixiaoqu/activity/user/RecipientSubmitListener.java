/*
 * When payment account details are submitted, it first writes an operation log entry and then
 * saves only if the input is valid.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class RecipientSubmitListener  implements View.OnClickListener {
	
	final ManageRecepientActivity activity;
	
	RecipientSubmitListener(ManageRecepientActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // A log entry is built and recorded on every tap, including taps that then fail
        // validation.
        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("提交新的收款账号信息");
        // 记录用户行为操作日志
        UserLogManager.getInstance(activity.asActivity()).addOperateLog(activity.dataId,
                    activity.getModuleCode(), 2, act);
        
        if (activity.validateInput()) {
        	activity.confirmSave();
        }
    }
}
