// Stand-in for RongCloud IM kit (cn.rongcloud.sdk:im_kit, not served; an IM service): the chat
// panel of a conversation screen. It shows the conversation named by the activity's
// rong://.../conversation/<type>?targetId=.. data URI, marks it read while shown, and sends the
// typed text; taps on a message go to the kit's ConversationClickListener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private final IUnReadMessageObserver observer = count -> refresh();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = requireActivity().getIntent().getData();
        targetId = data == null ? null : data.getQueryParameter("targetId");
        type = data == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                boolean mine = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
                UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                // Only TextMessage content is shown as text, and any other content gets one fixed
                // label; the kit's panel renders each message type in its own view, such as
                // playable voice messages.
                String text = message.getContent() instanceof TextMessage
                        ? ((TextMessage) message.getContent()).getContent() : "[语音]";
                row.setText((sender == null ? message.getSenderUserId() : sender.getName()) + "\n" + text);
                row.setGravity(mine ? Gravity.END : Gravity.START);
                return row;
            }
        };
        list.setAdapter(adapter);
        // Only message taps and long presses reach the ConversationClickListener here; portrait
        // and link clicks, which the kit's panel also reports, are never called.
        list.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener != null) {
                listener.onMessageClick(context, view, adapter.getItem(position));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            return listener != null && listener.onMessageLongClick(context, view, adapter.getItem(position));
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(context);
        EditText text = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String typed = text.getText().toString().trim();
            if (typed.isEmpty()) {
                return;
            }
            if (RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(typed)) == null) {
                Toast.makeText(context, "未连接到消息服务", Toast.LENGTH_SHORT).show();
                return;
            }
            text.setText("");
            refresh();
        });
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addUnReadMessageCountChangedObserver(observer, type);
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeUnReadMessageCountChangedObserver(observer);
        super.onPause();
    }

    private void refresh() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getHistoryMessages(type, targetId));
    }
}
