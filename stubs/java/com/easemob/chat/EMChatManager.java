// Stand-in for the Easemob chat SDK 2.x: there is no chat server here, so this is a local in-process chat.
// Accounts, sessions and every user's conversations live in memory. Sending stores the message in the
// sender's conversation and in the receiver's (unread); receiveMessage and disconnect are what the server
// would push to this device (an incoming message, a dropped session) and are called by tests or the start.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    /** The accounts the server knows: user -> password (an account is made by its first login). */
    private final Map<String, String> accounts = new HashMap<String, String>();
    /** Each user's conversations, keyed by the other party; "" holds those seen while nobody is logged in. */
    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<EMEventListener, EnumSet<Event>> eventListeners = new LinkedHashMap<EMEventListener, EnumSet<Event>>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMNotifierEvent> pendingEvents = new ArrayList<EMNotifierEvent>();
    private String currentUser;
    private String currentNick;
    private boolean connected;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Logs in (the callback runs on the main thread); a known account needs its own password. */
    public void login(final String user, final String pwd, final EMCallBack cb) {
        EMChat.postMain(new Runnable() {
            @Override
            public void run() {
                synchronized (EMChatManager.this) {
                    String known = user == null ? null : accounts.get(user);
                    if (user == null || user.isEmpty() || pwd == null || pwd.isEmpty() || (known != null && !known.equals(pwd))) {
                        if (cb != null) cb.onError(EMError.INVALID_PASSWORD_USERNAME, "invalid user name or password");
                        return;
                    }
                    accounts.put(user, pwd);
                    currentUser = user;
                    connected = true;
                }
                if (cb != null) cb.onSuccess();
                for (EMConnectionListener l : connectionListeners) l.onConnected();
            }
        });
    }

    public synchronized void logout() {
        currentUser = null;
        currentNick = null;
        connected = false;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** The conversations are kept in memory, so they are already loaded. */
    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) return false;
        currentNick = nick;
        return true;
    }

    public synchronized String getCurrentUserNick() {
        return currentNick;
    }

    /** Told that a screen of the app came to the foreground; nothing is held back for it here. */
    public void activityResumed() {
    }

    /** Registers (or re-registers, without duplicates) a listener for the given kinds of event; null means all. */
    public synchronized void registerEventListener(EMEventListener l, Event[] types) {
        eventListeners.put(l, types == null ? EnumSet.allOf(Event.class) : EnumSet.copyOf(Arrays.asList(types)));
    }

    public synchronized void unregisterEventListener(EMEventListener l) {
        eventListeners.remove(l);
    }

    public void addConnectionListener(EMConnectionListener l) {
        if (l != null && !connectionListeners.contains(l)) connectionListeners.add(l);
    }

    public void removeConnectionListener(EMConnectionListener l) {
        connectionListeners.remove(l);
    }

    private Hashtable<String, EMConversation> store(String user) {
        String key = user == null ? "" : user;
        Hashtable<String, EMConversation> t = stores.get(key);
        if (t == null) stores.put(key, t = new Hashtable<String, EMConversation>());
        return t;
    }

    private EMConversation conversation(String owner, String other) {
        Hashtable<String, EMConversation> t = store(owner);
        synchronized (t) {
            EMConversation c = t.get(other);
            if (c == null) t.put(other, c = new EMConversation(other, false));
            return c;
        }
    }

    /** The logged-in user's conversations (the live table). */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return store(currentUser);
    }

    /** The conversation with username, made empty if there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        Hashtable<String, EMConversation> t = store(currentUser);
        synchronized (t) {
            for (EMConversation c : t.values()) n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Drops the conversation with username from this user's list, with its messages. */
    public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return store(currentUser).remove(username) != null;
    }

    /**
     * Sends msg (made by EMMessage.createSendMessage, receiver set by setReceipt) from the logged-in user: it is
     * kept in the sender's conversation, and on success also in the receiver's, unread. Without a connected
     * session it is kept as failed and cb gets EMError.NOT_CONNECTED.
     */
    public void sendMessage(final EMMessage msg, final EMCallBack cb) {
        final boolean sent;
        synchronized (this) {
            msg.setDirect(EMMessage.Direct.SEND);
            msg.setFrom(currentUser);
            msg.setMsgTime(System.currentTimeMillis());
            conversation(currentUser, msg.getTo()).addMessage(msg);
            sent = connected && msg.getTo() != null;
            msg.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
            if (sent && !msg.getTo().equals(currentUser)) conversation(msg.getTo(), currentUser).addMessage(msg.copyAsReceived());
        }
        if (cb != null) EMChat.postMain(new Runnable() {
            @Override
            public void run() {
                if (sent) cb.onSuccess();
                else cb.onError(EMError.NOT_CONNECTED, "not connected");
            }
        });
    }

    /**
     * What the server does when msg (from EMMessage.createReceiveMessage, sender set by setFrom) arrives for
     * its receiver (setReceipt; the logged-in user when unset). A text message is kept in the receiver's
     * conversation with the sender, unread; a CMD message is not kept. If the receiver is this device's
     * connected user, listeners get EventNewMessage / EventNewCMDMessage with the message.
     */
    public void receiveMessage(EMMessage msg) {
        boolean live;
        synchronized (this) {
            if (msg.getTo() == null) msg.setReceipt(currentUser);
            if (msg.getTo() == null) throw new IllegalStateException("no receiver: nobody is logged in");
            msg.setDirect(EMMessage.Direct.RECEIVE);
            live = connected && msg.getTo().equals(currentUser);
            if (msg.getType() != EMMessage.Type.CMD) {
                msg.setUnread(true);
                conversation(msg.getTo(), msg.getFrom()).addMessage(msg);
            }
        }
        if (live) raise(msg.getType() == EMMessage.Type.CMD ? Event.EventNewCMDMessage : Event.EventNewMessage, msg);
    }

    /**
     * What the server does when it drops this device's session with an EMError code, e.g. CONNECTION_CONFLICT
     * (the account logged in on another device) or USER_REMOVED (the account was deleted, which also removes
     * it from the server). Connection listeners get onDisconnected(error) on the main thread.
     */
    public void disconnect(final int error) {
        synchronized (this) {
            connected = false;
            if (error == EMError.USER_REMOVED && currentUser != null) {
                accounts.remove(currentUser);
                stores.remove(currentUser);
            }
        }
        EMChat.postMain(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener l : connectionListeners) l.onDisconnected(error);
            }
        });
    }

    private void raise(Event type, Object data) {
        EMNotifierEvent e = new EMNotifierEvent(type, data);
        synchronized (this) {
            if (!EMChat.getInstance().isAppInited()) {
                pendingEvents.add(e);
                return;
            }
        }
        dispatch(e);
    }

    synchronized void flushPendingEvents() {
        for (EMNotifierEvent e : pendingEvents) dispatch(e);
        pendingEvents.clear();
    }

    private synchronized void dispatch(final EMNotifierEvent e) {
        for (final EMEventListener l : eventListeners.keySet()) {
            if (!eventListeners.get(l).contains(e.getEvent())) continue;
            EMChat.postMain(new Runnable() {
                @Override
                public void run() {
                    EnumSet<Event> types;
                    synchronized (EMChatManager.this) {
                        types = eventListeners.get(l);
                    }
                    if (types != null && types.contains(e.getEvent())) l.onEvent(e);
                }
            });
        }
    }
}
