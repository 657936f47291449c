// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): an in-process store of conversations and messages with the calls this app makes.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * There is no IM server here: the store lives in this process. connect() accepts any non-empty
 * token; the user id is the token's text before its first ':' (the whole token when it has none),
 * so a server that issues "u42:secret" as auth_key makes the user "u42". Messages sent while
 * connected are stored as SENT, otherwise as FAILED. Received messages (insertIncomingMessage)
 * whose @MessageTag flag has ISCOUNTED stay unread until
 * clearMessagesUnreadStatus. A connect with another user id starts an empty store. Callbacks and
 * change notices run on the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED(1, "未连接"),
        PARAMETER_ERROR(2, "参数错误");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    /** Told of every change to the store; message is the newly stored one, or null for other changes. */
    public interface OnStoreChangedListener {
        void onStoreChanged(Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStoreChangedListener> storeListeners = new CopyOnWriteArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Set<Integer> unreadIds = new HashSet<>();
    private String currentUserId;
    private String storeOwner;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            messageTypes.put(tag.value(), type);
        }
    }

    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        storeListeners.add(listener);
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        int colon = token.indexOf(':');
        String userId = colon > 0 ? token.substring(0, colon) : token;
        synchronized (this) {
            if (!userId.equals(storeOwner)) {
                messages.clear();
                conversations.clear();
                unreadIds.clear();
                storeOwner = userId;
            }
            currentUserId = userId;
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            if (callback != null) {
                callback.onSuccess(userId);
            }
        });
        changed(null);
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        disconnect();
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** pushContent / pushData would go to the peer's push notification; there is no push here. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            store(message, Message.MessageDirection.SEND, currentUserId == null ? storeOwner : currentUserId,
                    connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        post(() -> {
            if (callback == null) {
                return;
            }
            callback.onAttached(message);
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        });
        changed(message);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            store(message, Message.MessageDirection.SEND, currentUserId == null ? storeOwner : currentUserId, sentStatus);
        }
        succeed(callback, message);
        changed(message);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            store(message, Message.MessageDirection.RECEIVE, senderUserId, Message.SentStatus.RECEIVED);
        }
        succeed(callback, message);
        changed(message);
    }

    public boolean deleteMessages(int[] messageIds) {
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) {
            ids.add(id);
        }
        synchronized (this) {
            removeWhere(m -> ids.contains(m.getMessageId()));
        }
        changed(null);
        return true;
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        succeed(callback, deleteMessages(messageIds));
    }

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            removeWhere(m -> m.getConversationType() == type && m.getTargetId().equals(targetId));
        }
        changed(null);
        return true;
    }

    /** Removes the conversation's messages sent at or before recordTime; there is no remote history to clean. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        synchronized (this) {
            removeWhere(m -> m.getConversationType() == type && m.getTargetId().equals(targetId)
                    && m.getSentTime() <= recordTime);
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
        changed(null);
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            for (Message m : messages) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                    unreadIds.remove(m.getMessageId());
                }
            }
            refresh(type, targetId);
        }
        changed(null);
        return true;
    }

    public boolean setMessageExtra(int messageId, String extra) {
        boolean found = false;
        synchronized (this) {
            for (Message m : messages) {
                if (m.getMessageId() == messageId) {
                    m.setExtra(extra);
                    found = true;
                }
            }
        }
        changed(null);
        return found;
    }

    public boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return false;
            }
            conversation.setTop(isTop);
        }
        changed(null);
        return true;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            conversation(type, targetId).setNotificationStatus(status);
        }
        succeed(callback, status);
        changed(null);
    }

    /** The conversation, or null when no message of it was ever stored. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        return conversation == null || conversation.getSentTime() == 0 ? null : conversation;
    }

    /** Conversations that hold messages, pinned ones first, then the latest activity first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.getSentTime() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** The conversation's stored messages, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> counted = types.length == 0
                ? Arrays.asList(Conversation.ConversationType.values()) : Arrays.asList(types);
        int total = 0;
        for (Conversation conversation : conversations.values()) {
            if (counted.contains(conversation.getConversationType())) {
                total += conversation.getUnreadMessageCount();
            }
        }
        return total;
    }

    private void store(Message message, Message.MessageDirection direction, String senderUserId, Message.SentStatus status) {
        message.setMessageId(nextMessageId++);
        message.setMessageDirection(direction);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(status);
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            message.setObjectName(tag.value());
            if (direction == Message.MessageDirection.RECEIVE && (tag.flag() & MessageTag.ISCOUNTED) != 0) {
                unreadIds.add(message.getMessageId());
            }
        }
        messages.add(message);
        refresh(message.getConversationType(), message.getTargetId());
    }

    private interface MessageFilter {
        boolean matches(Message message);
    }

    private void removeWhere(MessageFilter filter) {
        Set<String> touched = new HashSet<>();
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message m = iterator.next();
            if (filter.matches(m)) {
                iterator.remove();
                unreadIds.remove(m.getMessageId());
                touched.add(key(m.getConversationType(), m.getTargetId()));
            }
        }
        for (Conversation conversation : conversations.values()) {
            if (touched.contains(key(conversation.getConversationType(), conversation.getTargetId()))) {
                refresh(conversation.getConversationType(), conversation.getTargetId());
            }
        }
    }

    /** Recomputes latest message and unread count; a conversation emptied of messages keeps its last time. */
    private void refresh(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId);
        Message latest = null;
        int unread = 0;
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                latest = m;
                if (unreadIds.contains(m.getMessageId())) {
                    unread++;
                }
            }
        }
        conversation.setUnreadMessageCount(unread);
        conversation.setLatestMessage(latest == null ? null : latest.getContent());
        conversation.setLatestMessageId(latest == null ? 0 : latest.getMessageId());
        conversation.setSenderUserId(latest == null ? null : latest.getSenderUserId());
        if (latest != null) {
            conversation.setSentTime(latest.getSentTime());
        }
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private <T> void succeed(ResultCallback<T> callback, T value) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
        });
    }

    private void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(status);
            }
        });
    }

    private void changed(Message message) {
        post(() -> {
            for (OnStoreChangedListener listener : storeListeners) {
                listener.onStoreChanged(message);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
