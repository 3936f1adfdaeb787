// Stand-in for the Easemob demo module: the list of conversations (row views built in code). One row per
// conversation: the other party's name, the last message and its time, and the unread count.
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talretix.onehourteacher.bean.HuanXinBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    private final Map<String, String> nicknames;
    private final HuanXinBean info;

    /** resource is not used (rows are built in code); conversations is shared with the caller, as ArrayAdapter does. */
    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> conversations, Map<String, String> nicknames,
            HuanXinBean info) {
        super(context, resource, conversations);
        this.nicknames = nicknames;
        this.info = info;
    }

    private static class Row {
        TextView name, message, time, unread;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView == null ? null : (Row) convertView.getTag();
        if (row == null) {
            Context c = getContext();
            int pad = dp(12);
            LinearLayout layout = new LinearLayout(c);
            layout.setPadding(pad, pad, pad, pad);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(c);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            layout.addView(side);
            row = new Row();
            row.name = text(texts, 16, Color.BLACK);
            row.name.setTypeface(Typeface.DEFAULT_BOLD);
            row.message = text(texts, 14, Color.GRAY);
            row.time = text(side, 12, Color.GRAY);
            row.unread = text(side, 12, Color.WHITE);
            row.unread.setGravity(Gravity.CENTER);
            row.unread.setMinWidth(dp(20));
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(10));
            row.unread.setBackground(badge);
            layout.setTag(row);
            convertView = layout;
        }
        EMConversation conversation = getItem(position);
        row.name.setText(nameOf(conversation.getUserName()));
        EMMessage last = conversation.getMsgCount() == 0 ? null : conversation.getLastMessage();
        row.message.setText(last != null && last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
        row.time.setText(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
        int unread = conversation.getUnreadMsgCount();
        row.unread.setText(String.valueOf(unread));
        row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /** The nickname given by the caller, else the one in the users' info, else the user name. */
    private String nameOf(String user) {
        String name = nicknames == null ? null : nicknames.get(user);
        if (name == null && info != null && info.list != null) {
            for (HuanXinBean.HuanXinZ z : info.list) {
                if (z != null && user.equals(z.yongHuId) && z.niCheng != null) name = z.niCheng;
            }
        }
        return name != null ? name : user;
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setSingleLine(true);
        parent.addView(t);
        return t;
    }

    private int dp(int v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
