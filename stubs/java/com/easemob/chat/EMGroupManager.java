/*
 * Stand-in for the Easemob chat SDK: the groups of the logged-in account. The in-process chat
 * server (EMChatManager) offers no way to create a group, so every account has none.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>();
	}

	/**
	 * The logged-in account's groups on the server: none, as no group can be created.
	 */
	public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
		EMChatManager.getInstance().checkLoggedIn();
		return getAllGroups();
	}

	/**
	 * Joins the chats of the account's groups; an account has no groups here, so there is none.
	 */
	public void joinGroupsAfterLogin() {
	}
}
