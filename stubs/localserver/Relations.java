// Local replacement of the app's server: likes, the blacklist, and reports and feedback about posts and users.
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer.Reply;

/** Likes and blocks between users, and the reports and feedback users send. */
class Relations {

    static void register(LocalServer server) {
        Store store = server.store;
        server.on("POST", "v2/user-likes", call -> {
            call.user().likes.add(target(store, call.param("like_user_id")).id);
            return new Reply(200, "喜欢成功", null);
        });
        server.on("DELETE", "v2/user-likes/{uid}", call -> {
            call.user().likes.remove(call.path("uid"));
            return new Reply(200, "已取消喜欢", null);
        });
        server.on("POST", "v1/user-blacklists", call -> {
            Store.User user = call.user();
            user.blacklist.put(target(store, call.param("to_user_id")).id, Store.now());
            return new Reply(200, "拉黑成功", null);
        });
        server.on("DELETE", "v1/user-blacklists/{uid}", call -> {
            call.user().blacklist.remove(call.path("uid"));
            return new Reply(200, "已取消拉黑", null);
        });
        // reports of posts (with post_id, be_user_id, sort) and feedback share this path; type tells them apart
        server.on("POST", "v1/reports", call -> {
            Store.User user = call.user();
            Map<String, String> report = new LinkedHashMap<>();
            report.put("user_id", user.id);
            for (String key : new String[]{"type", "content", "post_id", "be_user_id", "sort"}) {
                report.put(key, call.param(key));
            }
            StringBuilder photos = new StringBuilder();
            for (String photo : call.param("attachBase64String").split("&")) {
                if (photo.startsWith("data:")) {
                    photos.append(photos.length() == 0 ? "" : "&").append(call.saveFile(photo));
                }
            }
            report.put("photos", photos.toString());
            store.reports.add(report);
            return new Reply(200, "提交成功", null);
        });
    }

    static Store.User target(Store store, String id) {
        Store.User user = store.users.get(id);
        if (user == null) {
            throw Reply.fail(201, "用户不存在");
        }
        return user;
    }
}
