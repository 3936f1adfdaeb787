/*
 * UI-thread task run after contacts are deleted. If an open chat screen is talking to one of the
 * removed users, it shows a toast with that user name and a removal notice, then closes the chat.
 * It always refreshes the unread icon afterwards.
 */
package com.talretix.onehourteacher.activity;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.R;

import java.util.List;

class MainActivity$MyContactListener$1 implements Runnable {
    final List val$contacts;
    final MainActivity$MyContactListener this$1;

    MainActivity$MyContactListener$1(MainActivity$MyContactListener mycontactlistener, List list) {
        this.this$1 = mycontactlistener;
        this.val$contacts = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        String st9 = this.this$1.this$0.getResources().getString(R.string.have_you_removed);
        // activityInstance is checked first, so the toast and finish are skipped when no chat
        // screen is open.
        if (ChatActivity.activityInstance != null && this.val$contacts.contains(ChatActivity.activityInstance.getToChatUsername())) {
            this.this$1.this$0.showToast(ChatActivity.activityInstance.getToChatUsername() + st9);
            ChatActivity.activityInstance.finish();
        }
        this.this$1.this$0.refreshUnreadIcon();
    }
}
