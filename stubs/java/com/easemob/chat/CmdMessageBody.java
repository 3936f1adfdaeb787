// Stand-in for the Easemob chat SDK 2.x (no server here): content of a command (CMD) message, an action name.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
