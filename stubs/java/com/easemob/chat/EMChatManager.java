/*
 * Stand-in for the Easemob chat SDK: its chat manager, here an in-process chat server. Accounts
 * (user name and password) are kept in this application's preferences; when the system property
 * hixiaoqu.chat.server names a server (such as the app server's stand-in, which also creates the
 * accounts of new users), in that server's table (/easemob/users). Conversations are kept in
 * memory. Logging in checks the account table; a message sent to an account of the table is stored in
 * the sender's conversation and, unread, in the receiver's; when the receiver is the logged-in
 * account the new-message broadcast goes out (extras "from" and "msgid") and, with the app in the
 * background, a notification built by the options' listeners.
 */
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EMChatManager {

	/** onError code of a login with an unknown user name or a wrong password. */
	public static final int ERROR_WRONG_LOGIN = 1;
	/** onError code of a message whose receiver has no account. */
	public static final int ERROR_NO_SUCH_USER = 2;

	private static final EMChatManager instance = new EMChatManager();

	private static final int NOTIFICATION_ID = 0x1e0;

	private final EMChatOptions options = new EMChatOptions();
	/** Conversations of each account, by the user name of the other side. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private Context context;
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	void init(Context context) {
		this.context = context;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	private SharedPreferences accounts() {
		return context.getSharedPreferences("easemob_accounts", Context.MODE_PRIVATE);
	}

	/** The chat server that holds the accounts, or null to keep them in preferences. */
	private static String chatServer() {
		return System.getProperty("hixiaoqu.chat.server");
	}

	/** Asks the chat server; true for an answer of 200. */
	private static boolean ask(String method, String path, String username, String password) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(chatServer() + path).openConnection();
			connection.setRequestMethod(method);
			if (password != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(new org.json.JSONObject().put("username", username).put("password", password).toString()
						.getBytes("UTF-8"));
				out.close();
			}
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException | org.json.JSONException e) {
			return false;
		}
	}

	private boolean hasAccount(String username) {
		return chatServer() == null ? accounts().contains(username)
				: username != null && ask("GET", "/easemob/users/" + username, null, null);
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (chatServer() != null ? !ask("POST", "/easemob/users", username, password) : accounts().contains(username)) {
			throw new EaseMobException("用户已存在: " + username);
		} else if (chatServer() == null) {
			accounts().edit().putString(username, password).commit();
		}
	}

	/**
	 * Answers on a worker thread, as a network login would.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				synchronized (EMChatManager.this) {
					ok = password != null && (chatServer() != null ? ask("POST", "/easemob/login", username, password)
							: password.equals(accounts().getString(username, null)));
					if (ok) {
						currentUser = username;
					}
				}
				if (ok) {
					callback.onSuccess();
				} else {
					callback.onError(ERROR_WRONG_LOGIN, "用户名或密码错误");
				}
			}
		}).start();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	synchronized void checkLoggedIn() throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException("未登录");
		}
	}

	/**
	 * The contacts of the logged-in account: the users it has a conversation with.
	 */
	public synchronized List<String> getContactUserNames() throws EaseMobException {
		checkLoggedIn();
		return new ArrayList<String>(conversationsOf(currentUser).keySet());
	}

	private Map<String, EMConversation> conversationsOf(String owner) {
		String key = owner == null ? "" : owner;
		Map<String, EMConversation> map = conversations.get(key);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(key, map);
		}
		return map;
	}

	private EMConversation conversation(String owner, String username) {
		Map<String, EMConversation> map = conversationsOf(owner);
		EMConversation conversation = map.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			map.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * The logged-in account's conversation with the given user, empty if they never exchanged a
	 * message.
	 */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/**
	 * A message of the logged-in account's conversations, or null.
	 */
	public synchronized EMMessage getMessage(String msgId) {
		if (msgId == null) {
			return null;
		}
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			EMMessage message = conversation.findMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public String getNewMessageBroadcastAction() {
		return (context == null ? "" : context.getPackageName()) + ".easemob.NEW_MESSAGE";
	}

	/**
	 * Sends from the logged-in account; the result comes on a worker thread, and the message's
	 * status and progress tell it too.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				EMMessage received = null;
				boolean toSelf = false;
				int error = 0;
				synchronized (EMChatManager.this) {
					if (currentUser == null) {
						error = ERROR_WRONG_LOGIN;
					} else {
						message.from = currentUser;
						message.msgId = UUID.randomUUID().toString();
						message.msgTime = System.currentTimeMillis();
						conversation(currentUser, message.to).addMessage(message, false);
						if (message.to == null || !hasAccount(message.to)) {
							error = ERROR_NO_SUCH_USER;
						} else {
							received = new EMMessage(message.type, EMMessage.Direct.RECEIVE);
							received.status = EMMessage.Status.SUCCESS;
							received.progress = 100;
							received.msgId = message.msgId;
							received.from = message.from;
							received.to = message.to;
							received.msgTime = message.msgTime;
							received.body = message.body;
							conversation(message.to, message.from).addMessage(received, true);
							toSelf = message.to.equals(currentUser);
						}
					}
				}
				if (error != 0) {
					message.status = EMMessage.Status.FAIL;
					callback.onError(error, error == ERROR_NO_SUCH_USER ? "用户不存在" : "未登录");
					return;
				}
				message.progress = 100;
				message.status = EMMessage.Status.SUCCESS;
				callback.onSuccess();
				if (toSelf) {
					onMessageReceived(received);
				}
			}
		}).start();
	}

	private void onMessageReceived(EMMessage message) {
		if (!EMChat.getInstance().isAppInited()) {
			return;
		}
		Intent intent = new Intent(getNewMessageBroadcastAction());
		intent.putExtra("from", message.from);
		intent.putExtra("msgid", message.msgId);
		context.sendOrderedBroadcast(intent, null);
		if (options.notificationEnable && !EasyUtils.isAppRunningForeground(context)) {
			showNotification(message);
		}
	}

	private void showNotification(EMMessage message) {
		Set<String> senders = new HashSet<String>();
		int unread = 0;
		synchronized (this) {
			for (EMConversation conversation : conversationsOf(currentUser).values()) {
				if (conversation.getUnreadMsgCount() > 0) {
					senders.add(conversation.getUserName());
					unread += conversation.getUnreadMsgCount();
				}
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setWhen(message.msgTime).setAutoCancel(true);
		if (options.notifyTextProvider != null) {
			builder.setTicker(options.notifyTextProvider.onNewMessageNotify(message));
			builder.setContentText(options.notifyTextProvider.onLatestMessageNotify(message,
					senders.size(), unread));
		}
		Intent click = options.notificationClickListener != null
				? options.notificationClickListener.onNotificationClick(message) : null;
		if (click == null) {
			click = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}
		if (click != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, click,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
		int defaults = 0;
		if (options.noticeBySound) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (options.noticedByVibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setDefaults(defaults);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				NOTIFICATION_ID, builder.build());
	}
}
