// Stand-in for the Easemob demo module: the table of contact invitations and answers.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** Stores msg and returns its new id (also set on msg). */
    public int saveMessage(InviteMessage msg) {
        ContentValues v = new ContentValues();
        v.put("username", msg.getFrom());
        v.put("groupid", msg.getGroupId());
        v.put("reason", msg.getReason());
        v.put("status", msg.getStatus() == null ? null : msg.getStatus().ordinal());
        v.put("time", msg.getTime());
        int id = (int) helper.getWritableDatabase().insert(DbOpenHelper.INVITES, null, v);
        msg.setId(id);
        return id;
    }

    /** Removes every message from that user. */
    public void deleteMessage(String from) {
        helper.getWritableDatabase().delete(DbOpenHelper.INVITES, "username = ?", new String[] { from });
    }

    /** All messages, newest first. */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<InviteMessage>();
        Cursor c = helper.getReadableDatabase().query(DbOpenHelper.INVITES,
                new String[] { "id", "username", "groupid", "reason", "status", "time" }, null, null, null, null, "time DESC, id DESC");
        try {
            while (c.moveToNext()) {
                InviteMessage m = new InviteMessage();
                m.setId(c.getInt(0));
                m.setFrom(c.getString(1));
                m.setGroupId(c.getString(2));
                m.setReason(c.getString(3));
                m.setStatus(c.isNull(4) ? null : InviteMessage.InviteMesageStatus.values()[c.getInt(4)]);
                m.setTime(c.getLong(5));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
