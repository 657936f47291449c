// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): the client of the IM service of the local server (stubs/localserver/Messages), with each user's store of conversations and messages on this device and the calls this app makes.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM service is the server that the api.server system property names. connect() hands it the
 * token the server issued at login and gets the user id ("u" + id) and a connection, or the token
 * is refused (onTokenIncorrect). While connected, a background thread asks every 100 ms for the
 * messages that reached the user since the last one it got, stores them as received (unread when
 * their @MessageTag flag has ISCOUNTED and the server has them unread, until
 * clearMessagesUnreadStatus, which tells the server too) and hands each to the
 * OnReceiveMessageListener. A connect of the same user elsewhere ends this connection with
 * KICKED_OFFLINE_BY_OTHER_CLIENT. Sent messages go to the server (a picture with its file), as
 * SENDING until it answers SENT or FAILED; inserted messages, extras and deletions stay on this
 * device. Each user (token) has a store of their own here, as the SDK keeps a database per user.
 * Callbacks and change notices run on the main thread.
 */
public class RongIMClient {

    /**
     * This stub has only two codes, while the SDK's ErrorCode has many. Here every failed connect
     * or send is reported as NOT_CONNECTED, whatever its cause.
     */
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
        /**
         * Only four statuses exist here. The SDK also reports others, such as the network being
         * unavailable, so listeners here never receive those.
         */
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
    private static final int POLL_MILLIS = 100;
    /** The server's answers that end a connection (stubs/localserver/Messages). */
    private static final int TOKEN_INCORRECT = 31004;
    private static final int KICKED = 31010;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static Context appContext;

