// Local replacement of the app's server: other users' profiles, the visits and likes lists, WeChat requests and invitations.
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Reply;

/**
 * Another user's detail (each opening by someone else counts as a visit), the four lists of
 * v2/user-likes (1 who saw me, 2 whom I saw, 3 who likes me, 4 whom I like; users the caller has
 * blocked are left out), WeChat exchange requests and invitations to fill in the profile.
 */
class People {
    private static final int PAGE_SIZE = 10;
    /** What an invitation asks, by its card type. */
    private static final Map<String, String> INVITATIONS = new LinkedHashMap<>();

    static {
        INVITATIONS.put("2", "邀请你填写心动标准");
        INVITATIONS.put("4", "邀请你完善个人标签");
        INVITATIONS.put("5", "邀请你进行实名认证");
        INVITATIONS.put("6", "邀请你进行学历认证");
        INVITATIONS.put("7", "邀请你进行车产认证");
        INVITATIONS.put("8", "邀请你进行房产认证");
    }

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("GET", "v2/user-infos/{uid}", call -> {
            Store.User user = call.user();
            Store.User target = Relations.target(store, call.path("uid"));
            if (!target.id.equals(user.id)) {
                Integer times = target.visitors.remove(user.id);
                target.visitors.put(user.id, times == null ? 1 : times + 1);
                Messages.notice(store, Messages.VISITS, target.id, user.profile.get("username") + "看过了你");
            }
            // the own reply's fields, less the contacts; photos as plain URLs
            Map<String, Object> data = Accounts.profile(target);
            data.remove("cellphone");
            data.remove("wechat");
            List<Object> photos = new ArrayList<>();
            for (Object photo : (List<?>) data.getOrDefault("photos", new ArrayList<>())) {
                photos.add(photo instanceof Map ? ((Map<?, ?>) photo).get("photo_path") : photo);
            }
            data.put("photos", photos);
            data.put("is_like", user.likes.contains(target.id) ? "1" : "0");
            data.put("is_black", user.blacklist.containsKey(target.id));
            return Reply.ok(data);
        });
        server.on("GET", "v2/user-likes/{type}", call -> {
            Store.User user = call.user();
            List<Store.User> others = new ArrayList<>();
            for (Store.User other : store.users.values()) {
                boolean listed;
                switch (call.path("type")) {
                    case "1": listed = user.visitors.containsKey(other.id); break;
                    case "2": listed = other.visitors.containsKey(user.id); break;
                    case "3": listed = other.likes.contains(user.id); break;
                    case "4": listed = user.likes.contains(other.id); break;
                    default: throw Reply.fail(201, "类型错误");
                }
                if (listed && !user.blacklist.containsKey(other.id)) {
                    others.add(0, other);
                }
            }
            // visitors by their latest visit, the latest first
            List<String> visits = new ArrayList<>(user.visitors.keySet());
            if ("1".equals(call.path("type"))) {
                others.sort(Comparator.comparingInt(other -> -visits.indexOf(other.id)));
            }
            // once listed, the visitors and likers no longer count as unread on the Mine tab
            if ("1".equals(call.path("type"))) {
                user.seenVisitors = user.visitors.size();
            }
            if ("3".equals(call.path("type"))) {
                user.seenLikers = (int) store.users.values().stream().filter(other -> other.likes.contains(user.id)).count();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User other : others) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("user_id", other.id);
                for (String key : new String[]{"username", "avatar", "vip", "birthday", "yearly_salary", "height"}) {
                    info.put(key, other.profile.get(key));
                }
                info.put("address", Store.place(other.profile, ""));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userInfo", info);
                row.put("count", "1".equals(call.path("type")) ? user.visitors.get(other.id) : other.visitors.getOrDefault(user.id, 0));
                row.put("like_i", other.likes.contains(user.id) ? 1 : 0);
                row.put("i_like", user.likes.contains(other.id) ? 1 : 0);
                rows.add(row);
            }
            return Reply.page(rows, call.param("page"), PAGE_SIZE);
        });
        // an answer (POST v2/see-wechats with askfor_id) puts "result" into its request
        server.on("GET", "v2/see-wechats/{uid}", call -> {
            Store.User user = call.user();
            Store.User target = Relations.target(store, call.path("uid"));
            if (empty(user.profile.get("wechat"))) {
                throw Reply.fail(2005, "请先填写您的微信号");
            }
            if (empty(user.profile.get("avatar"))) {
                throw Reply.fail(2007, "请先上传头像");
            }
            if (!"1".equals(String.valueOf(user.profile.get("vip")))) {
                throw Reply.fail(2008, "开通会员后可交换微信");
            }
            if (empty(target.profile.get("wechat"))) {
                throw Reply.fail(2006, "对方未填写微信联系方式");
            }
            for (Map<String, String> ask : store.wechatAsks) {
                if (ask.get("user_id").equals(user.id) && ask.get("to_user_id").equals(target.id) && !ask.containsKey("result")) {
                    throw Reply.fail(209, "已申请过,请等待对方回复");
                }
            }
            Map<String, String> ask = new LinkedHashMap<>();
            ask.put("id", String.valueOf(store.wechatAsks.size() + 1));
            ask.put("user_id", user.id);
            ask.put("to_user_id", target.id);
            store.wechatAsks.add(ask);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("type", 3);
            card.put("userId", user.id);
            card.put("userName", user.profile.get("username"));
            card.put("img", user.profile.get("avatar"));
            card.put("askfor_id", ask.get("id"));
            Messages.send(store, user.id, target.id, "uni:getWechat", card);
            return new Reply(200, "申请成功", null);
        });
        // type: 2 love standard, 4 tags, 5 to 8 the verifications (the chat cards' types)
        server.on("POST", "v2/invitation-notices", call -> {
            Map<String, String> invitation = new LinkedHashMap<>();
            invitation.put("user_id", call.user().id);
            invitation.put("invitation_user_id", Relations.target(store, call.param("invitation_user_id")).id);
            invitation.put("type", call.param("type"));
            store.invitations.add(invitation);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("type", Integer.parseInt(call.param("type")));
            card.put("userId", call.user().id);
            card.put("userName", call.user().profile.get("username"));
            card.put("img", call.user().profile.get("avatar"));
            card.put("msg", call.user().profile.get("username") + INVITATIONS.getOrDefault(call.param("type"), "邀请你完善资料"));
            Messages.send(store, call.user().id, invitation.get("invitation_user_id"), "uni:getWechat", card);
            return new Reply(200, "邀请成功", null);
        });
    }

    private static boolean empty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
