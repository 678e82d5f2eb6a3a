// Stand-in for RongCloud IM kit (cn.rongcloud.sdk:im_kit, not served; an IM service): the list of
// the connected user's conversations (name, unread count, last text), newest first; a tap opens
// the conversation through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private ArrayAdapter<Conversation> adapter;
    private final IUnReadMessageObserver observer = count -> refresh();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<Conversation>(context, android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                Message last = conversation.getLatestMessage();
                int unread = conversation.getUnreadMessageCount();
                // Only a text last message shows here, else the line is empty; the kit's list also
                // shows a summary for other message types, the sender's portrait and the time.
                row.setText(name(conversation) + (unread > 0 ? " (" + unread + ")" : "") + "\n"
                        + (last != null && last.getContent() instanceof TextMessage
                        ? ((TextMessage) last.getContent()).getContent() : ""));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = adapter.getItem(position);
            RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                    conversation.getTargetId(), name(conversation), null);
        });
        return list;
    }

    private static String name(Conversation conversation) {
        UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return info == null ? conversation.getTargetId() : info.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.values());
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeUnReadMessageCountChangedObserver(observer);
        super.onPause();
    }

    private void refresh() {
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getConversationList());
    }
}
