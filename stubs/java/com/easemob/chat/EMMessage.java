/*
 * Stand-in for the Easemob chat SDK: one chat message, kept by the in-process chat server of
 * EMChatManager in the conversations of its sender and its receiver.
 */
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS,
		/** Not sent yet: a message that is to be sent again is marked so. */
		CREATE
	}

	public Direct direct;
	public Status status;
	public int progress;

	final Type type;
	String msgId;
	String from;
	String to;
	long msgTime;
	MessageBody body;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/**
	 * A message to send: give it a receiver and a body, then pass it to EMChatManager.sendMessage.
	 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.status = Status.INPROGRESS;
		return message;
	}

	public void setReceipt(String username) {
		this.to = username;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public MessageBody getBody() {
		return body;
	}
}
