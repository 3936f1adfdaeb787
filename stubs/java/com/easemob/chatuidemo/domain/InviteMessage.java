// Stand-in for the Easemob demo module: a contact invitation or answer, as kept by InviteMessgeDao.
package com.easemob.chatuidemo.domain;

public class InviteMessage {
    /** What the message says (spelling as the app uses it). */
    public enum InviteMesageStatus { BEINVITEED, BEAGREED }

    private int id;
    private String from;
    private long time;
    private String reason;
    private InviteMesageStatus status;
    private String groupId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    /** The group the invitation is for; null for a contact invitation. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
