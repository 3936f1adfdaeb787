// Stand-in for the Easemob demo module: the SQLite database of contacts and invitations.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbOpenHelper extends SQLiteOpenHelper {
    static final String USERS = "users";
    static final String INVITES = "new_friends_msgs";

    DbOpenHelper(Context context) {
        super(context.getApplicationContext(), "hxdemo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + USERS + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
        db.execSQL("CREATE TABLE " + INVITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT,"
                + " reason TEXT, status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
