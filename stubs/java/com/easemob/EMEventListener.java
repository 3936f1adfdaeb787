// Stand-in for the Easemob chat SDK 2.x (no server here): listener of chat events.
package com.easemob;

/** Registered through EMChatManager.registerEventListener; called on the main thread. */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
