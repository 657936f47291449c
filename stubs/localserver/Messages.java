// Local replacement of the app's server: the IM service whose client is the RongCloud SDK stand-in (stubs/io/rong), and the chat-side endpoints (names of chat partners, the greeting list, answers to WeChat requests, the push id).
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import localserver.LocalServer.Reply;

/**
 * IM: a client connects with the token the server issued at login (User.authKey) and gets a
 * connection; a newer connect of the same user kicks the earlier one (its next request is answered
 * KICKED). A message is kept for the conversation of its sender and receiver; the receiver's client
 * fetches those after the last seq it has, read or unread. Other groups send through send() and
 * notice().
 */
public class Messages {
    /** A connect with a token the server never issued. */
    static final int TOKEN_INCORRECT = 31004;
    /** The connection was replaced by a newer connect of the same user elsewhere. */
    static final int KICKED = 31010;
    /** The system accounts whose notices the app opens: visits (SeeMeActivity), circle messages (FindMsgActivity). */
    public static final String VISITS = "10001";
    public static final String CIRCLE = "10002";
    private static final Map<String, String> SYSTEM_NAMES = new HashMap<>();
    private static final Gson GSON = new Gson();

    static {
        SYSTEM_NAMES.put("10000", "UNI红娘");
        SYSTEM_NAMES.put(VISITS, "谁看过我");
        SYSTEM_NAMES.put(CIRCLE, "圈子消息");
    }

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("POST", "im/connections", call -> {
            for (Store.User user : store.users.values()) {
                if (user.authKey.equals(call.param("token"))) {
                    user.imConnection = UUID.randomUUID().toString();
                    store.imConnections.put(user.imConnection, user.id);
                    Map<String, String> data = new LinkedHashMap<>();
                    data.put("user_id", "u" + user.id);
                    data.put("connection", user.imConnection);
                    return Reply.ok(data);
                }
            }
            throw Reply.fail(TOKEN_INCORRECT, "token 无效");
        });
        // the messages that reached the caller after seq "after"
        server.on("GET", "im/messages", call -> {
            String me = "u" + connected(store, call).id;
            int after = Integer.parseInt(call.param("after"));
            List<Store.ImMessage> list = new ArrayList<>();
            synchronized (store.imMessages) {
                for (Store.ImMessage message : store.imMessages.subList(Math.min(after, store.imMessages.size()), store.imMessages.size())) {
                    if (message.to.equals(me)) {
                        list.add(message);
                    }
                }
            }
            return Reply.ok(list);
        });
        // a picture comes with its file (a data URI), kept here; the body then names its URL
        server.on("POST", "im/messages", call -> {
            Store.User user = connected(store, call);
            String content = call.param("content");
            if (!call.param("file").isEmpty()) {
                JsonObject body = GSON.fromJson(content, JsonObject.class);
                body.addProperty("imageUri", call.saveFile(call.param("file")));
                content = body.toString();
            }
            return Reply.ok(send(store, "u" + user.id, call.param("to"), call.param("type"), call.param("objectName"), content));
        });
        // the caller has read its conversation with "target"
        server.on("POST", "im/read", call -> {
            String me = "u" + connected(store, call).id;
            synchronized (store.imMessages) {
                for (Store.ImMessage message : store.imMessages) {
                    if (message.to.equals(me) && message.from.equals(call.param("target"))) {
                        message.read = true;
                    }
                }
            }
            return Reply.ok(null);
        });
        // name and avatar of a chat partner (or of a system account)
        server.on("GET", "v1/r-user-infos/{uid}", call -> {
            Store.User user = store.users.get(call.path("uid"));
            String name = SYSTEM_NAMES.get(call.path("uid"));
            if (user == null && name == null) {
                throw Reply.fail(201, "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("username", user == null ? name : user.profile.get("username"));
            String avatar = user == null ? "" : String.valueOf(user.profile.get("avatar"));
            data.put("avatar", avatar);
            data.put("is_has_header", user == null || !avatar.isEmpty() ? 1 : 0);
            data.put("is_unfit", user != null && call.user().unfit.containsKey(user.id) ? 1 : 0);
            return Reply.ok(data);
        });
        // the users the caller greeted (User.friends), latest first, with the time of the first message to each
        server.on("GET", "v1/friends", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : user.friends) {
                Store.User friend = store.users.get(id);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("user_id", id);
                info.put("avatar", friend.profile.get("avatar"));
                info.put("nickname", friend.profile.get("username"));
                info.put("created_at", firstMessageTime(store, "u" + user.id, "u" + id));
                list.add(Collections.singletonMap("userInfo", info));
            }
            Collections.reverse(list);
            return Reply.page(list, call.param("page"), 20);
        });
        server.on("DELETE", "v1/friends/{id}", call -> {
            call.user().friends.remove(call.path("id"));
            return new Reply(200, "删除成功", null);
        });
        // the answer to a WeChat request addressed to the caller (a "uni:getWechat" card of type 3): its requester gets the id, or the refusal
        server.on("POST", "v2/see-wechats", call -> {
            Store.User user = call.user();
            Map<String, String> ask = null;
            for (Map<String, String> each : store.wechatAsks) {
                if (each.get("id").equals(call.param("askfor_id")) && each.get("to_user_id").equals(user.id)) {
                    ask = each;
                }
            }
            if (ask == null) {
                throw Reply.fail(201, "请求不存在");
            }
            ask.put("result", call.param("result"));
            Map<String, Object> content = new LinkedHashMap<>();
            if ("1".equals(call.param("result"))) {
                content.put("img", user.profile.get("avatar"));
                content.put("userName", user.profile.get("username"));
                content.put("weChat", user.profile.get("wechat"));
                send(store, user.id, ask.get("user_id"), "uni:showCopyWechat", content);
            } else {
                content.put("left_text", "对方拒绝了你的微信交换请求");
                content.put("left_color", 0xffffffff);
                send(store, user.id, ask.get("user_id"), "uni:notice", content);
            }
            return new Reply(200, "操作成功", null);
        });
        // the WeChat id of a user who asked the caller to exchange (in a chat or on the caller's profile), for the caller who agreed
        server.on("GET", "v1/msg-wms/{id}", call -> {
            Store.User me = call.user();
            Store.User other = Relations.target(store, call.path("id"));
            boolean asked = other.wechatRequests.contains(me.id) || store.wechatAsks.stream()
                    .anyMatch(ask -> ask.get("user_id").equals(other.id) && ask.get("to_user_id").equals(me.id));
            if (!asked) {
                throw Reply.fail(201, "对方未请求交换微信");
            }
            Object wechat = other.profile.get("wechat");
            if (wechat == null || "".equals(wechat)) {
                throw Reply.fail(2006, "对方未填写微信联系方式");
            }
            return Reply.ok(wechat);
        });
        // the push service's id of the caller's phone
        server.on("PUT", "v1/register-logins/{id}", call -> {
            call.user().regId = call.param("reg_id");
            return Reply.ok(null);
        });
    }

    /**
     * Sends an IM message from one user to another (ids as the store keeps them, e.g. "10001" for
     * a system account): a private chat message of the app's type objectName (e.g. "uni:getWechat")
     * whose body is content's fields.
     */
    public static Store.ImMessage send(Store store, String fromId, String toId, String objectName, Object content) {
        return send(store, "u" + fromId, "u" + toId, "private", objectName, GSON.toJson(content));
    }

    /** A system notice as a text message: from VISITS when someone visited the user, from CIRCLE for a circle message. */
    public static void notice(Store store, String systemId, String toId, String text) {
        send(store, systemId, toId, "RC:TxtMsg", Collections.singletonMap("content", text));
    }

    private static Store.ImMessage send(Store store, String from, String to, String type, String objectName, String content) {
        synchronized (store.imMessages) {
            Store.ImMessage message = new Store.ImMessage(store.imMessages.size() + 1, from, to, type, objectName, content);
            store.imMessages.add(message);
            return message;
        }
    }

    /** The caller's user by its connection; a kicked connection is refused. */
    private static Store.User connected(Store store, LocalServer.Call call) {
        String id = store.imConnections.get(call.param("connection"));
        if (id == null) {
            throw Reply.fail(201, "未连接");
        }
        Store.User user = store.users.get(id);
        if (!call.param("connection").equals(user.imConnection)) {
            throw Reply.fail(KICKED, "账号已在其他设备登录");
        }
        return user;
    }

    private static String firstMessageTime(Store store, String from, String to) {
        synchronized (store.imMessages) {
            for (Store.ImMessage message : store.imMessages) {
                if (message.from.equals(from) && message.to.equals(to)) {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.time));
                }
            }
        }
        return "";
    }
}
