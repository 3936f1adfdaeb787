// Stand-in for the Easemob chat SDK 2.x (no server here): the messages exchanged with one user, in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final boolean group;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    /** The messages, oldest first (the live list). */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        int n = 0;
        synchronized (messages) {
            for (EMMessage m : messages) if (m.isUnread()) n++;
        }
        return n;
    }

    public void markAllMessagesAsRead() {
        synchronized (messages) {
            for (EMMessage m : messages) m.setUnread(false);
        }
    }

    void addMessage(EMMessage m) {
        messages.add(m);
    }
}
