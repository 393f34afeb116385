/*
 * Stand-in for the Easemob chat SDK: the content of a chat message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
