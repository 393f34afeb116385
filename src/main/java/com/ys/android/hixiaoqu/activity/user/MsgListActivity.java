/*
 * Lists the user's messages and loads them with UserMessageTask into a single shared list that the
 * adapter and row listeners read. Tapping a row marks it read and opens its detail; a long press
 * deletes one message after confirmation; the delete-all button asks for confirmation through
 * MsgListDeleteAllAction. Each inner AsyncTask calls MessageManager on a worker thread and hands a
 * status code to the main thread. A successful delete reloads the list.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.UserMessageAdapter;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.UserMessageTask;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseFragmentActivity {

    /**
     * Created once; setupList keeps an existing adapter.
     */
    UserMessageAdapter adapter;
    ListView listView;
    LinearLayout loadingView;
    private ImageView deleteAllButton;

    /**
     * Listeners index this list by row position, so it must match what the adapter displays.
     */
    List<UserMessage> messages = new ArrayList<UserMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        setupActionBarWithLayout(ResourceUtils.getText(this, R.string.menu_my_messages), R.layout.action_bar_phonerecords, false);

        setupList();
        loadMessages();
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; the list refreshes only through loadMessages.
        super.onResume();
    }

    private void setupList() {
        if (adapter == null) {
            adapter = new UserMessageAdapter(this);
        }
        // The list view's id is lvAddress.
        this.listView = (ListView) this.findViewById(R.id.lvAddress);
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
        loadingView = (LinearLayout) this.findViewById(R.id.view_loading);
        deleteAllButton = (ImageView) findViewById(R.id.ivDeleteAll);

        listView.setOnItemClickListener(new MessageItemClickListener(this));
        listView.setOnItemLongClickListener(new MessageLongClickListener(this));
        deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
    }

    private void loadMessages() {
        // Each load uses a new task, and MsgListLoadCallback handles the result. Loads run on
        // create and after each successful delete.
        UserMessageTask task = new UserMessageTask(this, new MsgListLoadCallback(this));
        ShopDetailRequest message = new ShopDetailRequest();
        task.execute(message);
    }

    /**
     * Sends a read-status change for the first argument; the tap handler has already changed the
     * local status.
     */
    class MarkReadTask extends AsyncTask<UserMessage, Void, Integer> {

        @Override
        protected Integer doInBackground(UserMessage... params) {
            return markRead(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onMarkRead(result);
        }

        protected Integer markRead(UserMessage... params) {

            // The result stays failed unless the server answer reports success.
            Integer ret = AppConstants.STATUS_FAILED;
            OperateResult result = null;
            try {
                if (hasMessage(params)) {
                    result = MessageManager.getInstance(MsgListActivity.this).updateMessageStatus(params[0]);
                }
            } catch (Exception e) {
                // Any exception becomes a mapped error code, which onMarkRead treats as
                // non-success.
                return ErrorCodeMapper.toErrorCode(e);
            }

            if (result != null && isTrueString(result.getSuccess())) {
                ret = AppConstants.STATUS_SUCCESS;
            }

            return ret;
        }

        public boolean hasMessage(UserMessage... params) {
            return params.length > 0 && params[0] != null;
        }

        protected void onMarkRead(Integer status) {
            if (status.equals(AppConstants.STATUS_SUCCESS)) {
                // On success only the rows are repainted.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends each message that has an id through fetchMessage, one at a time.
     */
    class DeleteMessagesTask extends AsyncTask<UserMessage, Void, Integer> {

        @Override
        protected Integer doInBackground(UserMessage... params) {
            return deleteMessages(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onDeleteFinished(result);
        }

        protected Integer deleteMessages(UserMessage... params) {

            Integer ret = AppConstants.STATUS_FAILED;
            OperateResult result = null;
            try {
                // Only the first element is checked, so a null first element skips the whole
                // batch.
                if (hasMessage(params)) {
                    for (UserMessage message : params) {
                        if (message != null && message.getMsgId() != null) {
                            // result is overwritten on each pass, so only the last call's answer
                            // decides the status. An exception stops the loop and returns its
                            // mapped code.
                            result = MessageManager.getInstance(MsgListActivity.this).
                                    fetchMessage(message);
                        }
                    }
                }
            } catch (Exception e) {
                return ErrorCodeMapper.toErrorCode(e);
            }

            if (result != null && isTrueString(result.getSuccess())) {
                ret = AppConstants.STATUS_SUCCESS;
            }

            return ret;
        }

        public boolean hasMessage(UserMessage... params) {
            return params.length > 0 && params[0] != null;
        }

        protected void onDeleteFinished(Integer status) {
            if (status.equals(AppConstants.STATUS_SUCCESS)) {
                showLongToast(ResourceUtils.getText(MsgListActivity.this, R.string.message_delete_success));
                // On success the list is reloaded so it reflects the server.
                loadMessages();
            } else {
                showLongToast(ResourceUtils.getText(MsgListActivity.this, R.string.message_delete_failure));
            }
        }
    }

    /**
     * Deletes the single message passed by DeleteConfirmListener.
     */
    class DeleteMessageTask extends AsyncTask<UserMessage, Void, Integer> {

        @Override
        protected Integer doInBackground(UserMessage... params) {
            return deleteMessage(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onDeleteFinished(result);
        }

        protected Integer deleteMessage(UserMessage... params) {

            Integer ret = AppConstants.STATUS_FAILED;
            OperateResult result = null;
            try {
                // Calling with no argument throws inside the try and is mapped to an error code
                // like any other failure.
                result = MessageManager.getInstance(MsgListActivity.this).
                        fetchMessage(params[0]);
            } catch (Exception e) {
                return ErrorCodeMapper.toErrorCode(e);
            }

            if (result != null && isTrueString(result.getSuccess())) {
                ret = AppConstants.STATUS_SUCCESS;
            }

            return ret;
        }

        protected void onDeleteFinished(Integer status) {
            if (status.equals(AppConstants.STATUS_SUCCESS)) {
                showLongToast(ResourceUtils.getText(MsgListActivity.this, R.string.message_delete_success));
                loadMessages();
            } else {
                showLongToast(ResourceUtils.getText(MsgListActivity.this, R.string.message_delete_failure));
            }
        }
    }

    /**
     * With an empty or null list, no dialog appears. A confirm is handled by MsgListDeleteAllAction.
     */
    final void confirmDeleteAll() {
        if (messages != null && messages.size() != 0) {
            final MsgListDeleteAllAction submitAction = new MsgListDeleteAllAction(this);
            DialogUtil.showEffectDialog(this, getResources().getString(R.string.message_delete_all), null, true, submitAction, null);
        }
    }
}
