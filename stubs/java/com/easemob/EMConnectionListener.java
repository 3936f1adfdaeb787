// Stand-in for the Easemob chat SDK 2.x (no server here): listener of the chat connection.
package com.easemob;

/** Told when the session connects or is dropped (with an {@link EMError} code); called on the main thread. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
