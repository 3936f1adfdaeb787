// Stand-in for the Easemob demo module: the contacts table.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** Adds the contact, or replaces the one with its user name. */
    public void saveContact(User user) {
        ContentValues v = new ContentValues();
        v.put("username", user.getUsername());
        v.put("nick", user.getNick());
        v.put("header", user.getHeader());
        helper.getWritableDatabase().replace(DbOpenHelper.USERS, null, v);
    }

    /** Replaces all contacts with users. */
    public void saveContactList(List<User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DbOpenHelper.USERS, null, null);
            for (User u : users) saveContact(u);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String username) {
        helper.getWritableDatabase().delete(DbOpenHelper.USERS, "username = ?", new String[] { username });
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        Cursor c = helper.getReadableDatabase().query(DbOpenHelper.USERS, new String[] { "username", "nick", "header" },
                null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                User u = new User();
                u.setUsername(c.getString(0));
                u.setNick(c.getString(1));
                u.setHeader(c.getString(2));
                users.put(u.getUsername(), u);
            }
        } finally {
            c.close();
        }
        return users;
    }
}
