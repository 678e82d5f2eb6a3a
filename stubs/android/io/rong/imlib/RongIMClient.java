// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): an in-memory
// IM client. connect() accepts any non-empty token (the user id is the token's part before ':')
// and rejects an empty one; each user's conversations keep their messages and unread counts (a
// message sent is kept in the target's conversation with the sender too, as unread);
// results and status changes reach the callbacks on the main thread after the call.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus code);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED("连接成功"), DISCONNECTED("断开连接"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("用户账户在其他设备登录"), TOKEN_INCORRECT("Token 不正确");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** user id → (conversation key → conversation), conversations in order of last activity. */
    private final Map<String, LinkedHashMap<String, Conversation>> stores = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * No server is asked here: the RongCloud client checks the token with its servers, while this
     * stub accepts any non-empty token and takes the user id from the token itself.
     */
    public void connect(String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            main.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        final String id = token.contains(":") ? token.substring(0, token.indexOf(':')) : token;
        userId = id;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        main.post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(id);
        });
        notifyUnread();
    }

    public void logout() {
        userId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyUnread();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return userId;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        main.post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(newStatus);
            }
        });
    }

    private Conversation conversation(String owner, Conversation.ConversationType type, String targetId) {
        LinkedHashMap<String, Conversation> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(owner, store);
        }
        Conversation conversation = store.remove(type + "/" + targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
        }
        store.put(type + "/" + targetId, conversation);
        return conversation;
    }

    /** Sends a message from the connected user; null when not connected. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return null;
        }
        // The message is put straight into the in-memory conversations of both sides, where the
        // real client sends it through the RongCloud servers.
        Message message = new Message(userId, content);
        conversation(userId, type, targetId).getMessages().add(message);
        Conversation theirs = conversation(targetId, type, userId);
        theirs.getMessages().add(message);
        theirs.setUnreadMessageCount(theirs.getUnreadMessageCount() + 1);
        return message;
    }

    /** Stores a message received from senderUserId as unread; it also ends that side's typing. */
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                         MessageContent content) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return null;
        }
        Message message = new Message(senderUserId, content);
        Conversation conversation = conversation(userId, type, targetId);
        conversation.getMessages().add(message);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        main.post(() -> {
            if (typingStatusListener != null) {
                typingStatusListener.onTypingStatusChanged(type, targetId, Collections.emptyList());
            }
        });
        notifyUnread();
        return message;
    }

    /**
     * Gives every stored message at once and synchronously; the real client pages history by an
     * oldest message id and a count and answers through a callback.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        LinkedHashMap<String, Conversation> store = stores.get(userId);
        Conversation conversation = store == null ? null : store.get(type + "/" + targetId);
        return conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.getMessages());
    }

    /** The connected user's conversations, the most recently active first. */
    public List<Conversation> getConversationList() {
        LinkedHashMap<String, Conversation> store = stores.get(userId);
        List<Conversation> list = store == null ? new ArrayList<>() : new ArrayList<>(store.values());
        Collections.reverse(list);
        return list;
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList()) {
            for (Conversation.ConversationType type : types) {
                if (conversation.getConversationType() == type) {
                    count += conversation.getUnreadMessageCount();
                }
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        LinkedHashMap<String, Conversation> store = stores.get(userId);
        Conversation conversation = store == null ? null : store.get(type + "/" + targetId);
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            notifyUnread();
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.put(observer, types);
        notifyUnread();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private void notifyUnread() {
        main.post(() -> {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                    : new ArrayList<>(observers.entrySet())) {
                entry.getKey().onCountChanged(getUnreadCount(entry.getValue()));
            }
        });
    }
}
