/*
 * Stand-in for the Easemob chat SDK: a group chat; its id is also the name of its conversation.
 */
package com.easemob.chat;

public class EMGroup extends EMContact {

	public String getGroupId() {
		return username;
	}
}
