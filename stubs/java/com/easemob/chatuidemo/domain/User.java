/*
 * Stand-in for the Easemob chat UI demo: a contact with the index letter ("header") it is
 * listed under.
 */
package com.easemob.chatuidemo.domain;

import com.easemob.chat.EMContact;

public class User extends EMContact {

	private String header;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
