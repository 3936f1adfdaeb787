// Stand-in for the Easemob chat SDK 2.x (no server here): one chat message kept in memory.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private final Type type;
    private Direct direct;
    private String from;
    private String to;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private boolean unread;
    private Status status = Status.CREATE;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message this user sends: set its receiver with setReceipt, then EMChatManager.sendMessage. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    /** A message coming from another user (setFrom): hand it to EMChatManager.receiveMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.unread = true;
        return m;
    }

    /** A copy of this message as its receiver holds it. */
    EMMessage copyAsReceived() {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.from = from;
        m.to = to;
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.body = body;
        m.attributes.putAll(attributes);
        m.unread = true;
        m.status = Status.SUCCESS;
        return m;
    }

    public Type getType() {
        return type;
    }

    public Direct getDirect() {
        return direct;
    }

    void setDirect(Direct direct) {
        this.direct = direct;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /** The other party: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean def) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public String getStringAttribute(String key, String def) {
        Object v = attributes.get(key);
        return v != null ? String.valueOf(v) : def;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
