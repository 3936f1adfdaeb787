/*
 * Keeps the SDK helper's contact map, the local contact store and the invite messages in step with
 * contact events from the chat SDK. Additions and deletions update the map from
 * DemoHXSDKHelper.getContactList plus userDao. Deletions then post
 * MainActivity$MyContactListener$1 to the UI thread. Invitations and acceptances become
 * InviteMessage records saved through MainActivity.saveInviteMessage, and refusals are only
 * logged.
 */
package com.talretix.onehourteacher.activity;

import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactListener;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.InviteMessage$InviteMesageStatus;
import com.easemob.chatuidemo.domain.User;
import com.talretix.onehourteacher.utils.SysooLin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人变化listener
 *
 */
class MainActivity$MyContactListener implements EMContactListener {
    final MainActivity this$0;

    MainActivity$MyContactListener(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.easemob.chat.EMContactListener
    public void onContactAdded(List<String> usernameList) {
        Map<String, User> users = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
        Map<String, User> toAddUsers = new HashMap<String, User>();
        for (String username : usernameList) {
            User user = this.this$0.buildContactUser(username);
            // Only users missing from the map are written to userDao, so adding a known user again
            // does not save it twice. Every user still replaces its map entry through putAll.
            if (!users.containsKey(username)) {
                this.this$0.userDao.saveContact(user);
            }
            toAddUsers.put(username, user);
        }
        users.putAll(toAddUsers);
    }

    @Override // com.easemob.chat.EMContactListener
    public void onContactDeleted(List<String> usernameList) {
        Map<String, User> myContacts = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
        for (String username : usernameList) {
            // Each removed name is dropped from the map, the contact store and its invite messages
            // before any UI work is posted.
            myContacts.remove(username);
            this.this$0.userDao.deleteContact(username);
            this.this$0.inviteMessageDao.deleteMessage(username);
        }
        // Toast and chat closing are posted with runOnUiThread so they run on the main thread.
        this.this$0.runOnUiThread(new MainActivity$MyContactListener$1(this, usernameList));
    }

    @Override // com.easemob.chat.EMContactListener
    public void onContactInvited(String username, String reason) {
        for (InviteMessage inviteMessage : this.this$0.inviteMessageDao.getMessagesList()) {
            // Earlier invitations from the same user without a group id are removed, so only the
            // newest personal invitation is kept.
            if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                this.this$0.inviteMessageDao.deleteMessage(username);
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setTime(System.currentTimeMillis());
        msg.setReason(reason);
        SysooLin.log(username + "请求加你为好友,reason: " + reason);
        msg.setStatus(InviteMessage$InviteMesageStatus.BEINVITEED);
        this.this$0.saveInviteMessage(msg);
    }

    @Override // com.easemob.chat.EMContactListener
    public void onContactAgreed(String username) {
        // Any stored message from this user, whatever its group or status, stops the acceptance
        // from being recorded. Invitations, by contrast, replace older entries.
        for (InviteMessage inviteMessage : this.this$0.inviteMessageDao.getMessagesList()) {
            if (inviteMessage.getFrom().equals(username)) {
                return;
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setTime(System.currentTimeMillis());
        SysooLin.log(username + "同意了你的好友请求");
        msg.setStatus(InviteMessage$InviteMesageStatus.BEAGREED);
        this.this$0.saveInviteMessage(msg);
    }

    @Override // com.easemob.chat.EMContactListener
    public void onContactRefused(String username) {
        // Refusals go only to the Android log, tagged with the username. Nothing is stored.
        Log.d(username, username + "拒绝了你的好友请求");
    }
}