    /** One user's conversations and messages on this device, and the seq of the last message the server handed over. */
    private static class LocalStore {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Set<Integer> unreadIds = new HashSet<>();
        int lastSeq;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "im-send"));
    private final List<OnStoreChangedListener> storeListeners = new CopyOnWriteArrayList<>();
    private final Map<String, LocalStore> stores = new HashMap<>();
    private LocalStore store = new LocalStore();
    private String currentUserId;
    /** The user whose store is open; kept after a disconnect. */
    private String storeOwner;
    private String connection;
    /** Counts the connects and disconnects; a poll of an earlier one stops. */
    private int generation;
    private int nextMessageId = 1;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The context pictures are read through when they are sent. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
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
        int connect;
        synchronized (this) {
            connect = ++generation;
            currentUserId = null;
            connection = null;
        }
        if (token == null || token.isEmpty()) {
            post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        daemon(() -> {
            String userId;
            try {
                JSONObject reply = request("POST", "im/connections", "token=" + encode(token));
                if (reply.getInt("code") == TOKEN_INCORRECT) {
                    post(() -> {
                        if (callback != null) {
                            callback.onTokenIncorrect();
                        }
                    });
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                userId = data.getString("user_id");
                synchronized (this) {
                    if (connect != generation) {
                        return;
                    }
                    currentUserId = userId;
                    storeOwner = userId;
                    connection = data.getString("connection");
                    store = stores.get(token);
                    if (store == null) {
                        store = new LocalStore();
                        stores.put(token, store);
                    }
                }
            } catch (IOException | JSONException e) {
                post(() -> {
                    if (callback != null) {
                        callback.onError(ErrorCode.NOT_CONNECTED);
                    }
                });
                return;
            }
            notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            post(() -> {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            });
            changed(null);
            poll(connect);
        }, "im-connection").start();
    }

    /** Fetches the new messages until this connection ends; a kick or a lost server ends it. */
    private void poll(int connect) {
        while (true) {
            String from;
            synchronized (this) {
                if (connect != generation) {
                    return;
                }
                from = "im/messages?connection=" + connection + "&after=" + store.lastSeq;
            }
            // Any failed request or unexpected code ends the connection for good. The SDK
            // reconnects by itself after a network loss, but here nothing retries, so the app must
            // call connect again.
            ConnectionStatusListener.ConnectionStatus end = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            try {
                JSONObject reply = request("GET", from, null);
                if (reply.getInt("code") == 200) {
                    receive(connect, reply.getJSONArray("data"));
                    Thread.sleep(POLL_MILLIS);
                    continue;
                }
                if (reply.getInt("code") == KICKED) {
                    end = ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
                }
            } catch (IOException | JSONException | InterruptedException ignored) {
            }
            synchronized (this) {
                if (connect != generation) {
                    return;
                }
                generation++;
                currentUserId = null;
                connection = null;
            }
            notifyStatus(end);
            return;
        }
    }

    private void receive(int connect, JSONArray list) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            MessageContent content = decode(item.getString("objectName"), item.getString("content"));
            Message message = content == null ? null
                    : Message.obtain(item.getString("from"), Conversation.ConversationType.fromName(item.getString("type")), content);
            synchronized (this) {
                if (connect != generation) {
                    return;
                }
                store.lastSeq = item.getInt("seq");
                if (message == null) {
                    continue;
                }
                message.setSentTime(item.getLong("time"));
                store(message, Message.MessageDirection.RECEIVE, message.getTargetId(), Message.SentStatus.RECEIVED);
                if (item.getBoolean("read")) {
                    store.unreadIds.remove(message.getMessageId());
                    refresh(message.getConversationType(), message.getTargetId());
                }
            }
            int left = list.length() - 1 - i;
            post(() -> {
                if (onReceiveMessageListener != null) {
                    onReceiveMessageListener.onReceived(message, left);
                }
            });
            changed(message);
        }
    }

    /** The registered type's body from its JSON, or null for a type this app does not know. */
    private static MessageContent decode(String objectName, String json) {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        try {
            return type == null ? null : type.getConstructor(byte[].class).newInstance((Object) json.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(objectName + " has no (byte[]) constructor", e);
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * This is the same as disconnect here. In the SDK, logout also stops push notifications for
     * the device, while disconnect keeps them.
     */
    public void logout() {
        disconnect();
    }

    public void disconnect() {
        synchronized (this) {
            generation++;
            currentUserId = null;
            connection = null;
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** pushContent / pushData would go to the peer's push notification; no push service sends it here. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String on;
        synchronized (this) {
            on = connection;
            store(message, Message.MessageDirection.SEND, storeOwner, Message.SentStatus.SENDING);
        }
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
        });
        changed(message);
        sender.execute(() -> {
            boolean sent = false;
            if (on != null) {
                try {
                    MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                    String form = "connection=" + on + "&to=" + encode(message.getTargetId())
                            + "&type=" + message.getConversationType().getName() + "&objectName=" + encode(tag.value())
                            + "&content=" + encode(new String(message.getContent().encode(), StandardCharsets.UTF_8));
                    if (message.getContent() instanceof ImageMessage) {
                        form += "&file=" + encode(dataUri(((ImageMessage) message.getContent()).getLocalUri()));
                    }
                    sent = request("POST", "im/messages", form).getInt("code") == 200;
                } catch (IOException | JSONException ignored) {
                }
            }
            boolean done = sent;
            synchronized (this) {
                message.setSentStatus(done ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            }
            post(() -> {
                if (callback == null) {
                    return;
                }
                if (done) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                }
            });
            changed(null);
        });
    }

    /** The picture's bytes as data:<mime>;base64,<data>, as the server keeps files. */
    private static String dataUri(Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        String mime = appContext.getContentResolver().getType(uri);
        if (mime == null) {
            mime = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        return "data:" + (mime == null ? "image/jpeg" : mime) + ";base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            store(message, Message.MessageDirection.SEND, storeOwner, sentStatus);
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

    /** Removes the conversation's messages sent at or before recordTime; the server hands no message over twice, so none is left to clean there. */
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
        String on;
        synchronized (this) {
            on = connection;
            for (Message m : store.messages) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                    store.unreadIds.remove(m.getMessageId());
                }
            }
            refresh(type, targetId);
        }
        if (on != null) {
            sender.execute(() -> {
                try {
                    request("POST", "im/read", "connection=" + on + "&target=" + encode(targetId));
                } catch (IOException | JSONException ignored) {
                }
            });
        }
        changed(null);
        return true;
    }

    public boolean setMessageExtra(int messageId, String extra) {
        boolean found = false;
        synchronized (this) {
            for (Message m : store.messages) {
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
            Conversation conversation = store.conversations.get(key(type, targetId));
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
        Conversation conversation = store.conversations.get(key(type, targetId));
        return conversation == null || conversation.getSentTime() == 0 ? null : conversation;
    }

    /** Conversations that hold messages, pinned ones first, then the latest activity first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : store.conversations.values()) {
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
        for (Message m : store.messages) {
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
        for (Conversation conversation : store.conversations.values()) {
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
                store.unreadIds.add(message.getMessageId());
            }
        }
        store.messages.add(message);
        refresh(message.getConversationType(), message.getTargetId());
    }

    private interface MessageFilter {
        boolean matches(Message message);
    }

    private void removeWhere(MessageFilter filter) {
        Set<String> touched = new HashSet<>();
        Iterator<Message> iterator = store.messages.iterator();
        while (iterator.hasNext()) {
            Message m = iterator.next();
            if (filter.matches(m)) {
                iterator.remove();
                store.unreadIds.remove(m.getMessageId());
                touched.add(key(m.getConversationType(), m.getTargetId()));
            }
        }
        for (Conversation conversation : store.conversations.values()) {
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
        for (Message m : store.messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                latest = m;
                if (store.unreadIds.contains(m.getMessageId())) {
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
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            store.conversations.put(key, conversation);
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

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** One request to the IM service (a form body when form is not null); its reply {code, message, data}. */
    private static JSONObject request(String method, String path, String form) throws IOException, JSONException {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            throw new IOException("no IM server: api.server is not set");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server + "/" + path).openConnection();
        http.setRequestMethod(method);
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
