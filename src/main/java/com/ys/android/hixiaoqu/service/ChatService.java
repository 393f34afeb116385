/*
 * Manages the user's instant-messaging account through the EaseMob SDK and the app's own server.
 * register and loginUser derive an IM username and a hashed password from the user's password and
 * id, then PUT them to the server. registerAsync instead creates the account straight on the chat
 * server in a background AccountCreateTask, and login signs in through a LoginCallback.
 * getContactUsers builds the contact list plus two fixed entries; getConversationContacts keeps
 * those entries and groups that have messages, then sorts them.
 */
package com.ys.android.hixiaoqu.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.ImUrls;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class ChatService extends BaseService {

	private static ChatService instance;
	/**
	 * Salts appended before MD5 hashing: USERNAME_SALT for the username part, PASSWORD_SALT for
	 * the stored password.
	 */
	private static final String USERNAME_SALT = "YOUR_IM_USERNAME_SALT";
	private static final String PASSWORD_SALT = "YOUR_IM_PASSWORD_SALT";
	
	private Context context;
	
	/**
	 * 单例模式
	 */
	public static ChatService getInstance(Context context) {
		if (instance == null) {
			instance = new ChatService();
		}

		instance.setContext(context == null ? null : context.getApplicationContext());

		return instance;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * The body carries userId, the derived imUserName and the hashed imPwd. A 200 reply must parse
	 * to an OperateResult whose success reads true, or DataException is thrown. A server-error
	 * code is not thrown; it comes back as an OperateResult carrying only the server's expMsg.
	 */
	public OperateResult register(String password, String ownerId) throws JSONException, IOException, AuthException, DataException {
		String userName = this.buildImUserName(password, ownerId);
		String pwd = this.hashPassword(password);
		
		Gson gson = this.getGson();
		
		JSONObject requestObj = this.newJsonObject();
		requestObj.put("userId", ownerId);
		requestObj.put("imUserName", userName);
		requestObj.put("imPwd", pwd);

		String webUrl = ImUrls.createImUser();

		// request via http and wait server response
		HttpResult response = HttpUtil.httpPut(this.getContext(), webUrl, requestObj, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult operateResult = gson.fromJson(response.getMessage(), OperateResult.class);
			if (operateResult == null || !isTrueString(operateResult.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return operateResult;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			OperateResult serverError = new OperateResult();
			serverError.setExpMsg(response.getExpMsg());
			return serverError;
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

	}
	
	/**
	 * Sends the same PUT, with the same body, to the same createImUser endpoint as register. The
	 * one difference is that a server-error code falls to the last branch and throws
	 * DataException.
	 */
	public OperateResult loginUser(String password, String ownerId) throws JSONException, IOException, AuthException, DataException {
		String userName = this.buildImUserName(password, ownerId);
		String pwd = this.hashPassword(password);
		
		Gson gson = this.getGson();
		
		JSONObject requestObj = this.newJsonObject();
		requestObj.put("userId", ownerId);
		requestObj.put("imUserName", userName);
		requestObj.put("imPwd", pwd);

		String webUrl = ImUrls.createImUser();

		// request via http and wait server response
		HttpResult response = HttpUtil.httpPut(this.getContext(), webUrl, requestObj, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult operateResult = gson.fromJson(response.getMessage(), OperateResult.class);
			if (operateResult == null || !isTrueString(operateResult.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return operateResult;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			// server error
			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

	}
	
	@Deprecated
	public void registerAsync(Activity activity, String password, String ownerId) {
		String userName = this.buildImUserName(password, ownerId);
		String pwd = this.hashPassword(password);

		new Thread(new AccountCreateTask(this, userName, pwd, activity)).start();
	}
	
	/**
	 * The sign-in result arrives through LoginCallback; an exception thrown while starting the
	 * call is only printed.
	 */
	public void login(Activity activity, String username, String password) {
		try {

			EMChatManager.getInstance().login(username, password,
					new LoginCallback(this, activity, username));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks a contact's index letter from its nick, falling back to the username. The new-friends
	 * entry gets an empty header and a leading digit gives "#". Otherwise the first character goes
	 * through HanziToPinyin and its first letter is uppercased, and any result outside a–z becomes
	 * "#". For example, username "9lives" gives "#". An empty name throws
	 * StringIndexOutOfBoundsException at charAt(0).
	 */
	protected void setContactHeader(String contactId, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (contactId.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	
	/**
	 * Adds PASSWORD_SALT, hashes with Md5Util and lowercases the result, so the same password
	 * always gives the same value.
	 */
	public String hashPassword(String password) {
		String pwd = password + PASSWORD_SALT;
		pwd = Md5Util.md5(pwd);
		return pwd.toLowerCase();
	
	}
	
	/**
	 * Builds ownerId, then an underscore, then the lowercased MD5 of the password plus
	 * USERNAME_SALT. For ownerId "42" the name starts "42_". Because the password is part of the
	 * name, a changed password gives a different IM username.
	 */
	public String buildImUserName(String password, String ownerId) {
		String userName = ownerId + "_";
		String combinePwd = password + USERNAME_SALT;
		combinePwd = Md5Util.md5(combinePwd);
		userName += combinePwd.toLowerCase();
		return userName;
	}
	
	/**
	 * Contacts are keyed by username in a map, so duplicates collapse, and the two fixed entries
	 * replace any contact with the same id. The list order follows HashMap iteration, not any
	 * sort.
	 */
	public List<User> getContactUsers() {
		List<User> contactUsers = new ArrayList<User>();
		
		try {
			List<String> usernames = EMChatManager.getInstance()
					.getContactUserNames();
			Map<String, User> userlist = new HashMap<String, User>();
			for (String username : usernames) {
				User user = new User();
				user.setUsername(username);
				userlist.put(username, user);
			}
			// 添加user"申请与通知"
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			newFriends.setNick("申请与通知");
			newFriends.setHeader("");
			userlist.put("item_new_friends", newFriends);
			// 添加"群聊"
			User groupUser = new User();
			groupUser.setUsername("item_groups");
			groupUser.setNick("群聊");
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);

			// get group list 从服务器获取数据
			EMGroupManager.getInstance().getGroupsFromServer();
			EMGroupManager.getInstance().joinGroupsAfterLogin();

			contactUsers = new ArrayList<User>(userlist.values());
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

		return contactUsers;
	}

	
	/**
	 * Keeps only contacts and groups whose conversation has at least one message. Contacts come
	 * from getContactUsers, so this call also reaches the server for groups.
	 */
	public List<EMContact> getConversationContacts() {
		List<EMContact> actives = new ArrayList<EMContact>(); 
		for (EMContact contact : this.getContactUsers()) {
			if (EMChatManager.getInstance().getConversation(contact.getUsername()).getMsgCount() > 0) {
				actives.add(contact);
			}
		}
		
		for (EMGroup eMGroup : EMGroupManager.getInstance().getAllGroups()) {
			if (EMChatManager.getInstance().getConversation(eMGroup.getGroupId()).getMsgCount() > 0) {
				actives.add(eMGroup);
			}
		}
		
		sortContacts(actives);
		
		return actives;
	}
	/**
	 * 对会话联系人排序
	 */
	private void sortContacts(List<EMContact> conversationList) {
		Collections.sort(conversationList, new ConversationComparator(this));
	}
}
