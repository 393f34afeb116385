/*
 * Orders chat contacts by the time of the last message in each contact's conversation, newest
 * first, looking both conversations up in the chat manager on every comparison.
 */
package com.ys.android.hixiaoqu.service;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator  implements Comparator {
    final ChatService owner;
    ConversationComparator(ChatService owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Arguments are cast to EMContact, so any other element type throws ClassCastException;
        // the raw Comparator gives no compile-time check.
        return compareByLastMessage((EMContact) lhs, (EMContact) rhs);
    }

    /**
     * Sorts newest first: when contact2's last message is later, it returns 1 and contact2 goes ahead.
     * Both conversations must have a last message.
     */
    public int compareByLastMessage(final EMContact contact1, EMContact contact2) {
        EMConversation conversation1 = EMChatManager.getInstance().getConversation(contact1.getUsername());

        EMConversation conversation2 = EMChatManager.getInstance().getConversation(contact2.getUsername());
        EMMessage lastMsg2 = conversation2.getLastMessage();
        EMMessage lastMsg1 = conversation1.getLastMessage();

        // Contacts whose last messages share a timestamp compare as equal; otherwise the later
        // timestamp is placed first.
        if (lastMsg2.getMsgTime() == lastMsg1.getMsgTime()){
            return 0;
        } else if (lastMsg2.getMsgTime() > lastMsg1.getMsgTime()){
            return 1;
        } else {
            return -1;
        }
    }
}
