// Stand-in for the Easemob chat SDK 2.x (no server here): error codes passed to callbacks and listeners.
package com.easemob;

public class EMError {
    /** Login name or password missing or wrong. */
    public static final int INVALID_PASSWORD_USERNAME = -1005;
    /** The call needs a logged-in, connected session. */
    public static final int NOT_CONNECTED = -1007;
    /** The same account logged in elsewhere: this session is dropped. */
    public static final int CONNECTION_CONFLICT = -1014;
    /** The account was removed from the server: this session is dropped. */
    public static final int USER_REMOVED = -1023;
}
