// Stand-in for the Easemob chat SDK 2.x (no server here): listener of contact changes and invitations.
package com.easemob.chat;

import java.util.List;

/** Set through EMContactManager.setContactListener; called on the main thread. */
public interface EMContactListener {
    void onContactAdded(List<String> usernameList);

    void onContactDeleted(List<String> usernameList);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
