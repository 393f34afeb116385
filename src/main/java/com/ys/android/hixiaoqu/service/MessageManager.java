package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.MsgDetailActivity;
import com.ys.android.hixiaoqu.url.PushUrls;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager extends BaseService {
    private Context context;

    private static MessageManager instance = null;
    /**
     * Lazily created shared instance. Every call replaces the stored context, so all later
     * requests and error messages use the context from the most recent caller.
     */
    public static MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager();
        }
        instance.setContext(context == null ? null : context.getApplicationContext());

        return instance;
    }
    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Binds this device for push. The request's name fields carry the push data: first name is
     * sent as "type", middle name as "channelId" and last name as "baiduUserId". The user id comes
     * from the stored app user rather than the request.
     */
    public OperateResult registerPush(BindRequest bindRequest) throws JSONException, IOException, AuthException, DataException {
        Gson gson = getGson();

        String url = PushUrls.bindPush();
        JSONObject object = new JSONObject();
        object.put("userId", AppUtils.getUserId(this.context));
        object.put("type", bindRequest.getFirstName());
        object.put("channelId", bindRequest.getMiddleName());
        object.put("baiduUserId", bindRequest.getLastName());

        Log.d("hixiaoqu_push", object.toString());

        HttpResult response = HttpUtil.httpPut(this.context, url, object, false);
        OperateResult result;
        // An HTTP 200 alone does not mean success. The body must parse to an OperateResult whose
        // success flag is true, or a DataException is thrown. A 401 becomes an
        // AuthException, and any other code becomes a DataException.
        if (HttpResult.codeOk.equals(response.getCode())) {
            result = gson.fromJson(response.getMessage(), OperateResult.class);
            if (result == null || !isTrueString(result.getSuccess())) {
                Log.w("hixiaoqu", "login failed! Message code: ");

                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            } else {
                return result;
            }
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Uses the unbind URL with the same field mapping as registerPush. Here the user id is taken
     * from the request's suffix, not from the stored app user.
     */
    public OperateResult updatePush(BindRequest bindRequest) throws JSONException, IOException, AuthException, DataException {
        Gson gson = getGson();

        String url = PushUrls.unbindPush();
        JSONObject object = new JSONObject();
        object.put("userId", bindRequest.getSuffix());
        object.put("type", bindRequest.getFirstName());
        object.put("channelId", bindRequest.getMiddleName());
        object.put("baiduUserId", bindRequest.getLastName());

        HttpResult response = HttpUtil.httpPut(this.context, url, object, false);
        OperateResult result;
        if (HttpResult.codeOk.equals(response.getCode())) {
            result = gson.fromJson(response.getMessage(), OperateResult.class);
            if (result == null || !isTrueString(result.getSuccess())) {
                Log.w("hixiaoqu", "login failed! Message code: ");

                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            } else {
                return result;
            }
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Sends an HTTP DELETE with no parameters to the message detail URL for the current user and
     * this message id.
     */
    public OperateResult fetchMessage(UserMessage userMessage) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
        Gson gson = getGson();

        String url = PushUrls.messageDetail(AppUtils.getUserId(this.context), userMessage.getMsgId());
        HashMap<String, String> params = new HashMap<String, String>();

        HttpResult response = HttpUtil.httpDelete(this.context, url, params);
        OperateResult result;
        if (HttpResult.codeOk.equals(response.getCode())) {
            result = gson.fromJson(response.getMessage(), OperateResult.class);
            if (result == null || !isTrueString(result.getSuccess())) {
                Log.w("hixiaoqu", "login failed! Message code: ");

                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            } else {
                return result;
            }
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * The new status is sent as the "status" request parameter on a GET to the message read URL.
     */
    public OperateResult updateMessageStatus(UserMessage userMessage) throws JSONException, IOException, AuthException, DataException {
        Gson gson = getGson();

        String url = PushUrls.messageRead(AppUtils.getUserId(this.context), userMessage.getMsgId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", userMessage.getStatus());

        HttpResult response = HttpUtil.httpGet(this.context, url, params, false);
        OperateResult result;
        if (HttpResult.codeOk.equals(response.getCode())) {
            result = gson.fromJson(response.getMessage(), OperateResult.class);
            if (result == null || !isTrueString(result.getSuccess())) {
                Log.w("hixiaoqu", "login failed! Message code: ");

                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            } else {
                return result;
            }
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    public List<UserMessage> fetchMessageList() throws JSONException, IOException, AuthException, DataException {
        List<UserMessage> messageList = new ArrayList<UserMessage>();
        Gson gson = getGson();

        String url = PushUrls.messageList(AppUtils.getUserId(this.context));
        HashMap<String, String> params = new HashMap<String, String>();

        HttpResult response = HttpUtil.httpGet(this.context, url, params, false);
        JSONArray jsonArray;
        UserMessage item;
        if (HttpResult.codeOk.equals(response.getCode())) {
            // The body must be a JSON array, or a JSONException propagates. An empty array yields
            // an empty list.
            jsonArray = new JSONArray(response.getMessage());
            for (int i=0, j=jsonArray.length(); i<j; i++) {
                // Each element is turned back into JSON text so Gson can map it onto UserMessage.
                item = gson.fromJson(jsonArray.get(i).toString(), UserMessage.class);
                messageList.add(item);
            }

            return messageList;
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    public int fetchUnreadCount() throws JSONException, IOException, AuthException, DataException {
        Gson gson = getGson();
        CountResult countResult = null;

        String url = PushUrls.unreadNum(AppUtils.getUserId(this.context));
        HashMap<String, String> params = new HashMap<String, String>();

        HttpResult response = HttpUtil.httpGet(this.context, url, params, false);
        if (HttpResult.codeOk.equals(response.getCode())) {
            // A null or blank body counts as zero unread messages. A body without a "count" field
            // also gives 0, the int default.
            if (response.getMessage() != null && !StringUtils.isBlank(response.getMessage())) {
                countResult = gson.fromJson(response.getMessage().toString(), CountResult.class);
            }
            return countResult==null ? 0 : countResult.getCount();
        } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());

            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * The type argument is not read.
     */
    public void onMessageReceived(String message, Integer type) {
        UserMessage userMessage = parseMessage(message);
        Log.d("hixiaoqu_push", userMessage.toString());

        handleMessage(userMessage);
    }

    private void handleMessage(UserMessage userMessage) {
        // The application is flagged ready before any screen is opened, including for messages
        // that open nothing.
        HiXiaoQuApplication.getInstance().setReady(true);

        // Only messages with content type "text" open the detail screen. All other types are
        // dropped after the ready flag is set.
        if (userMessage.getContentType().equals("text")) {
            openMessageDetail(userMessage);
        }
    }

    private void openMessageDetail(UserMessage userMessage) {
        Intent it = buildIntent(userMessage);
        // Starts from the application context, which is not an Activity. This is why buildIntent
        // sets FLAG_ACTIVITY_NEW_TASK.
        it.setClass(this.context.getApplicationContext(), MsgDetailActivity.class);
        this.context.getApplicationContext().startActivity(it);
    }

    /**
     * A null or empty message gives a fresh, empty UserMessage rather than null.
     */
    public UserMessage parseMessage(String message) {
        UserMessage userMessage = new UserMessage();
        Gson gson = getGson();

        if (!TextUtils.isEmpty(message)) {
            userMessage = gson.fromJson(message, UserMessage.class);
        }

        return userMessage;
    }

    private Intent buildIntent(UserMessage userMessage) {
        Intent it = new Intent();
        // The "pushMessageItem" key must match the key the detail screen reads.
        it.putExtra("pushMessageItem", userMessage);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Side effect: the same message is also stored on the application, so it can be reached
        // without this intent.
        HiXiaoQuApplication.getInstance().setUserMessage(userMessage);
        return it;
    }

    /**
     * Gson fills the "count" field by name from the unread-count response.
     */
    class CountResult {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
