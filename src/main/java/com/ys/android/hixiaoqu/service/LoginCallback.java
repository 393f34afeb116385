/*
 * Handles the outcome of a chat-server login for one username. Success and failure each post a
 * small Runnable to the activity's UI thread. On success, the callback then rebuilds the contact
 * list and refreshes group membership on its own thread.
 */
package com.ys.android.hixiaoqu.service;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.domain.User;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.UserDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoginCallback implements EMCallBack{
    final ChatService presenter;
    final Activity activity;
    final String username;
    LoginCallback(ChatService presenter, Activity activity, String username) {
        this.presenter = presenter;
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoginSuccessTask(this));
        try {
            // Each contact name becomes a User, passed with its name to the presenter's
            // setContactHeader. The map is stored on the application and written through UserDao,
            // and then groups are fetched from the server and joined. Any exception in this
            // sequence is printed and swallowed, leaving the later steps undone.
            List<String> contacts = EMChatManager.getInstance()
                    .getContactUserNames();
            Map<String, User> container = new HashMap<String, User>();
            for (String contactId : contacts) {
                User user = new User();
                user.setUsername(contactId);
                presenter.setContactHeader(contactId,user);
                container.put(contactId, user);
            }
            HiXiaoQuApplication.getInstance().setUserMap(container);
            new UserDao(activity).saveAll(new ArrayList<User>(container.values()));
            EMGroupManager.getInstance().getGroupsFromServer();
            EMGroupManager.getInstance().joinGroupsAfterLogin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new LoginFailureTask(this));
    }
}
