/*
 * Receiver that, on any intent, asks the UserLogManager instance for the given context to upload
 * logs, ignoring the intent's action and extras.
 */
package com.ys.android.hixiaoqu.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ys.android.hixiaoqu.service.UserLogManager;

public class UploadLogReceiver extends BroadcastReceiver {

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Uses the context passed in by the system rather than the context field.
        UserLogManager userLogManager = UserLogManager.getInstance(context);

        userLogManager.uploadLogs();

    }

}
