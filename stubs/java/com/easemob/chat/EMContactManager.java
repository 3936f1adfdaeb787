// Stand-in for the Easemob chat SDK 2.x (no server here): contact events. The deliver* members are what the
// chat server would push to this device (an invitation, an answer, contacts added or removed); tests or the
// start call them, and the listener hears them on the main thread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private volatile EMContactListener listener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    private interface Call {
        void on(EMContactListener l);
    }

    private void deliver(final Call call) {
        EMChat.postMain(new Runnable() {
            @Override
            public void run() {
                EMContactListener l = listener;
                if (l != null) call.on(l);
            }
        });
    }

    /** from asks the logged-in user to become a contact. */
    public void deliverInvitation(final String from, final String reason) {
        deliver(l -> l.onContactInvited(from, reason));
    }

    /** from accepted the logged-in user's invitation. */
    public void deliverAgreed(final String from) {
        deliver(l -> l.onContactAgreed(from));
    }

    /** from refused the logged-in user's invitation. */
    public void deliverRefused(final String from) {
        deliver(l -> l.onContactRefused(from));
    }

    public void deliverContactsAdded(List<String> users) {
        final List<String> copy = new ArrayList<String>(users);
        deliver(l -> l.onContactAdded(copy));
    }

    public void deliverContactsDeleted(List<String> users) {
        final List<String> copy = new ArrayList<String>(users);
        deliver(l -> l.onContactDeleted(copy));
    }
}
