// Stand-in for the Easemob chat SDK 2.x (no server here): group chats. The app uses no groups.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Loads the user's groups; this local chat has none. */
    public void loadAllGroups() {
    }
}
